/*
 * Turns English UI labels into Korean when the client language is "ko_kr" and the open screen
 * belongs to this mod's client package. translate first looks the label up in a fixed table built
 * in a static block. If there is no exact match, it rewrites a small set of count suffixes and
 * label prefixes and keeps the variable part as it is. If the language is not Korean, the label
 * goes through LibraryText.literal instead. On Korean clients showing any other screen, the label
 * comes back unchanged.
 */
package net.mcreator.akashiclibrary.client;

import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Holds only static state and cannot be instantiated, because its constructor is private.
 */
public final class LibraryUiTranslations {
	/**
	 * Maps each exact, case-sensitive English label to its Korean text, so "Primary Color" and
	 * "PRIMARY COLOR" need separate entries. The map is filled once during class initialisation
	 * and only read afterwards.
	 */
	private static final Map<String, String> KO = new LinkedHashMap<>();

	static {
		// Each key must match the caller's string character for character, including punctuation
		// such as "...", ":" and "->", or the lookup misses.
		put("AKASHIC LIBRARY", "아카식 라이브러리");
		put("COLLECTION", "수집 목록");
		put("Search...", "검색...");
		put("Search", "검색");
		put("Original", "원래 값");
		put("AKASHIC ITEM BALANCE", "아카식 아이템 밸런스");
		put("IRON'S SPELL BALANCE", "아이언스펠 주문 밸런스");
		put("BETTER COMBAT SWING EFFECT", "배터 컴뱃 휘두르기 이펙트");
		put("MONSTER LEVEL DESIGNER", "몬스터 레벨 설계");
		put("TREASURE CHEST LOOT EDITOR", "보물상자 드랍 편집기");
		put("ITEM -> TREASURE CHESTS", "아이템 → 보물상자");
		put("ITEM -> CHESTS", "아이템 → 상자");
		put("ITEM -> MOBS", "아이템 → 몬스터");
		put("ITEM -> DROP MONSTERS", "아이템 → 드랍 몬스터");
		put("MONSTER DROP TABLE", "몬스터 드랍 테이블");
		put("AKASHIC STAT EDITOR", "아카식 스탯 편집기");
		put("AKASHIC SET EDITOR", "아카식 세트 편집기");
		put("PLAYER ATTRIBUTE DETAILS", "플레이어 상세 능력치");
		put("CLASS ADVANCEMENT", "전직");
		put("GLOBAL", "전역");
		put("DIMENSIONS", "차원");
		put("MONSTERS", "몬스터");
		put("ITEMS", "아이템");
		put("TACZ GUNS", "TaCZ 총기");
		put("ARMOR", "방어구");
		put("Armor", "방어력");
		put("Armor Toughness", "방어 강도");
		put("Max Health Bonus", "최대 HP 보너스");
		put("AKASHIC SHOP", "아카식 상점");
		put("SHOP SETTINGS", "상점 설정");
		put("PRODUCTS", "상품");
		put("CURRENCIES", "화폐");
		put("Currency ID", "화폐 ID");
		put("Display name", "표시 이름");
		put("Icon item ID", "아이콘 아이템 ID");
		put("Color (#RRGGBB)", "색상 (#RRGGBB)");
		put("Buy price (-1 disabled)", "구매 가격 (-1은 비활성)");
		put("Sell price (-1 disabled)", "판매 가격 (-1은 비활성)");
		put("Bundle amount", "묶음 수량");
		put("Amount", "수량");
		put("BUY", "구매");
		put("SELL", "판매");
		put("ADD / UPDATE", "추가 / 수정");
		put("PRODUCT UPDATED", "상품 설정 완료");
		put("PRODUCT REMOVED", "상품 제거 완료");
		put("CURRENCY UPDATED", "화폐 설정 완료");
		put("UPDATED", "갱신 완료");
		put("BACK", "뒤로");
		put("RESET", "초기화");
		put("SAVE & APPLY", "저장 및 적용");
		put("SELECT", "선택");
		put("LOCKED", "잠김");
		put("ADD", "추가");
		put("ADD RULE", "규칙 추가");
		put("DELETE RULE", "규칙 삭제");
		put("REMOVE DROP", "드랍 제거");
		put("REMOVE MODE", "제거 모드");
		put("ADD MODE", "추가 모드");
		put("EDIT TABLES", "테이블 편집");
		put("CHEST LOOT", "상자 드랍");
		put("DROP TABLE", "드랍 테이블");
		put("REMOVE FIXED", "고정값 제거");
		put("SWING FX", "휘두르기 이펙트");
		put("SCAN", "검사 횟수");
		put("SCAN TABLE", "테이블 검사");
		put("SCAN ALL TABLES", "모든 테이블 검사");
		put("SCANNING...", "검사 중...");
		put("BLOCK IRON SCROLLS: ON", "아이언스펠 두루마리 차단: 켜짐");
		put("BLOCK IRON SCROLLS: OFF", "아이언스펠 두루마리 차단: 꺼짐");
		put("BLOCK TACZ GUNS: ON", "TaCZ 총기 차단: 켜짐");
		put("BLOCK TACZ GUNS: OFF", "TaCZ 총기 차단: 꺼짐");
		put("BLOCK TACZ AMMO: ON", "TaCZ 탄약 차단: 켜짐");
		put("BLOCK TACZ AMMO: OFF", "TaCZ 탄약 차단: 꺼짐");
		put("POLICY CHANGED - SAVE & APPLY", "정책 변경됨 - 저장 및 적용 필요");
		put("COORDINATE LEVEL RULES", "좌표 레벨 규칙");
		put("DISTANCE-BASED GROWTH", "거리 기반 성장");
		put("OFF still keeps dimension starting multipliers", "꺼도 차원 시작 배율은 유지됩니다");
		put("Inside +/- safe range: no coordinate growth", "안전 범위 안에서는 거리 성장이 없습니다");
		put("Level = each configured block step outside it", "안전 범위 밖에서 설정 블록마다 레벨이 오릅니다");
		put("Dimensions may override these global values.", "차원 설정으로 전역 값을 덮어쓸 수 있습니다.");
		put("Safe X/Z range", "안전 X/Z 범위");
		put("Blocks per level", "레벨당 블록 거리");
		put("Health % / level", "레벨당 체력 %");
		put("Damage % / level", "레벨당 공격력 %");
		put("Armor / level", "레벨당 방어력");
		put("Speed % / level", "레벨당 이동속도 %");
		put("Maximum Health", "최대 체력");
		put("Maximum Damage", "최대 공격력");
		put("Maximum Armor", "최대 방어력");
		put("Maximum Move Speed", "최대 이동속도");
		put("Starting Health %", "시작 체력 %");
		put("Starting Damage %", "시작 공격력 %");
		put("Starting Armor +", "시작 방어력 +");
		put("Starting Speed %", "시작 이동속도 %");
		put("Fixed Max Health", "고정 최대 체력");
		put("Fixed Attack Damage", "고정 공격력");
		put("Fixed Armor", "고정 방어력");
		put("Fixed Movement Speed", "고정 이동속도");
		put("LEVEL SYSTEM", "레벨 시스템");
		put("APPLY WORLD/DIM RULES", "월드/차원 규칙 적용");
		put("Blank = original value", "빈칸 = 원래 값");
		put("Fixed base + world/dimension growth", "고정 기본값 + 월드/차원 성장");
		put("Fixed = ignores coordinates", "고정값은 좌표를 무시합니다");
		put("SELECT AN ENTRY", "항목을 선택하세요");
		put("SELECT AN ITEM", "아이템을 선택하세요");
		put("SELECT A SPELL", "주문을 선택하세요");
		put("SELECT A MELEE WEAPON", "근접 무기를 선택하세요");
		put("SELECT A LOOT TABLE", "드랍 테이블을 선택하세요");
		put("SELECT TABLE AND ITEM", "테이블과 아이템을 선택하세요");
		put("Damage", "공격력");
		put("Attack Range", "공격 범위");
		put("Attack Speed", "공격 속도");
		put("Armor Penetration %", "방어구 관통력 %");
		put("Headshot Damage %", "헤드샷 피해 %");
		put("Movement Speed %", "이동속도 %");
		put("Ammo Capacity", "탄창 용량");
		put("Melee Damage %", "근접 피해 %");
		put("Gun Damage", "총기 피해");
		put("Gun Damage %", "총기 피해 %");
		put("Critical Chance", "치명타 확률");
		put("Critical Damage", "치명타 피해");
		put("Base Power", "기본 위력");
		put("Power / Level", "레벨당 위력");
		put("Base Mana", "기본 마나 소모");
		put("Mana / Level", "레벨당 마나 소모");
		put("Cooldown (sec)", "재사용 대기시간(초)");
		put("Cast Time (sec)", "시전 시간(초)");
		put("Primary Color", "기본 색상");
		put("Secondary Color", "보조 색상");
		put("PRIMARY COLOR", "기본 색상");
		put("SECONDARY COLOR", "보조 색상");
		put("Original = Better Combat default", "원래 값 = 배터 컴뱃 기본값");
		put("Chance %", "확률 %");
		put("Min", "최소");
		put("Max", "최대");
		put("ORIGINAL DROPS", "원본 드랍");
		put("CONFIGURED RULES", "설정된 규칙");
		put("All discovered items are cached.", "찾은 아이템은 모두 캐시에 저장됩니다.");
		put("This also indexes the item's mod.", "해당 아이템 모드도 함께 조사합니다.");
		put("Click a result to edit it", "결과를 눌러 편집하세요");
		put("SAVED & APPLIED", "저장 및 적용 완료");
		put("RESET TO ORIGINAL", "원래 값으로 초기화");
		put("INVALID NUMBER", "잘못된 숫자입니다");
		put("INVALID VALUES", "잘못된 값입니다");
		put("RULE ADDED", "규칙 추가 완료");
		put("RULE DELETED", "규칙 삭제 완료");
		put("DIMENSION RESET", "차원 설정 초기화");
		put("FIXED STATS REMOVED", "고정 능력치 제거");
		put("ORIGINAL OPTIONS RESTORED", "원래 옵션으로 복원됨");
		put("OVERRIDE SAVED & APPLIED", "변경값 저장 및 적용 완료");
		put("SPELL SAVED & APPLIED", "주문 저장 및 적용 완료");
		put("ORIGINAL VALUES RESTORED", "원래 값으로 복원됨");
		put("SWING EFFECT SAVED & APPLIED", "휘두르기 이펙트 저장 및 적용 완료");
		put("ORIGINAL SWING EFFECT RESTORED", "원래 휘두르기 이펙트로 복원됨");
	}

