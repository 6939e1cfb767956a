/*
 * Decides, as the mixin config plugin, which of this library's mixins are applied at load time.
 * shouldApplyMixin strips the package from the mixin class name, then checks a chain of name rules
 * that require specific mods to be present in FML's loading mod list. Names not settled by an
 * early return fall through to active, which rejects any name in the ARCHIVED set. The other
 * plugin callbacks do nothing or return null.
 */
package net.mcreator.akashiclibrary.mixin;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.LoadingModList;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class LibraryDefenseMixinPlugin implements IMixinConfigPlugin{
	/**
	 * Simple class names of mixins that stay switched off; matching uses the name after the last
	 * dot, so the package does not matter.
	 */
	private static final Set<String> ARCHIVED = Set.of(
			"LibraryGuardSourceMixin", "LibraryGuardEntryMixin", "LibraryImpactGuardFullBlockMixin",
			"LibraryGuardAccess", "LibraryParryAccess", "LibraryUnattributedGuardMixin",
			"LibraryGuardResultMixin", "LibraryEpicDodgeMixin", "LibraryWomDodgeMixin",
			"LibraryEpicEntityOriginMixin", "LibraryEpicUnlimitedStrikesMixin",
			"LibraryEpicBaseDamageMixin", "LibraryEpicWeaponOriginMixin",
			"LibraryEpicHealthDamageMixin", "LibraryWomHealthDamageMixin",
			"LibraryEfrHealthDamageMixin", "LibraryEfrComboResetMixin",
			"LibraryEfnHealthDamageMixin", "LibraryEfnSlashHealthMixin",
			"LibraryEfnMurasamaHealthMixin", "LibraryEfnBloodHealthMixin",
			"LibraryEfnBroadbladeHealthMixin", "LibraryEfnLostHealthMixin",
			"LibraryEfnYamatoHealthMixin", "LibraryJuggernautPlaybackMixin",
			"LibraryEpicTooltipMixin"
	);

	/**
	 * For a name with no dot, lastIndexOf returns -1 and the whole string is used, so this works
	 * on qualified and simple names alike; for example, a.b.LibraryEpicTooltipMixin reduces to
	 * LibraryEpicTooltipMixin and returns false.
	 */
	public static boolean active(String mixinClassName) {
		return !ARCHIVED.contains(mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1));
	}

	/**
	 * The mod-presence test is passed in, so the result depends only on the name and that
	 * predicate; the alexscaves case needs both listed mod ids, and any name not in the switch
	 * yields false.
	 */
	public static boolean terrainCompatibilityEnabled(String name, Predicate<String> installed) {
		return switch (name) {
			case "LibraryAlexCavesDhDetectionMixin" -> installed.test("alexscaves")
					&& installed.test("distanthorizons");
			case "LibraryWintereisHeightMixin" -> installed.test("celestisynth");
			case "LibraryGraveyardTerrainMixin" -> installed.test("graveyard");
			default -> false;
		};
	}

	@Override
	public void onLoad(String mixinPackage) {
	}

	@Override
	public String getRefMapperConfig() {
		return null;
	}

	@Override
	public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
		String name = mixinClassName.substring(mixinClassName.lastIndexOf('.') + 1);
		// Each execution-disabling mixin maps to the one mod it targets, so
		// LibraryDisableWatcherExecutionMixin applies only when simplyswords is loaded. A name
		// with this prefix and suffix but no case gets an empty id and is rejected, and names
		// handled here return without the ARCHIVED check.
		if (name.startsWith("LibraryDisable") && name.endsWith("ExecutionMixin")) {
			String modId = switch (name) {
				case "LibraryDisableRazorExecutionMixin" -> "soulsweapons";
				case "LibraryDisableSpearExecutionMixin" -> "mowziesmobs";
				case "LibraryDisableScytheExecutionMixin", "LibraryDisableWatcherExecutionMixin" ->
						"simplyswords";
				case "LibraryDisableApotheosisExecutionMixin" -> "apotheosis";
				default -> "";
			};
			// A null loading mod list makes every mod test in this method fail, so the mixin is
			// skipped rather than the call throwing.
			LoadingModList mods = FMLLoader.getLoadingModList();
			return !modId.isEmpty() && mods != null && mods.getModFileById(modId) != null;
		}
		if (name.equals("LibraryMagnetronPersistenceMixin")) {
			LoadingModList mods = FMLLoader.getLoadingModList();
			return mods != null && mods.getModFileById("alexscaves") != null;
		}
		if (name.equals("LibraryAppleSkinMealMixin")) {
			LoadingModList mods = FMLLoader.getLoadingModList();
			return mods != null && mods.getModFileById("appleskin") != null;
		}
		// Any name starting with LibraryChiikawa needs the chiikawa mod, which covers the crop and
		// seed-search mixins without listing them.
		if (name.startsWith("LibraryChiikawa")) {
			LoadingModList mods = FMLLoader.getLoadingModList();
			return mods != null && mods.getModFileById("chiikawa") != null;
		}
		if (name.equals("LibraryVendingCrushingMixin")) {
			LoadingModList mods = FMLLoader.getLoadingModList();
			return mods != null && mods.getModFileById("create") != null;
		}
		if (name.equals("LibraryAlexCavesDhDetectionMixin")
				|| name.equals("LibraryWintereisHeightMixin")
				|| name.equals("LibraryGraveyardTerrainMixin")) {
			LoadingModList mods = FMLLoader.getLoadingModList();
			// The lambda closes over mods, so the null check is repeated for each id that
			// terrainCompatibilityEnabled tests.
			return terrainCompatibilityEnabled(name, id -> mods != null && mods.getModFileById(id) != null);
		}
		// These three curio mixins are only vetoed here when apotheosis is missing; when it is
		// present they still go through the ARCHIVED check below.
		if (Set.of("CurioLootSlotsMixin", "CurioGemReloadMixin", "CurioGemCategoryMixin").contains(name)) {
			LoadingModList mods = FMLLoader.getLoadingModList();
			if (mods == null || mods.getModFileById("apotheosis") == null) return false;
		}
		return active(mixinClassName);
	}

	@Override
	public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
	}

	@Override
	public List<String> getMixins() {
		// Returning null adds no mixins beyond those the config already lists.
		return null;
	}

	@Override
	public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName,
						 IMixinInfo mixinInfo) {
	}

	@Override
	public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName,
						  IMixinInfo mixinInfo) {
	}
}
