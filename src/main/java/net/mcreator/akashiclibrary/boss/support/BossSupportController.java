/*
 * Tracks one boss's live support nodes and decides when and where new ones appear. tick() drops
 * every node once active() fails, prunes removed entries, trims to the configured maxNodes, and
 * advances the shared BossSummonPattern unless paused(); attack() feeds hits to that pattern.
 * Summoning takes two steps: beginSummon() reserves through the pattern, and summon() must follow
 * to release the reservation and spawn a batch. placement() searches ground spots in rotating
 * sectors around the target, or flyingPlacement() searches spots around the boss for kinds 7 and
 * 8, with sequence turning the starting angle between spawns.
 */
package net.mcreator.akashiclibrary.boss.support;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraEntity;
import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyEntity;
import net.mcreator.akashiclibrary.boss.geyser.GeyserSalamanderEntity;
import net.mcreator.akashiclibrary.boss.mokele.MokeleEntity;
import net.mcreator.akashiclibrary.boss.mothman.MothmanEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabPull;
import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonAccess;
import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.mcreator.akashiclibrary.monster.LibraryMobCombatConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Server-side setup scheduler shared by boss-owned support summoners. */
public final class BossSupportController {
    /**
     * Kept in spawn order, so index 0 is the oldest node; both the trim in tick() and the
     * replacement in summon() take from the front.
     */
    private final List<BossSupportEntity> nodes = new ArrayList<>();
    /**
     * Counts successful spawns modulo 8 and picks the starting sector or angle, so consecutive
     * nodes spread around the circle.
     */
    private int sequence;
    private final BossSummonPattern pattern =
        new BossSummonPattern();

    /**
     * BossSupportEntity compares its m_20280_ value to the boss against the square of this result,
     * discarding itself beyond it.
     */
    public static double leash(final Mob boss) {
        return boss instanceof SovereignDragonAccess ? 160.0D : 48.0D;
    }

    /**
     * Any failing check returns false, and only a boss passing every check counts as active; a
     * null boss, as left on a node after loading, is rejected first, so callers need not test for
     * null.
     */
    public static boolean active(final Mob boss) {
        if (boss == null || !boss.m_6084_() || boss.m_213877_()
            || boss.m_21525_())
            return false;
        final LivingEntity target = boss.m_5448_();
        if (target == null || !target.m_6084_()
            || target.m_213877_()
            || target.m_9236_() != boss.m_9236_()
            || boss.m_20280_(target) >= (boss instanceof SovereignDragonAccess ? 25600.0D : 1600.0D)
            || boss.m_7307_(target))
            return false;
        // A player target that answers true to either m_7500_ or m_5833_ makes the boss inactive.
        if (target instanceof Player player
            && (player.m_7500_() || player.m_5833_()))
            return false;
        return true;
    }

    /**
     * Boss types not tested here never pause; a SovereignDragonAccess dragon is cast to
     * BossTetherSource, so every such dragon is expected to implement it.
     */
    public static boolean paused(final Mob boss) {
        if (boss instanceof EnderDragon dragon
            && dragon instanceof SovereignDragonAccess)
            return ((BossTetherSource) dragon)
                .tetherActive();
        // Each listed boss pairs exposed() with a second flag; SaltCrabEntity uses pressuring()
        // where the others use tetherActive().
        return boss instanceof MothmanEntity moth
            && (moth.exposed() || moth.tetherActive())
            || boss instanceof SaltCrabEntity salt
                && (salt.exposed() || salt.pressuring())
            || boss instanceof GeyserSalamanderEntity geyser
                && (geyser.exposed() || geyser.tetherActive())
            || boss instanceof DragonflyEntity dragonfly
                && (dragonfly.exposed() || dragonfly.tetherActive())
            || boss instanceof MokeleEntity mokele
                && (mokele.exposed() || mokele.tetherActive())
            || boss instanceof ChupacabraEntity chupa
                && (chupa.exposed() || chupa.tetherActive());
    }