	private LibraryUiTranslations() {}

	/**
	 * Registering a label a second time replaces the earlier Korean text, because Map.put
	 * overwrites the existing value.
	 */
	private static void put(String english, String korean) {
		KO.put(english, korean);
	}

	/**
	 * Returns null for null input. Otherwise it runs a language check, a screen check, an exact
	 * lookup, then suffix and prefix rewriting, in that order.
	 */
	public static String translate(String text) {
		if (text == null)
			return null;
		// Every non-Korean client takes this path, whatever screen is open, and gets the string of
		// the component that LibraryText.literal builds.
		if (!isKorean())
			return LibraryText.literal(text).getString();
		// A Korean client on a screen outside this mod, or with no screen open, gets the raw label
		// back.
		if (!isAkashicScreen())
			return text;
		// The exact match comes before the pattern rules, so whole labels such as "ITEMS" never
		// reach the case-sensitive suffix checks.
		String exact = KO.get(text);
		if (exact != null)
			return exact;
		// Counted labels and prefixed labels keep their dynamic part untouched
		if (text.endsWith(" entries"))
			return text.substring(0, text.length() - 8) + "개 항목";
		// Each number subtracted is the suffix length, including its leading space: "12 items" has
		// 8 characters, substring(0, 8 - 6) keeps "12", and the result is "12개 아이템".
		if (text.endsWith(" items"))
			return text.substring(0, text.length() - 6) + "개 아이템";
		if (text.endsWith(" spells"))
			return text.substring(0, text.length() - 7) + "개 주문";
		if (text.endsWith(" melee weapons"))
			return text.substring(0, text.length() - 14) + "개 근접 무기";
		if (text.endsWith(" loot tables"))
			return text.substring(0, text.length() - 12) + "개 드랍 테이블";
		// The prefix is removed by its own length and the rest is appended after the Korean
		// prefix, so "Selected: Sword" becomes "선택됨: Sword".
		if (text.startsWith("Current Class: "))
			return "현재 직업: " + text.substring("Current Class: ".length());
		if (text.startsWith("Selected: "))
			return "선택됨: " + text.substring("Selected: ".length());
		if (text.startsWith("Detected: "))
			return "감지됨: " + text.substring("Detected: ".length());
		// A label that matches neither the table nor a pattern is shown in English.
		return text;
	}

	/**
	 * Treats only the exact code "ko_kr" as Korean.
	 */
	private static boolean isKorean() {
		try {
			// Calling equals on the literal means a null selected language gives false instead of
			// an exception.
			return "ko_kr".equals(Minecraft.getInstance().getLanguageManager().getSelected());
		} catch (Throwable ignored) {
			// Any failure while reaching the client or its language manager counts as not Korean,
			// which sends the label down the LibraryText path.
			return false;
		}
	}

	// Only screens from this mod's client package are translated
	private static boolean isAkashicScreen() {
		// Reads the screen currently shown by the client singleton.
		try {
			Screen screen = Minecraft.getInstance().screen;
			// Tests the fully qualified class name by prefix, so screen classes in subpackages of
			// the client package also count.
			return screen != null
					&& screen.getClass().getName().startsWith("net.mcreator.akashiclibrary.client");
		} catch (Throwable ignored) {
			// Any failure counts as a foreign screen, so the untranslated label is returned.
			return false;
		}
	}
}
