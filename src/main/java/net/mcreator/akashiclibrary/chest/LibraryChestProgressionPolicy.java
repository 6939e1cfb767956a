/*
 * Strips guns, and weapons that no loaded recipe produces, out of generated chest loot lists.
 * filter() is the entry point: it returns early when settings disable filtering, when the table is
 * not chest loot, or when the table or its parent is a boss reward, and otherwise removes each
 * stack blocked() rejects. Craftable outputs are indexed lazily per recipe manager and cached; a
 * datapack reload or server stop clears that index together with the settings cache.
 */
package net.mcreator.akashiclibrary.chest;

import com.tacz.guns.api.item.IGun;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.AkashicLibraryMod;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryChestProgressionPolicy {
	private static final TagKey<Item> GUNS = tag("chest_progression/guns");
	private static final TagKey<Item> WEAPONS = tag("chest_progression/weapons");
	private static final TagKey<Item> CRAFTABLE = tag("chest_progression/craftable");
	/**
	 * Weakly keyed by recipe manager, so an index for a replaced manager can be collected once
	 * nothing else holds it; all access goes through synchronized methods.
	 */
	private static final Map<RecipeManager, Set<Item>> CRAFTED = new WeakHashMap<>();
	/**
	 * Compared by simple name only for classes under the package prefix checked in isGun, so
	 * same-named classes elsewhere are not treated as guns.
	 */
	private static final Set<String> TERRAMITY_GUN_CLASSES = Set.of("AdvancedAutomaticRifleItem", "AdvancedBurstRifleItem",
			"AdvancedPistolItem", "AntiMaterialRifleItem", "AntimatterRifleItem", "BasicPistolItem", "BasicRifleItem",
			"ConductiteLaserRifleItem", "EliteRifleItem", "FlareGunItem", "FlintlockPistolItem", "HandcannonItem",
			"MeteorGunItem", "PlaguePistolItem", "PumpActionShotgunItem", "RailgunItem", "RocketLauncherItem",
			"SawedOffShotgunItem", "SuppressedAdvancedPistolItem");

	private LibraryChestProgressionPolicy() {}

	private static TagKey<Item> tag(String path) {
		return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("akashic_library", path));
	}

	/** Container fills and chest-context tables count as chests; other tables only when their path lies under chests/. */
	public static boolean isChest(LootTable table, boolean fillingContainer) {
		// fillingContainer decides outright; otherwise the table's parameter set does, and under
		// the second checked set the path must start with chests/ or contain /chests/, so
		// a/chests/x matches while mychests/x does not.
		if (fillingContainer || table.m_79122_() == LootContextParamSets.f_81411_)
			return true;
		ResourceLocation id = table.getLootTableId();
		return id != null && table.m_79122_() == LootContextParamSets.f_81420_
				&& (id.m_135815_().startsWith("chests/") || id.m_135815_().contains("/chests/"));
	}

	public static boolean isBossReward(ResourceLocation id) {
		return id != null && LibraryChestProgressionConfig.get().bossRewardTables().contains(id.toString());
	}

	public static void filter(List<ItemStack> loot, ServerLevel level, LootTable table, boolean fillingContainer, boolean parentBossReward) {
		// A table with a null id is never a boss reward, so it is filtered whenever it otherwise
		// qualifies; parentBossReward lets nested tables inherit a boss table's exemption.
		if (!LibraryChestProgressionConfig.get().enabled() || !isChest(table, fillingContainer)
				|| parentBossReward || isBossReward(table.getLootTableId()))
			return;
		loot.removeIf(stack -> blocked(stack, level));
	}

	public static boolean blocked(ItemStack stack, ServerLevel level) {
		// Empty stacks are kept; guns are removed even when craftable, while other weapons survive
		// only if some recipe outputs their item type, so a craftable sword stays and an
		// uncraftable one goes.
		if (stack.m_41619_())
			return false;
		if (isGun(stack))
			return true;
		return isWeapon(stack) && !isCraftable(stack, level);
	}

	/** Direct tags and TaCZ guns are authoritative; otherwise known gun base classes are matched by name. */
	public static boolean isGun(ItemStack stack) {
		if (stack.m_204117_(GUNS) || IGun.getIGunOrNull(stack) != null)
			return true;
		// Walks the class and every superclass up to Object, so subclasses of the listed gun base
		// classes match too.
		for (Class<?> type = stack.m_41720_().getClass(); type != null; type = type.getSuperclass()) {
			String name = type.getName();
			if (name.equals("net.soulsweaponry.items.gun.GunItem"))
				return true;
			if (name.equals("com.github.alexmodguy.alexscaves.server.item.RaygunItem"))
				return true;
			if (name.startsWith("net.mcreator.terramity.item.")
					&& TERRAMITY_GUN_CLASSES.contains(type.getSimpleName()))
				return true;
		}
		return false;
	}

	/** Direct tags are weapon authority while vanilla/slot inspection covers unusual item families. */
	public static boolean isWeapon(ItemStack stack) {
		Item item = stack.m_41720_();
		// Axes are tested before the DiggerItem exclusion, so they count even though AxeItem
		// extends DiggerItem; the final clause catches any other item with main-hand modifiers for
		// the checked attribute, except digging tools, armour, shields and block items.
		return stack.m_204117_(WEAPONS) || item instanceof SwordItem || item instanceof AxeItem
				|| item instanceof TridentItem || item instanceof ProjectileWeaponItem
				|| (!(item instanceof DiggerItem) && !(item instanceof ArmorItem)
						&& !(item instanceof ShieldItem) && !(item instanceof BlockItem)
						&& !item.m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).isEmpty());
	}

	/**
	 * The index holds item types, not stacks, so tags are ignored: any recipe output of the same
	 * item makes every stack of it craftable.
	 */
	public static synchronized boolean isCraftable(ItemStack stack, ServerLevel level) {
		if (stack.m_204117_(CRAFTABLE))
			return true;
		RecipeManager manager = level.m_7465_();
		Set<Item> crafted = CRAFTED.get(manager);
		if (crafted == null) {
			HashSet<Item> outputs = new HashSet<>();
			for (Recipe<?> recipe : manager.m_44051_()) {
				// A recipe whose result lookup throws is logged and skipped rather than aborting
				// the index, so one broken recipe does not make every weapon uncraftable.
				try {
					ItemStack output = recipe.m_8043_(level.m_9598_());
					if (!output.m_41619_())
						outputs.add(output.m_41720_());
				} catch (RuntimeException error) {
					AkashicLibraryMod.LOGGER.warn("Could not inspect chest progression recipe {}", recipe.m_6423_(), error);
				}
			}
			crafted = Set.copyOf(outputs);
			CRAFTED.put(manager, crafted);
			AkashicLibraryMod.LOGGER.info("Chest progression indexed {} craftable item types", crafted.size());
		}
		return crafted.contains(stack.m_41720_());
	}

	public static synchronized void invalidateRecipes() {
		CRAFTED.clear();
	}

	@SubscribeEvent
	public static void reload(OnDatapackSyncEvent event) {
		// Only the reload-wide sync, which carries no player, clears the caches; per-player syncs
		// on join leave the index alone.
		if (event.getPlayer() == null) {
			invalidateRecipes();
			LibraryChestProgressionConfig.invalidate();
		}
	}

	@SubscribeEvent
	public static void stop(ServerStoppedEvent event) {
		// Clearing on stop makes the next server start reread the settings file and rebuild the
		// recipe index.
		invalidateRecipes();
		LibraryChestProgressionConfig.invalidate();
	}
}
