/*
 * Declares the mod's deferred register for global loot modifier codecs and registers one entry for
 * chest rules, so that loot modifier JSON can name this codec and be decoded into
 * LibraryChestLootModifier.
 */
package net.mcreator.akashiclibrary.init;

import com.mojang.serialization.MapCodec;

import net.mcreator.akashiclibrary.chest.LibraryChestLootModifier;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class LibraryLootModifiers {
	private LibraryLootModifiers() {}

	/**
	 * The register must be attached to the mod event bus elsewhere before CHEST_RULES can be
	 * resolved.
	 */
	public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> REGISTRY =
			DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "akashic_library");

	/**
	 * Registered under the id akashic_library:chest_rules, which loot modifier data files refer to
	 * in their type field.
	 */
	public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<LibraryChestLootModifier>>
			CHEST_RULES =
					REGISTRY.register("chest_rules", () -> LibraryChestLootModifier.CODEC);
}