    public void tick(final Mob boss, final int kind) {
        if (boss.m_9236_().f_46443_)
            return;
        // Losing activity discards all nodes and resets the pattern, so the next engagement starts
        // again with the first-use delay and requirement.
        if (!active(boss)) {
            clear();
            return;
        }
        // Dead or removed entries are dropped before counting, so they never hold a place under
        // maxNodes.
        nodes.removeIf(
            entity -> entity.m_213877_() || !entity.m_6084_());
        // Whenever the list is longer than maxNodes (default 8), nodes are discarded from the
        // front, oldest first, until it fits.
        while (nodes.size()
            > LibraryMobCombatConfig.support("maxNodes", 8))
            nodes.remove(0).m_146870_();
        // The pattern's countdown freezes while the boss is paused, so pauses lengthen the wait
        // before the next summon.
        if (!paused(boss))
            pattern.tick();
    }

    public void attack() {
        pattern.attack();
    }

    /**
     * pattern.begin() comes last in the chain, so the reservation and cooldown are only taken
     * after all other checks pass.
     */
    public boolean beginSummon(final Mob boss) {
        return active(boss) && !paused(boss)
            && boss.m_142582_(boss.m_5448_())
            && pattern.begin();
    }

    /**
     * Without a reservation from beginSummon(), release() fails and nothing spawns; if an earlier
     * check here fails, the reservation stays held and ready() stays false until a later summon()
     * releases it or clear() resets.
     */
    public void summon(final Mob boss, final int kind) {
        if (boss.m_9236_().f_46443_ || !active(boss)
            || paused(boss) || !pattern.release())
            return;
        // batchSize (default 2) is read again on each pass, and every slot is a separate placement
        // attempt.
        for (int slot = 0;
            slot < LibraryMobCombatConfig.support("batchSize", 2);
            slot++) {
            // At capacity the oldest node is the one this slot replaces; passing it to placement()
            // lets the search ignore it in spacing and occupancy checks.
            final BossSupportEntity oldest =
                nodes.size()
                    >= LibraryMobCombatConfig.support("maxNodes", 8)
                    ? nodes.get(0)
                    : null;
            // Both slots use the same sequence value unless the first spawn succeeded and advanced
            // it.
            final Vec3 at =
                placement(boss, kind, sequence, oldest);
            if (at == null)
                continue;
            final BossSupportEntity node =
                LibraryContentEntityRegistry.BOSS_SUPPORT.get()
                    .m_20615_(boss.m_9236_());
            if (node == null)
                continue;
            // slot * 35 staggers first shots: configure() sets wait to 40 plus this, so slot 0
            // waits 40 ticks and slot 1 waits 75.
            node.configure(boss, kind, slot * 35);
            node.m_146884_(at);
            // The oldest node is discarded only once a spot and a new entity exist, so a failed
            // placement never shrinks the set.
            if (oldest != null) {
                nodes.remove(0);
                oldest.m_146870_();
            }
            // Only nodes the level accepts are tracked and advance sequence, which wraps from 7
            // back to 0.
            if (boss.m_9236_().m_7967_(node)) {
                nodes.add(node);
                sequence = (sequence + 1) % 8;
            }
        }
    }

