/*
 * A sized hit-box piece attached to a DevourerEntity through Forge's PartEntity, with no saved
 * data of its own. A hit is accepted only while its visible flag is set and the parent's m_6084_
 * holds; the part then returns the parent's own m_6469_ result.
 */
package net.mcreator.akashiclibrary.boss.devourer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.entity.PartEntity;

public final class DevourerPart extends PartEntity<DevourerEntity> {
    private final EntityDimensions size;
    private boolean visible;

    public DevourerPart(DevourerEntity parent, int i) {
        super(parent);
        // Index 0 gets a 2.7 x 2.7 box, and every other index gets 2.0 x 2.0.
        size = EntityDimensions.m_20398_(i == 0 ? 2.7F : 2.0F, i == 0 ? 2.7F : 2.0F);
        m_6210_();
    }

    public void visible(boolean value) {
        visible = value;
    }

    @Override
    public EntityDimensions m_6972_(Pose p) {
        // size is still null if this runs during the superclass constructor, before the field is
        // assigned, so a 1 x 1 fallback is returned in that case.
        return size == null ? EntityDimensions.m_20398_(1.0F, 1.0F) : size;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag t) {
    }

    @Override
    protected void m_7380_(CompoundTag t) {
    }

    @Override
    public boolean m_6087_() {
        return visible && getParent().m_6084_();
    }

    @Override
    public boolean m_6469_(DamageSource s, float n) {
        return m_6087_() && !m_6673_(s) && getParent().m_6469_(s, n);
    }

    @Override
    public boolean m_7306_(Entity e) {
        return e == this || e == getParent();
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        throw new UnsupportedOperationException("Parent owns part spawn");
    }
}
