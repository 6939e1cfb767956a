/*
 * Declares the mod's menu types in one deferred register, which AkashicLibraryMod attaches to the
 * mod event bus.
 */
package net.mcreator.akashiclibrary.init;

import net.mcreator.akashiclibrary.gambler.GamblerMenu;
import net.mcreator.akashiclibrary.mech.SteamMechGunMenu;
import net.mcreator.akashiclibrary.world.inventory.LibraryGUIMenu;
import net.mcreator.akashiclibrary.world.inventory.LibraryStatsGUIMenu;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every menu type of the mod. Each is made from its menu's client constructor, which reads the
 * extra data the server sends with the menu.
 */
public class AkashicLibraryModMenus {
	/**
	 * The namespace here, joined with each name below, forms the registry id of the menu type,
	 * such as akashic_library:library_gui.
	 */
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(Registries.MENU, "akashic_library");
	/**
	 * IForgeMenuType.create wraps a constructor that takes the extra buffer, and the constructor
	 * of LibraryGUIMenu reads a BlockPos from that buffer.
	 */
	public static final RegistryObject<MenuType<LibraryGUIMenu>> LIBRARY_GUI = REGISTRY.register("library_gui", () -> IForgeMenuType.create(LibraryGUIMenu::new));
	/**
	 * The stats menu has a type of its own, separate from library_gui, even though
	 * LibraryStatsGUIMenu extends LibraryGUIMenu, so each screen binds to its own type.
	 */
	public static final RegistryObject<MenuType<LibraryStatsGUIMenu>> LIBRARY_STATS_GUI = REGISTRY.register("library_stats_gui", () -> IForgeMenuType.create(LibraryStatsGUIMenu::new));
	public static final RegistryObject<MenuType<SteamMechGunMenu>> MECH_GUN = REGISTRY.register("mech_gun", () -> IForgeMenuType.create(SteamMechGunMenu::new));
	public static final RegistryObject<MenuType<GamblerMenu>> GAMBLER = REGISTRY.register("gambler", () -> IForgeMenuType.create(GamblerMenu::new));
}