    private Vec3 placement(final Mob boss, final int kind,
        final int sequence,
        final BossSupportEntity replaced) {
        if (kind == 7 || kind == 8)
            return flyingPlacement(boss, kind, sequence,
                replaced);
        final Vec3 target = boss.m_5448_().m_20182_();
        // Maps sequence 0..7 to sectors 0,4,1,5,2,6,3,7, so consecutive spawns land four eighths,
        // half a turn, apart.
        final int sector = sequence / 2 + sequence % 2 * 4;
        // Starts from the angle of the line from boss to target, turns it a quarter turn, then
        // adds sector eighths of a turn.
        final double base =
            Math.atan2(target.f_82481_ - boss.m_20189_(),
                target.f_82479_ - boss.m_20185_()) + Math.PI / 2D
                + sector * Math.PI / 4D;
        // Each half-width is a little over half the width BossSupportEntity gives the same kind
        // (kind 0: 0.85 against 1.5 / 2 = 0.75), and each height is equal or taller, so the test
        // box carries a margin.
        final double half =
            kind == 6 ? 0.7D : kind == 4 ? 0.65D
                : kind == 2 ? 0.55D : kind == 0 ? 0.85D : 1.3D;
        final double height =
            kind == 6 ? 1.7D : kind == 4 ? 1.8D
                : kind == 0 ? 2.7D : 1.2D;
        // The 16 candidates step an eighth of a half turn apart to cover the full circle, with
        // radius cycling 6, 8, 10 by i % 3; for example, i = 4 gives base plus a quarter turn at
        // radius 8.
        for (int i = 0; i < 16; i++) {
            final double angle = base + i * Math.PI / 8D;
            final double r = 6 + i % 3 * 2;
            final Vec3 desired = target.m_82520_(Math.cos(angle) * r, 0D,
                Math.sin(angle) * r);
            // Candidates more than 30 blocks from the boss (squared 900) are skipped.
            if (boss.m_20182_().m_82557_(desired) > 30D * 30D)
                continue;
            // Scans nine levels from 3 above to 5 below the candidate, top first, so the highest
            // usable floor is tried first.
            for (int dy = 3; dy >= -5; dy--) {
                final BlockPos floor =
                    BlockPos.m_274446_(desired).m_7918_(0, dy, 0);
                if (!boss.m_9236_().m_46805_(floor)
                    || boss.m_9236_().m_151570_(floor))
                    continue;
                final BlockState state =
                    boss.m_9236_().m_8055_(floor);
                final VoxelShape shape = state.m_60812_(
                    boss.m_9236_(), floor);
                if (shape.m_83281_()
                    || !state.m_60819_().m_76178_())
                    continue;
                // Lifting by 0.01 keeps the box from starting inside the floor block's shape.
                final Vec3 at =
                    new Vec3(desired.f_82479_,
                        floor.m_123342_() + shape.m_83297_(Direction.Axis.Y) + 0.01D,
                        desired.f_82481_);
                final AABB box =
                    new AABB(at.f_82479_ - half, at.f_82480_, at.f_82481_ - half,
                        at.f_82479_ + half, at.f_82480_ + height, at.f_82481_ + half);
                // Kind 6 skips the last of these checks and instead gets the per-block fluid test
                // below, which tolerates only fluid carrying the FluidTags.f_13131_ tag.
                if (!SaltCrabPull.loaded(boss, box.m_82400_(0.1D))
                    || !boss.m_9236_().m_45756_(boss, box)
                    || kind != 6 && boss.m_9236_()
                        .m_46855_(box))
                    continue;
                if (kind == 6) {
                    boolean unsafe = false;
                    for (final BlockPos pos : BlockPos
                        .m_121940_(
                            BlockPos.m_274561_(box.f_82288_,
                                box.f_82289_, box.f_82290_),
                            BlockPos.m_274561_(box.f_82291_,
                                box.f_82292_, box.f_82293_)))
                        unsafe |= !boss.m_9236_().m_6425_(pos)
                            .m_76178_()
                            && !boss.m_9236_()
                                .m_6425_(pos)
                                .m_205070_(FluidTags.f_13131_);
                    if (unsafe)
                        continue;
                }
                // Four thin probes at ±0.7 × half from the center, reaching 0.12 below the base,
                // must each get a non-empty m_186434_ result; for kind 0 they sit at ±0.595, so a
                // spot over an edge with a bare corner is rejected.
                boolean support = true;
                for (final double x : new double[] { -0.7D * half,
                    0.7D * half })
                    for (final double z : new double[] { -0.7D * half,
                        0.7D * half })
                        support &= boss.m_9236_().m_186434_(
                            boss,
                            new AABB(at.f_82479_ + x - 0.05D,
                                at.f_82480_ - 0.12D, at.f_82481_ + z - 0.05D,
                                at.f_82479_ + x + 0.05D, at.f_82480_,
                                at.f_82481_ + z + 0.05D))
                            .iterator().hasNext();
                if (!support || at.m_82557_(target) < 25D)
                    continue;
                // Another node within 4 blocks (squared 16), other than the one being replaced,
                // blocks the spot.
                if (nodes.stream().anyMatch(
                    entity -> entity != replaced
                        && entity.m_20238_(at) < 16D))
                    continue;
                // Any LivingEntity in the box grown by 1, including the boss or a player, blocks
                // the spot; only the replaced node is ignored.
                if (!boss.m_9236_()
                    .m_6443_(
                        LivingEntity.class, box.m_82400_(1D),
                        entity -> entity != replaced)
                    .isEmpty())
                    continue;
                // Uses the same muzzle height BossSupportEntity fires from for non-flying kinds,
                // so the first spot with an unobstructed line to the target's box center is one
                // the node can shoot from.
                final Vec3 muzzle =
                    at.m_82520_(0D,
                        BossSupportRules.muzzle(kind),
                        0D);
                if (boss.m_9236_()
                    .m_45547_(new ClipContext(muzzle,
                        boss.m_5448_()
                            .m_20191_()
                            .m_82399_(),
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, boss))
                    .m_6662_() == HitResult.Type.MISS)
                    return at;
            }
        }
        // Returning null makes summon() skip this slot.
        return null;
    }

