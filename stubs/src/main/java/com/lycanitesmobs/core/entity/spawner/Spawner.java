// Stand-in for Lycanites Mobs' com.lycanitesmobs.core.entity.spawner.Spawner (mod id lycanitesmobs): its ore spawner. A
// player breaking an ore block (a block whose id ends in _ore) triggers it: when the spawner is enabled for his level, its
// mob (lycanitesmobs:geonach) comes up where the block was.
package com.lycanitesmobs.core.entity.spawner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.BlockEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Spawner {
    public static final Spawner ORE = new Spawner();
    private EntityType<Monster> mob;

    /** As Lycanites' loader does: its mob registered, the mod loaded, the spawner listening to block breaks. */
    public static void register() {
        ORE.mob = EntityType.Builder.<Monster>of((t, level) -> new Monster(t, level) { }, MobCategory.MONSTER).sized(0.8F, 1.8F).build("geonach");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("lycanitesmobs:geonach"), ORE.mob);
        DefaultAttributes.put(ORE.mob, Monster.createMonsterAttributes().build());
        net.neoforged.fml.ModList.get().add("lycanitesmobs");
        NeoForge.EVENT_BUS.addListener(BlockEvent.BreakEvent.class, event -> {
            if (!event.getLevel().isClientSide() && BuiltInRegistries.BLOCK.getKey(event.getState().getBlock()).getPath().endsWith("_ore"))
                ORE.trigger((Level) event.getLevel(), event.getPlayer(), event.getPos());
        });
    }

    /** Lycanites' spawners are enabled in every dimension by default (where the city mixin refuses restricted levels). */
    public boolean isEnabled(Level level, Player player) {
        return true;
    }

    public boolean trigger(Level level, Player player, BlockPos pos) {
        if (!isEnabled(level, player)) return false;
        Monster spawned = mob.create(level);
        spawned.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
        return level.addFreshEntity(spawned);
    }
}
