package net.mcreator.akashiclibrary.monster;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.akashiclibrary.TestHost;

class MonsterJobsTest {
	private static final String DEVOURER = "{\"entities\": {\"akashic_library:devourer\": {\"settings\": ";

	@Test
	void combatReloadRefusesInvalidPhasesAndAppliesTheFixedFile() throws Exception {
		try {
			Files.writeString(LibraryMobCombatConfig.file(), DEVOURER + "{\"phaseTwoHealthFraction\": 0.5, \"finalPhaseHealthFraction\": 0.9}}}}");
			List<String> out = TestHost.run("/akashic_combat reload");
			assertTrue(out.stream().anyMatch(line -> line.startsWith("[chat] 설정 적용 실패: ")), out.toString());
			Files.writeString(LibraryMobCombatConfig.file(), DEVOURER + "{\"phaseTwoHealthFraction\": 0.7, \"finalPhaseHealthFraction\": 0.2}}}}");
			out = TestHost.run("/akashic_combat reload");
			assertTrue(out.contains("[chat] 몬스터 전투·체력 설정 적용 완료. 접속자는 모드 파일을 교체할 필요가 없습니다."), out.toString());
		} finally {
			Files.deleteIfExists(LibraryMobCombatConfig.file());
			TestHost.run("/akashic_combat reload");
		}
	}
}
