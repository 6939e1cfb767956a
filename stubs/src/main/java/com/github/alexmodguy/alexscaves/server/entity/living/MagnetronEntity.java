// Stand-in for Alex's Caves' com.github.alexmodguy.alexscaves.server.entity.living.MagnetronEntity: called members only.
package com.github.alexmodguy.alexscaves.server.entity.living;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class MagnetronEntity extends Monster {
    private boolean hasFormedAttributes;

    public MagnetronEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * With no super call, the health, equipment and other Mob data that Minecraft's method saves
     * are skipped.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putBoolean("FormedAttributes", hasFormedAttributes);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        hasFormedAttributes = tag.getBoolean("FormedAttributes");
    }

    public boolean hasFormedAttributes() {
        return hasFormedAttributes;
    }
}
