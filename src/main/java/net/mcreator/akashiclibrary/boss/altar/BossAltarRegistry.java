/*
 * Registers the altar content through Forge deferred registers under the akashic_library
 * namespace: one generic boss_altar block with its block item and menu type, plus a block and
 * block item for every BossAltarKind. register attaches the three registers and a creative-tab
 * listener to the given event bus, and none of these entries exist until it is called. Only the
 * generic altar item is added to the functional blocks tab.
 */
package net.mcreator.akashiclibrary.boss.altar;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class BossAltarRegistry {
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "akashic_library");
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "akashic_library");
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "akashic_library");

	public static final RegistryObject<BossAltarBlock> ALTAR = BLOCKS.register("boss_altar", BossAltarBlock::new);

	public static final RegistryObject<Item> ALTAR_ITEM = ITEMS.register("boss_altar", () -> new BlockItem(ALTAR.get(), new Item.Properties()));
	public static final RegistryObject<MenuType<BossAltarMenu>> MENU = MENUS.register("boss_altar", () -> IForgeMenuType.create(BossAltarMenu::new));

	/**
	 * The static loop below fills this map when the class loads, but its values only resolve to
	 * blocks once registration has run.
	 */
	public static final Map<BossAltarKind, RegistryObject<BossAltarBlock>> ALTARS = new EnumMap<>(BossAltarKind.class);
	// One altar block and block item per altar kind
	static {
		for (BossAltarKind kind : BossAltarKind.values()) {
			// Every kind shares these registers, so each blockId must differ from the other kinds'
			// ids and from boss_altar.
			RegistryObject<BossAltarBlock> block = BLOCKS.register(kind.blockId(), BossAltarBlock::new);
			ALTARS.put(kind, block);
			// The supplier calls block.get() only at item registration, which runs after the block
			// registry is filled.
			ITEMS.register(kind.blockId(), () -> new BlockItem(block.get(), new Item.Properties()));
		}
	}

	public static void register(IEventBus bus) {
		BLOCKS.register(bus);
		ITEMS.register(bus);
		MENUS.register(bus);
		bus.addListener(BossAltarRegistry::creative);
	}

	private static void creative(BuildCreativeModeTabContentsEvent event) {
		if (event.getTabKey().equals(CreativeModeTabs.FUNCTIONAL_BLOCKS))
			event.accept(ALTAR_ITEM.get());
	}

	private BossAltarRegistry() {
	}
}
