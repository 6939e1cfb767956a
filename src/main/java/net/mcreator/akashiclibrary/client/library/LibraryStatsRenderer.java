/*
 * Draws a client-side stats panel centered on the screen: a header with available points, a paged
 * list of base stats four per page, and a scissor-clipped, scrollable list of player stats with a
 * scrollbar. The page index lives in the static baseStatPage, which previousBaseStatPage and
 * nextBaseStatPage move and render clamps again on every call. Player-stat rows read the local
 * player's attribute instances, attributes looked up by registry id, the tacz gun cache and custom
 * effect values from LibraryClientStats. Each row then goes through drawPreviewStat in a base +
 * bonus = final column layout. The scrollbar math assumes the caller's scrollOffset lies in
 * 0..getStatsScrollMax().
 */
package net.mcreator.akashiclibrary.client.library;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.modifier.AttachmentCacheProperty;
import com.tacz.guns.resource.modifier.custom.DamageModifier;
import com.tacz.guns.resource.pojo.data.gun.ExtraDamage;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.mcreator.akashiclibrary.network.LibraryStatsSyncPayload;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public final class LibraryStatsRenderer {
	/**
	 * Panel size in pixels; the two view bounds are offsets from topPos that bound both the
	 * scissor region and the scroll track, 86 pixels tall.
	 */
	public static final int GUI_WIDTH = 340;
	public static final int GUI_HEIGHT = 260;
	public static final int PLAYER_STATS_VIEW_TOP = 158;
	public static final int PLAYER_STATS_VIEW_BOTTOM = 244;

	private static final int WHITE = 0xFFFFFFFF;
	private static final int GREEN = 0xFF80FF80;
	private static final int FINAL_COLOR = 0xFFFFFFFF;
	private static final int GOLD = 0xFFFFFF80;
	private static final int GRAY = 0xFFC0C0C0;

	/**
	 * Zero-based page of base stats; it can point past the last page when the stat list shrinks,
	 * so render clamps it before use.
	 */
	private static int baseStatPage;

	/**
	 * Fixed height of the player stats list, used for the scroll limit and thumb size; it equals
	 * the last row offset 192 plus one 16-pixel row, so adding rows requires raising it.
	 */
	public static final int PLAYER_STATS_CONTENT_HEIGHT = 208;

	public static int getBaseStatPage() {
		return baseStatPage;
	}

	public static int getBaseStatPages() {
		// Ceiling division by four rows per page, for example 9 stats give (9 + 3) / 4 = 3 pages;
		// an empty list still reports 1 page.
		return Math.max(1, (LibraryClientStats.getStats().size() + 3) / 4);
	}

	public static void previousBaseStatPage() {
		baseStatPage = Math.max(0, baseStatPage - 1);
	}

	public static void nextBaseStatPage() {
		// Clamps to the last page, so with a single page the index stays 0.
		baseStatPage = Math.min(getBaseStatPages() - 1, baseStatPage + 1);
	}

	public static int getStatsScrollMax() {
		// The literal 158 equals PLAYER_STATS_VIEW_TOP, giving 244 - 158 = 86 visible pixels and a
		// scroll max of 208 - 86 = 122.
		int visibleHeight = PLAYER_STATS_VIEW_BOTTOM - 158;

		return Math.max(0, PLAYER_STATS_CONTENT_HEIGHT - visibleHeight);
	}

	private LibraryStatsRenderer() {
	}

	/**
	 * Draws a label and its formatted value on one row, without base or bonus columns.
	 */
	private static void drawFinalGunDamage(GuiGraphics graphics, double finalDamage, int leftPos, int y) {
		Font font = Minecraft.getInstance().font;

		graphics.drawString(
				font,
				"Final Gun Damage",
				leftPos + 20,
				y,
				FINAL_COLOR,
				false
		);

		String value = formatStat(finalDamage);

		graphics.drawString(
				font,
				value,
				leftPos + 250,
				y,
				FINAL_COLOR,
				false
		);
	}

	/**
	 * Fills three rows at y, y + 16 and y + 32, which is why the next row in render starts at
	 * offset 80; with no local player all three rows stay blank.
	 */
	private static void drawGunDamageStat(GuiGraphics graphics, int leftPos, int y) {
		LocalPlayer player = Minecraft.getInstance().player;

		if (player == null) {
			return;
		}

		// Stays 0 when the main-hand item is not a gun, the cache is missing, or the cached value
		// is not a non-empty list whose first element is a distance/damage pair.
		double gunBaseDamage = 0.0;

		ItemStack gunStack = player.getMainHandItem();
		IGun iGun = IGun.getIGunOrNull(gunStack);

		if (iGun != null) {
			AttachmentCacheProperty cacheProperty = IGunOperator.fromLivingEntity(player).getCacheProperty();

			if (cacheProperty != null) {
				Object cachedDamage = cacheProperty.getCache(DamageModifier.ID);

				// The first distance/damage pair holds the gun's base damage
				if (cachedDamage instanceof List<?> damageList && !damageList.isEmpty()) {
					Object firstDamage = damageList.get(0);

					if (firstDamage instanceof ExtraDamage.DistanceDamagePair pair) {
						gunBaseDamage = pair.getDamage();
					}
				}
			}
		}

		// The flat bonus is added before the percent multiplier, for example base 10, flat 2 and a
		// percent bonus of 50 give 12 * (150 / 100) = 18.00.
		double gunFlatBonus = LibraryClientStats.getCustomEffectValue("akashic_library:gun_damage");
		double finalGunDamage = gunBaseDamage + gunFlatBonus;

		// Starts at 100 so a zero percent bonus leaves the damage unchanged.
		double gunDamagePercent = 100.0;
		double gunPercentBonus = LibraryClientStats.getCustomEffectValue("akashic_library:gun_damage_percent");
		double finalGunDamagePercent = gunDamagePercent + gunPercentBonus;

		double finalDamage = finalGunDamage * (finalGunDamagePercent / 100.0);

		drawPreviewStat(
				graphics,
				"Gun Damage",
				formatStat(gunBaseDamage),
				formatStat(gunFlatBonus),
				formatStat(finalGunDamage),
				leftPos,
				y
		);

		drawPreviewStat(
				graphics,
				"Gun Damage %",
				formatPercent(gunDamagePercent),
				formatPercent(gunPercentBonus),
				formatPercent(finalGunDamagePercent),
				leftPos,
				y + 16
		);

		drawFinalGunDamage(
				graphics,
				finalDamage,
				leftPos,
				y + 32
		);
	}

	public static void render(GuiGraphics graphics, int screenWidth, int screenHeight, int mouseX, int mouseY, int scrollOffset) {
		Font font = Minecraft.getInstance().font;
		// Centers the panel, for example a 480-wide screen gives leftPos (480 - 340) / 2 = 70.
		int leftPos = (screenWidth - GUI_WIDTH) / 2;
		int topPos = (screenHeight - GUI_HEIGHT) / 2;

		graphics.fill(leftPos + 170, topPos + 23, leftPos + 330, topPos + 39, 0xFF333344);

		// Shows OFF when lockedBuild is 0 and ON for any other value.
		graphics.drawCenteredString(Minecraft.getInstance().font, "계열 보호 " + (LibraryClientStats.lockedBuild == 0 ? "OFF" : "ON") + " · 비율 보기"
						, leftPos + 250, topPos + 27, 0xFFDF89);

		int centerX = leftPos + 170;

		// Background and outline for the base stats area, from topPos + 40 to topPos + 138.
		graphics.fill(leftPos + 8, topPos + 40, leftPos + GUI_WIDTH - 8, topPos + 138, 0xFF202020);
		graphics.renderOutline(leftPos + 8, topPos + 40, 324, 98, 0xFF505050);

		// Background and outline for the player stats area, from topPos + 140 to topPos + 250.
		graphics.fill(leftPos + 8, topPos + 140, leftPos + GUI_WIDTH - 8, topPos + 250, 0xFF202020);
		graphics.renderOutline(leftPos + 8, topPos + 140, 324, 110, 0xFF505050);

		graphics.drawCenteredString(font, "AKASHIC STATS", centerX, topPos + 10, WHITE);

		graphics.drawString(font, "Akashic Point: ", leftPos + 12, topPos + 27, GRAY, false);
		graphics.drawString(font, String.valueOf(LibraryClientStats.getAvailablePoints()), leftPos + 91, topPos + 27, GOLD, false);

		graphics.drawString(font, "BASE STATS", leftPos + 12, topPos + 47, GOLD, false);
		// Clamps here because the stat list can be replaced between frames while baseStatPage
		// still holds an older page.
		baseStatPage = Math.max(0, Math.min(baseStatPage, getBaseStatPages() - 1));
		graphics.drawString(font, "<", leftPos + 238, topPos + 47, GOLD, false);
		graphics.drawCenteredString(font, (baseStatPage + 1) + "/" + getBaseStatPages(), leftPos + 270, topPos + 47, GRAY);
		graphics.drawString(font, ">", leftPos + 298, topPos + 47, GOLD, false);

		// Index of the first stat on the current page, for example page index 2 starts at stat 8.
		int statStart = baseStatPage * 4;
		List<LibraryStatsSyncPayload.StatView> dynamicStats = LibraryClientStats.getStats();

		for (int row = 0; row < 4; row++) {
			int index = statStart + row;

			// The last page may hold fewer than four stats, so the loop stops at the end of the
			// list.
			if (index >= dynamicStats.size()) {
				break;
			}

			LibraryStatsSyncPayload.StatView stat = dynamicStats.get(index);
			// Every stat except internal id "luk" shows [+], and "luk" shows [-]; the bonus is
			// passed as 0, so the final column equals the stat value. Rows are 18 pixels apart
			// starting at topPos + 64.
			drawBaseStat(graphics, stat.displayName(), !"luk".equals(stat.internalId()), stat.value(), 0, leftPos, topPos + 64 + row * 18);
		}

		graphics.drawString(font, "PLAYER STATS", leftPos + 12, topPos + 145, GOLD, false);
		// Rows move up by scrollOffset; at offset 0 the first row sits 6 pixels below the view top
		// of 158.
		int playerStatsY = topPos + 164 - scrollOffset;
		// Clips every row to the view band; it must stay paired with the disableScissor call after
		// the rows, or later drawing would be clipped too.
		graphics.enableScissor(leftPos + 12, topPos + PLAYER_STATS_VIEW_TOP, leftPos + GUI_WIDTH - 16, topPos + PLAYER_STATS_VIEW_BOTTOM);

		drawMeleeDamageStat(graphics, leftPos, playerStatsY);
		drawAttackSpeedStat(graphics, leftPos, playerStatsY + 16);

		drawGunDamageStat(graphics, leftPos, playerStatsY + 32);

		drawPlayerAttribute(graphics, "Max Health", Attributes.MAX_HEALTH, leftPos, playerStatsY + 80);
		drawPlayerAttribute(graphics, "Armor", Attributes.ARMOR, leftPos, playerStatsY + 96);

		drawSpellPowerStat(graphics, leftPos, playerStatsY + 112);
		drawMaxManaStat(graphics, leftPos, playerStatsY + 128);
		drawCooldownReductionStat(graphics, leftPos, playerStatsY + 144);
		drawCastTimeReductionStat(graphics, leftPos, playerStatsY + 160);

		drawCriticalChanceStat(graphics, leftPos, playerStatsY + 176);
		drawCriticalDamageStat(graphics, leftPos, playerStatsY + 192);

		graphics.disableScissor();

		int scrollX = leftPos + GUI_WIDTH - 18;
		int trackTop = topPos + PLAYER_STATS_VIEW_TOP;
		int trackBottom = topPos + PLAYER_STATS_VIEW_BOTTOM;
		int trackHeight = trackBottom - trackTop;

		int scrollMax = getStatsScrollMax();
		// With the current constants the ratio is 86 / 208, about 0.413, so the thumb rounds to 36
		// pixels; it is then kept between 12 pixels and the full track height.
		double visibleRatio = (double) (trackHeight) / (double) PLAYER_STATS_CONTENT_HEIGHT;
		int thumbHeight = (int) Math.round(trackHeight * visibleRatio);
		thumbHeight = Math.max(12, Math.min(trackHeight, thumbHeight));

		// Remaining thumb travel, 86 - 36 = 50; a scrollOffset of 61 out of 122 gives a ratio of
		// 0.5 and places the thumb 25 pixels below the track top.
		int thumbTravel = trackHeight - thumbHeight;
		int thumbY = trackTop;

		// Skips the division when the content fits and scrollMax is 0, leaving the thumb at the
		// track top.
		if (scrollMax > 0) {
			double scrollRatio = (double) scrollOffset / (double) scrollMax;
			thumbY += (int) Math.round(thumbTravel * scrollRatio);
		}

		graphics.fill(scrollX, trackTop, scrollX + 4, trackBottom, 0xFF333333);
		graphics.fill(scrollX, thumbY, scrollX + 4, thumbY + thumbHeight, 0xFFAAAAAA);
	}

	/**
	 * Integer version of the base + bonus = final row, with a trailing allocation marker chosen by
	 * allocatable.
	 */
	private static void drawBaseStat(GuiGraphics graphics, String name, boolean allocatable, int baseValue, int bonusValue, int leftPos, int y) {
		Font font = Minecraft.getInstance().font;
		int finalValue = baseValue + bonusValue;
		graphics.drawString(font, name, leftPos + 22, y, WHITE, false);
		graphics.drawString(font, String.valueOf(baseValue), leftPos + 145, y, WHITE, false);
		graphics.drawString(font, "+", leftPos + 181, y, WHITE, false);
		graphics.drawString(font, String.valueOf(bonusValue), leftPos + 202, y, GREEN, false);
		graphics.drawString(font, "=", leftPos + 237, y, WHITE, false);
		graphics.drawString(font, String.valueOf(finalValue), leftPos + 258, y, WHITE, false);
		graphics.drawString(font, allocatable ? "[+]" : "[-]", leftPos + 302, y, WHITE, false);
	}

	/**
	 * Uses the same column positions as drawBaseStat but takes preformatted strings and draws no
	 * marker.
	 */
	private static void drawPreviewStat(GuiGraphics graphics, String name, String baseValue, String bonusValue, String finalValue, int leftPos, int y) {
		Font font = Minecraft.getInstance().font;
		graphics.drawString(font, name, leftPos + 22, y, WHITE, false);
		graphics.drawString(font, baseValue, leftPos + 145, y, WHITE, false);
		graphics.drawString(font, "+", leftPos + 181, y, WHITE, false);
		graphics.drawString(font, bonusValue, leftPos + 202, y, GREEN, false);
		graphics.drawString(font, "=", leftPos + 237, y, WHITE, false);
		graphics.drawString(font, finalValue, leftPos + 258, y, WHITE, false);
	}

	private static void drawPlayerAttribute(GuiGraphics graphics, String name, Holder<Attribute> attribute, int leftPos, int y) {
		LocalPlayer player = Minecraft.getInstance().player;

		if (player == null) {
			return;
		}

		AttributeInstance instance = player.getAttribute(attribute);

		if (instance == null) {
			return;
		}

		double baseValue = instance.getBaseValue();
		double finalValue = instance.getValue();
		// The bonus is derived as final minus base, so it covers every modifier on the attribute,
		// for example base 20 and final 24 show +4.00.
		double bonusValue = finalValue - baseValue;

		drawPreviewStat(
				graphics,
				name,
				formatStat(baseValue),
				formatStat(bonusValue),
				formatStat(finalValue),
				leftPos,
				y
		);
	}

	private static String formatStat(double value) {
		// Avoid printing "-0.00" for tiny negative values
		if (Math.abs(value) < 0.005) {
			value = 0.0;
		}

		// Locale.ROOT keeps a dot as the decimal separator whatever the client locale is.
		return String.format(java.util.Locale.ROOT, "%.2f", value);
	}

	private static String formatPercent(double value) {
		// Applies the same near-zero guard as formatStat; "%%" prints a literal percent sign.
		if (Math.abs(value) < 0.005) {
			value = 0.0;
		}

		return String.format(java.util.Locale.ROOT, "%.2f%%", value);
	}

	private static void drawMeleeDamageStat(GuiGraphics graphics, int leftPos, int y) {
		LocalPlayer player = Minecraft.getInstance().player;

		if (player == null) {
			return;
		}

		AttributeInstance instance = player.getAttribute(Attributes.ATTACK_DAMAGE);

		if (instance == null) {
			return;
		}

		double vanillaBase = instance.getBaseValue();
		double attributeFinal = instance.getValue();

		double meleePercent = LibraryClientStats.getCustomEffectValue("akashic_library:melee_damage_percent");
		// The custom percent scales the attribute's final value, not its base, for example base 1,
		// final 5 and 20 percent give 6.00 with a shown bonus of 5.00.
		double finalDamage = attributeFinal * (1.0 + meleePercent / 100.0);
		double totalBonus = finalDamage - vanillaBase;

		drawPreviewStat(
				graphics,
				"Attack Damage",
				formatStat(vanillaBase),
				formatStat(totalBonus),
				formatStat(finalDamage),
				leftPos,
				y
		);
	}

	private static void drawAttackSpeedStat(GuiGraphics graphics, int leftPos, int y) {
		LocalPlayer player = Minecraft.getInstance().player;

		if (player == null) {
			return;
		}

		AttributeInstance instance = player.getAttribute(Attributes.ATTACK_SPEED);

		if (instance == null) {
			return;
		}

		double vanillaBase = instance.getBaseValue();
		double finalSpeed = instance.getValue();
		// Shows no custom effect, only the attribute's own base, modifier total and final value.
		double totalBonus = finalSpeed - vanillaBase;

		drawPreviewStat(
				graphics,
				"Attack Speed",
				formatStat(vanillaBase),
				formatStat(totalBonus),
				formatStat(finalSpeed),
				leftPos,
				y
		);
	}

	private static void drawSpellPowerStat(GuiGraphics graphics, int leftPos, int y) {
		LocalPlayer player = Minecraft.getInstance().player;

		if (player == null) {
			return;
		}

		// Looked up by id on every draw; if the attribute is not registered the row is skipped,
		// leaving a blank gap because row positions are fixed.
		ResourceLocation spellPowerLocation = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spell_power");
		Optional<Holder.Reference<Attribute>> spellPowerHolder = BuiltInRegistries.ATTRIBUTE.getHolder(spellPowerLocation);

		if (spellPowerHolder.isEmpty()) {
			return;
		}

		AttributeInstance instance = player.getAttribute(spellPowerHolder.get());

		if (instance == null) {
			return;
		}

		double vanillaBase = instance.getBaseValue();
		double actualFinal = instance.getValue();
		double totalBonus = actualFinal - vanillaBase;

		// These values are shown multiplied by 100 as percentages, so a value of 1.0 displays as
		// 100.00%.
		drawPreviewStat(
				graphics,
				"Spell Power",
				formatPercent(vanillaBase * 100.0),
				formatPercent(totalBonus * 100.0),
				formatPercent(actualFinal * 100.0),
				leftPos,
				y
		);
	}

	private static void drawMaxManaStat(GuiGraphics graphics, int leftPos, int y) {
		LocalPlayer player = Minecraft.getInstance().player;

		if (player == null) {
			return;
		}

		// Unlike the other spell attributes, mana is shown as a plain number, not scaled to a
		// percent.
		ResourceLocation maxManaLocation = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "max_mana");
		Optional<Holder.Reference<Attribute>> maxManaHolder = BuiltInRegistries.ATTRIBUTE.getHolder(maxManaLocation);

		if (maxManaHolder.isEmpty()) {
			return;
		}

		AttributeInstance instance = player.getAttribute(maxManaHolder.get());

		if (instance == null) {
			return;
		}

		double vanillaBase = instance.getBaseValue();
		double actualFinal = instance.getValue();
		double totalBonus = actualFinal - vanillaBase;

		drawPreviewStat(
				graphics,
				"Max Mana",
				formatStat(vanillaBase),
				formatStat(totalBonus),
				formatStat(actualFinal),
				leftPos,
				y
		);
	}

	/**
	 * Same lookup and skip rules as spell power, shown as a percentage.
	 */
	private static void drawCooldownReductionStat(GuiGraphics graphics, int leftPos, int y) {
		LocalPlayer player = Minecraft.getInstance().player;

		if (player == null) {
			return;
		}

		ResourceLocation attributeLocation = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cooldown_reduction");
		Optional<Holder.Reference<Attribute>> holder = BuiltInRegistries.ATTRIBUTE.getHolder(attributeLocation);

		if (holder.isEmpty()) {
			return;
		}

		AttributeInstance instance = player.getAttribute(holder.get());

		if (instance == null) {
			return;
		}

		double vanillaBase = instance.getBaseValue();
		double actualFinal = instance.getValue();
		double totalBonus = actualFinal - vanillaBase;

		drawPreviewStat(
				graphics,
				"Cooldown Reduction",
				formatPercent(vanillaBase * 100.0),
				formatPercent(totalBonus * 100.0),
				formatPercent(actualFinal * 100.0),
				leftPos,
				y
		);
	}

	/**
	 * Same lookup and skip rules as spell power, shown as a percentage.
	 */
	private static void drawCastTimeReductionStat(GuiGraphics graphics, int leftPos, int y) {
		LocalPlayer player = Minecraft.getInstance().player;

		if (player == null) {
			return;
		}

		ResourceLocation attributeLocation = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cast_time_reduction");
		Optional<Holder.Reference<Attribute>> holder = BuiltInRegistries.ATTRIBUTE.getHolder(attributeLocation);

		if (holder.isEmpty()) {
			return;
		}

		AttributeInstance instance = player.getAttribute(holder.get());

		if (instance == null) {
			return;
		}

		double vanillaBase = instance.getBaseValue();
		double actualFinal = instance.getValue();
		double totalBonus = actualFinal - vanillaBase;

		drawPreviewStat(
				graphics,
				"Cast Time Reduction",
				formatPercent(vanillaBase * 100.0),
				formatPercent(totalBonus * 100.0),
				formatPercent(actualFinal * 100.0),
				leftPos,
				y
		);
	}

	private static void drawCriticalChanceStat(GuiGraphics graphics, int leftPos, int y) {
		// There is no base value, so the base column always reads 0.00% and the final column
		// equals the bonus.
		double criticalChance = LibraryClientStats.getCustomEffectValue("akashic_library:critical_chance");

		drawPreviewStat(
				graphics,
				"Critical Chance",
				formatPercent(0.0),
				formatPercent(criticalChance),
				formatPercent(criticalChance),
				leftPos,
				y
		);
	}

	private static void drawCriticalDamageStat(GuiGraphics graphics, int leftPos, int y) {
		double criticalDamageBonus = LibraryClientStats.getCustomEffectValue("akashic_library:critical_damage");
		// Fixed base of 150 percent; a bonus of 25 shows a final value of 175.00%.
		double baseCriticalDamage = 150.0;
		double finalCriticalDamage = baseCriticalDamage + criticalDamageBonus;

		drawPreviewStat(
				graphics,
				"Critical Damage",
				formatPercent(baseCriticalDamage),
				formatPercent(criticalDamageBonus),
				formatPercent(finalCriticalDamage),
				leftPos,
				y
		);
	}
}