    /**
     * Besides discarding nodes, this rewinds sequence and restores the pattern's first-use delay
     * and requirement.
     */
    public void clear() {
        for (final BossSupportEntity node : nodes)
            if (!node.m_213877_())
                node.m_146870_();
        nodes.clear();
        sequence = 0;
        pattern.reset();
    }

    public int count() {
        return nodes.size();
    }

    /**
     * Kind 8 circles at radius 10, 11 or 12 and 8 to 9 blocks above the boss; kind 7 circles at
     * 3.5 or 4.5 and 2.5 to 3.5 above. For example, kind 8 with i = 5 uses radius 12 and height 9.
     */
    private Vec3 flyingPlacement(final Mob boss, final int kind,
        final int sequence,
        final BossSupportEntity replaced) {
        final boolean dragon = kind == 8;
        for (int i = 0; i < 16; i++) {
            final double angle =
                sequence * Math.PI / 4D + i * Math.PI / 8D;
            final double radius =
                dragon ? 10 + i % 3 : 3.5D + i % 2;
            final double half = dragon ? 0.9D : 0.5D;
            final double height = dragon ? 1.2D : 0.7D;
            final Vec3 at =
                boss.m_20182_().m_82520_(Math.sin(angle) * radius,
                    (dragon ? 8.0D : 2.5D) + i % 3 * 0.5D,
                    Math.cos(angle) * radius);
            final AABB box =
                new AABB(at.f_82479_ - half, at.f_82480_, at.f_82481_ - half,
                    at.f_82479_ + half, at.f_82480_ + height, at.f_82481_ + half);
            // Node spacing here is only 1.5 in squared distance, far tighter than the ground check
            // of 16.
            if (!SaltCrabPull.loaded(boss, box.m_82400_(0.05D))
                || !boss.m_9236_().m_45756_(boss, box)
                || boss.m_9236_().m_46855_(box)
                || nodes.stream().anyMatch(
                    entity -> entity != replaced
                        && entity.m_20238_(at) < 1.5D)
                || !boss.m_9236_()
                    .m_6443_(LivingEntity.class, box,
                        entity -> entity != replaced)
                    .isEmpty())
                continue;
            // The line from the boss's m_146892_ point to the spot must be loaded and clear of
            // block colliders, so a flying node never appears behind a wall.
            final Vec3 from = boss.m_146892_();
            if (SaltCrabPull.loaded(boss,
                new AABB(from, at).m_82400_(0.05D))
                && boss.m_9236_()
                    .m_45547_(new ClipContext(from, at,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE, boss))
                    .m_6662_() == HitResult.Type.MISS)
                return at;
        }
        return null;
    }
}
