/*
 * Gravity-free projectile that carries a power value and keeps its starting speed by restoring its
 * pre-tick motion each tick. On the server its first impact hands the owner, hit point and power
 * to NucleeperArtillery.explode, then removes it. Shells that have lived more than 100 ticks are
 * removed, and power is stored under "EngineerPower".
 */
package net.mcreator.akashiclibrary.mech;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** Nucleeper carrier that detonates on impact and expires after 100 ticks. */
public final class NucleeperShellEntity extends ThrowableProjectile {
    private double power;
    private boolean detonated;

    public NucleeperShellEntity(EntityType<? extends NucleeperShellEntity> type, Level level) {
        super(type, level);
    }

    public void setPower(double amount) {
        // Negative values become 0 and NaN or infinity becomes 0. explode then does nothing for
        // such a shell.
        power = Double.isFinite(amount) ? Math.max(0, amount) : 0;
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected float m_7139_() {
        return 0;
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Passes through any mech whose owner UUID matches the shooter's.
        return super.m_5603_(target) && (!(target instanceof SteamMechEntity mech) || m_19749_() == null
                || !m_19749_().m_20148_().equals(mech.m_21805_()));
    }

    @Override
    protected void m_6532_(HitResult result) {
        // The flag keeps a second impact in the same tick from raising a second blast before
        // removal takes effect.
        if (m_9236_().f_46443_ || detonated)
            return;
        detonated = true;
        // If the owner is not a server player, the shell is removed with no blast.
        if (m_19749_() instanceof ServerPlayer owner)
            NucleeperArtillery.explode(owner, result.m_82450_(), power);
        m_146870_();
    }

    @Override
    public void m_8119_() {
        // The velocity is saved before the parent tick and put back afterwards, so the shell flies
        // in a straight line at constant speed.
        Vec3 motion = m_20184_();
        super.m_8119_();
        if (!m_213877_())
            m_20256_(motion);
        // At 20 ticks per second, 100 ticks is about five seconds.
        if (!m_9236_().f_46443_ && f_19797_ > 100)
            m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("EngineerPower", power);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setPower(tag.m_128459_("EngineerPower"));
    }
}
