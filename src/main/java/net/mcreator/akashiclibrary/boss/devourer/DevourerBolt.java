/*
 * Moves a bolt fired by a DevourerEntity forward by its velocity on each update, sweeps that step
 * for blocks and for targets the boss may attack, and strikes only the first target along the
 * path. configure links the bolt to its boss and copies the boss's encounter epoch; a bolt not
 * configured this way has no DevourerEntity owner and is removed on its first server update. The
 * client only advances the position, and all hit logic runs on the server.
 */
package net.mcreator.akashiclibrary.boss.devourer;

import java.util.Optional;

import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;

public final class DevourerBolt extends Projectile {
    private int epoch;
    private int age;

    public DevourerBolt(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public void configure(DevourerEntity boss, Vec3 from, Vec3 velocity) {
        m_5602_(boss);
        epoch = boss.encounterEpoch();
        m_146884_(from);
        m_20256_(velocity);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            m_146884_(m_20182_().m_82549_(m_20184_()));
            return;
        }
        // age is counted only here, so a bolt lasts at most 80 server updates: the 81st increment
        // makes it 81 and removes the bolt. A mismatched epoch removes bolts left over from an
        // earlier encounter.
        if (!(m_19749_() instanceof DevourerEntity boss) || boss.m_9236_() != m_9236_()
                || !boss.fighting() || boss.encounterEpoch() != epoch || ++age > 80) {
            m_146870_();
            return;
        }

        Vec3 start = m_20182_();
        Vec3 end = start.m_82549_(m_20184_());
        // Drop the bolt when the swept area is not loaded
        if (!SaltCrabPull.loaded(this, new AABB(start, end).m_82400_(0.2))) {
            m_146870_();
            return;
        }
        BlockHitResult block = m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // Cutting the segment short at the block hit keeps targets behind a wall out of the search
        // below.
        if (block.m_6662_() != HitResult.Type.MISS) end = block.m_82450_();
        EntityHitResult nearest = null;
        double distance = Double.POSITIVE_INFINITY;
        // Of the attackable entities in the padded sweep, the one whose entry point is nearest to
        // start wins. A bolt that starts inside a box hits at start with distance zero.
        for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, new AABB(start, end).m_82400_(0.2), boss::attackable)) {
            AABB box = target.m_20191_().m_82400_(0.2);
            Optional<Vec3> hit = box.m_82390_(start) ? Optional.of(start) : box.m_82371_(start, end);
            if (hit.isPresent() && start.m_82557_(hit.get()) < distance) {
                distance = start.m_82557_(hit.get());
                nearest = new EntityHitResult(target, hit.get());
            }
        }
        if (nearest != null) {
            m_146884_(nearest.m_82450_());
            // Damage is dealt only if the impact event was not cancelled and the bolt still
            // exists, but the bolt is removed either way. The base damage is 0.45 of the boss
            // attack attribute, so 20 gives 9, before it passes through the "burst" config.
            if (!ForgeEventFactory.onProjectileImpact(this, nearest) && !m_213877_()) {
                nearest.m_82443_().m_6469_(m_269291_().m_269299_(this, boss), (float) LibraryMobCombatConfig.attack(boss, "burst", boss.m_21133_(Attributes.f_22281_) * 0.45));
            }
            m_146870_();
            return;
        }
        // With no entity hit, the bolt moves to the segment end, which is the block hit point if
        // there was one, and is then removed there.
        m_146884_(end);
        if (block.m_6662_() != HitResult.Type.MISS) m_146870_();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
