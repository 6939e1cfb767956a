package net.mcreator.akashiclibrary.combat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.util.Typed;
import net.mcreator.akashiclibrary.advancement.AdvancementRewards;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Typed lines for the mech, combat and archer jobs, each from a fresh Dev at 0.5 64 0.5 looking
 * south with nothing carried. LUK comes as a player earns it: the admin's reward for "Stone Age"
 * (src/test/gamedir, in place before the start) pays 50 LUK.
 */
public final class Play {
	public static final String LUK = "/advancement grant Dev only minecraft:story/mine_stone";
	/** A second of empty lines. */
	public static final String[] SECOND = Collections.nCopies(20, "").toArray(String[]::new);
	static final List<Integer> SUMMONED = new ArrayList<>();

	/** Types each line (an empty one is a tick) and returns all that was printed. */
	public static List<String> run(String... lines) {
		List<String> out = Typed.run(lines);
		for (String line : out)
			if (line.startsWith("[chat] Summoned new ") && line.endsWith(")"))
				SUMMONED.add(Integer.parseInt(line.substring(line.lastIndexOf("id ") + 3, line.length() - 1)));
		return out;
	}

	/** The id of the entity the line summons. */
	public static int summon(String line) {
		run(line);
		return SUMMONED.get(SUMMONED.size() - 1);
	}

	/**
	 * Ends what a job left behind: the form (saving its parts), the stats, the summoned mobs; then
	 * clears what no typed line clears: the inventory, saved mech parts, effects, health, mana and LUK.
	 */
	public static void fresh() {
		ServerPlayer dev = TestHost.HOST.player;
		if (Minecraft.getInstance().screen != null)
			run("key Escape");
		run("/akashic_mech dismiss", "/akashic_stat set Dev str 0", "/akashic_stat set Dev dex 0", "/akashic_stat set Dev int 0", "/tp 0.5 64 0.5");
		for (int id : SUMMONED) {
			Entity entity = TestHost.HOST.overworld.getEntity(id);
			if (entity != null)
				entity.discard();
		}
		SUMMONED.clear();
		dev.getInventory().clearContent();
		dev.getInventory().selected = 0;
		for (String key : List.of("akashic_library_mech_modules", "akashic_library_mech_gun", "akashic_library_mech_weapon",
				"akashic_mech_selected_tier", "akashic_mech_drill_loot", ParryHeart.STACKS))
			dev.getPersistentData().remove(key);
		dev.removeAllEffects();
		dev.setHealth(dev.getMaxHealth());
		dev.setYRot(0F);
		dev.setXRot(0F);
		MagicData.getPlayerMagicData(dev).setMana(100F);
		unearn(dev);
		// A second, in which the 1-second cooldown of a spell cast before runs out.
		run(SECOND);
	}

	/**
	 * Takes back the LUK of "Stone Age", which no typed line takes back and which would crit the
	 * attacks of other jobs: the advancement undone, its paid ledger entry and the cached totals
	 * dropped (as the game drops them on login).
	 */
	static void unearn(ServerPlayer dev) {
		ResourceLocation stone = ResourceLocation.parse("minecraft:story/mine_stone");
		dev.getAdvancements().getOrStartProgress(dev.server.getAdvancements().get(stone)).setDone(false);
		dev.getPersistentData().getCompound(AdvancementRewards.KEY).remove(stone.toString());
		try {
			Field totals = AdvancementRewards.class.getDeclaredField("TOTALS");
			totals.setAccessible(true);
			((Map<?, ?>) totals.get(null)).remove(dev);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private Play() {
	}
}
