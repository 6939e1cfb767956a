/*
 * Makes the dimension lookups in mobInteract of OreSpawn's ant and butterfly resolve to the
 * exploration dimension whenever they ask for the overworld. Every MinecraftServer.getLevel call
 * inside those methods is redirected. An overworld key is swapped for the key built from
 * OreSpawnScope.DIMENSION, and any other key is passed through unchanged.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.integration.orespawn.OreSpawnScope;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Pseudo
@Mixin(targets = {"danger.orespawn.entity.EntityAnt", "danger.orespawn.entity.EntityButterfly"}, remap = false)
public abstract class OreSpawnReturnMixin {
	@Redirect(method = "mobInteract", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/MinecraftServer;getLevel(Lnet/minecraft/resources/ResourceKey;)Lnet/minecraft/server/level/ServerLevel;"), remap = false)
	private ServerLevel destination(MinecraftServer server, ResourceKey<Level> key) {
		if (key.equals(Level.OVERWORLD))
			key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(OreSpawnScope.DIMENSION));
		// server.getLevel returns null if the requested dimension is not loaded, and that null is
		// handed back to the caller.
		return server.getLevel(key);
	}
}
