/*
 * Lets a player switch a sword-wave mode on or off and, while it is on, turns a melee swing into a
 * wave that flies forward, damages each target once and draws particles. The mode is stored in the
 * player's persistent data under KEY, and active() rechecks eligibility on every read. swing()
 * checks the mode, weapon, cooldown and mana, then queues a Wave in the shared WAVES list. Each
 * server level tick calls advance(), which moves every wave in that level, applies hits and drops
 * finished waves. Death and server-stop handlers clear the per-player cooldown map and the shared
 * list.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.particle.ShockwaveParticleOptions;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryDynamicStatEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "akashic_library")
public final class LibrarySwordWaveRuntime {
    /**
     * Persistent-data key holding the mode: 1 is the non-blood wave and 2 is the blood wave. Any
     * other stored value counts as off.
     */
    public static final String KEY = "akashic_sword_wave";
    /**
     * The damage type is only looked up when a hit lands, and getHolderOrThrow throws if it is not
     * in the registry.
     */
    public static final ResourceKey<DamageType> DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.parse("akashic_library:sword_wave"));
    /**
     * Next game tick at which each player may swing again. Entries are keyed weakly by the Player
     * object and are also cleared on death and on server stop.
     */
    private static final Map<Player, Long> NEXT = new WeakHashMap<>();
    private static final List<Wave> WAVES = new ArrayList<>();

    /**
     * One wave in flight. direction is fixed at launch, position moves along it, victims holds the
     * UUIDs already damaged so no target is hit twice, and lastImpactSound limits the impact sound
     * to once per game tick.
     */
    private static final class Wave {
        final ServerLevel level;
        final ServerPlayer owner;
        final Vec3 direction;
        final float damage;
        final boolean blood;
        final Set<UUID> victims = new HashSet<>();
        LibraryBloodWaveVisual visual;
        Vec3 position;
        double distance;
        long lastImpactSound = Long.MIN_VALUE;

        Wave(ServerPlayer p, float damage, boolean blood) {
            this.level = p.serverLevel();
            this.owner = p;
            this.direction = p.getLookAngle().normalize();
            // Waves start a quarter block below the eyes.
            this.position = p.getEyePosition().add(0, -.25, 0);
            this.damage = damage;
            this.blood = blood;
        }
    }

    /**
     * The blood wave depends on berserk eligibility and the other wave on juggernaut eligibility.
     */
    public static boolean eligible(Player p, boolean blood) {
        return blood ? LibraryBerserkRuntime.eligible(p) : LibraryJuggernautRuntime.eligible(p);
    }

    /**
     * Returns the stored mode only while the player is still eligible for it. For example, a
     * stored 2 whose berserk check now fails reads as 0.
     */
    public static int active(Player p) {
        int mode = p.getPersistentData().getInt(KEY);
        return (mode == 1 || mode == 2) && eligible(p, mode == 2) ? mode : 0;
    }

    /**
     * Casting the active mode again turns it off, and casting the other mode overwrites it if the
     * player is eligible. When the player is not eligible, only a message is shown and any stored
     * mode stays unchanged.
     */
    public static void toggle(ServerPlayer p, boolean blood) {
        int mode = blood ? 2 : 1;
        String name = blood ? "혈광 검기" : "파쇄 검기";
        if (p.getPersistentData().getInt(KEY) == mode) {
            p.getPersistentData().remove(KEY);
            p.displayClientMessage(LibraryText.literal(name + " OFF"), true);
        } else if (eligible(p, blood)) {
            p.getPersistentData().putInt(KEY, mode);
            p.displayClientMessage(LibraryText.literal(name + " ON"), true);
        } else {
            p.displayClientMessage(LibraryText.literal("검기 사용에 필요한 스킬 계열 조건을 충족하지 않습니다."), true);
        }
    }

    /**
     * Attack damage is scaled first by the percent bonus and then by the juggernaut multiplier.
     * For example, 10 damage with a 50 percent bonus gives 15. A non-finite result becomes 0, and
     * anything else is clamped to the range 0 to Float.MAX_VALUE.
     */
    public static float damage(Player p) {
        double value = p.getAttributeValue(Attributes.ATTACK_DAMAGE);
        value *= 1 + LibraryDynamicStatEffects.getCustomValue(p, "akashic_library:melee_damage_percent") / 100.0;
        int juggernaut = LibraryJuggernautRuntime.activeLevel(p);
        if (juggernaut > 0)
            value *= LibraryJuggernautRuntime.damageMultiplier(juggernaut);
        return Double.isFinite(value) ? (float) Math.max(0, Math.min(Float.MAX_VALUE, value)) : 0;
    }

    /**
     * A wave costs a fifth of its damage, so 15 damage costs 3 mana.
     */
    public static float manaCost(float damage) {
        return damage * .2f;
    }

    /**
     * Returns true only when a wave was actually launched. The order of checks matters: mode,
     * liveness and weapon come first, then the cooldown, and the cooldown is set before mana is
     * checked.
     */
    public static boolean swing(ServerPlayer p) {
        int mode = active(p);
        if (mode == 0 || !p.isAlive() || p.isSpectator() || !LibrarySwordWaveWeapons.accepts(p.getMainHandItem()))
            return false;
        long now = p.serverLevel().getGameTime();
        // The default of Long.MIN_VALUE lets a player's first swing through at once.
        if (now < NEXT.getOrDefault(p, Long.MIN_VALUE))
            return false;
        double speed = p.getAttributeValue(Attributes.ATTACK_SPEED);
        if (!Double.isFinite(speed) || speed <= 0)
            return false;
        // The swing cooldown follows the attack speed and is spent even when there is not enough mana.
        NEXT.put(p, now + Math.max(1, (long) Math.ceil(20d / speed)));
        float damage = damage(p), cost = manaCost(damage);
        MagicData magic = MagicData.getPlayerMagicData(p);
        float mana = magic.getMana();
        // A swing with zero damage or too little mana fails here, after its cooldown has already
        // been spent.
        if (damage <= 0 || !Float.isFinite(mana) || mana < cost)
            return false;
        magic.setMana(mana - cost);
        // The reduced mana is sent to the client so its display matches.
        PacketDistributor.sendToPlayer(p, new SyncManaPacket(magic));
        Wave wave = new Wave(p, damage, mode == 2);
        if (wave.blood) {
            // Blood waves also get a display entity, and when creation returns null the wave flies
            // without one. Setting the previous rotations equal to the current ones keeps the
            // first rendered frame from turning in from another angle.
            wave.visual = LibraryBloodWaveVisual.TYPE.get().create(p.serverLevel());
            if (wave.visual != null) {
                wave.visual.setPos(wave.position);
                wave.visual.setYRot(p.getYRot());
                wave.visual.setXRot(p.getXRot());
                wave.visual.yRotO = p.getYRot();
                wave.visual.xRotO = p.getXRot();
                // A speed of 2 per tick matches the 2-block step that advance moves the wave each
                // tick.
                wave.visual.setDeltaMovement(wave.direction.scale(2));
                p.serverLevel().addFreshEntity(wave.visual);
            }
        }
        p.serverLevel().playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.PLAYERS, .7f, wave.blood ? .8f : .55f);
        // Draws the first trail at the launch point.
        visual(wave, wave.position, false);
        WAVES.add(wave);
        return true;
    }

    /**
     * Builds a frame around the flight direction: side is perpendicular to direction and world up,
     * and up is perpendicular to both. When the player looks almost straight up or down the cross
     * product nearly vanishes, so the X axis is used instead. With impact set, it draws shockwave,
     * dust and (for non-blood waves) cloud particles, and plays a sound at most once per tick.
     * Otherwise it draws the trail.
     */
    private static void visual(Wave w, Vec3 at, boolean impact) {
        Vec3 side = w.direction.cross(new Vec3(0, 1, 0));
        if (side.lengthSqr() < .01)
            side = new Vec3(1, 0, 0);
        else
            side = side.normalize();
        Vec3 up = side.cross(w.direction).normalize();
        Vector3f color = w.blood ? new Vector3f(.80f, .015f, .055f) : new Vector3f(.94f, .98f, 1);
        if (impact) {
            w.level.sendParticles(new ShockwaveParticleOptions(color, w.blood ? 1.15f : 2.2f, true), at.x, at.y, at.z, 1,
                    0, 0, 0, 0);
            w.level.sendParticles(new DustParticleOptions(color, w.blood ? 1.6f : 1.25f), at.x, at.y, at.z,
                    w.blood ? 20 : 14, .35, .4, .35, .05);
            if (!w.blood)
                w.level.sendParticles(ParticleTypes.CLOUD, at.x, at.y, at.z, 7, .45, .12, .45, .06);
            if (w.lastImpactSound != w.level.getGameTime()) {
                w.lastImpactSound = w.level.getGameTime();
                SoundEvent sound = w.blood ? SoundEvents.PLAYER_ATTACK_SWEEP
                        : BuiltInRegistries.SOUND_EVENT
                                .get(ResourceLocation.parse("minecraft:entity.generic.explode"));
                w.level.playSound(null, at.x, at.y, at.z, sound, SoundSource.PLAYERS, w.blood ? .65f : .4f,
                        w.blood ? 1.2f : 1.4f);
            }
        } else if (!w.blood) {
            windCrescent(w, at, side, up);
        } else {
            // The blood trail is 2 layers of 5 points on an arc from -1.15 to 1.15 radians in
            // steps of 0.575. Points spread up to 1.15 blocks sideways and 0.28 blocks up, and the
            // layers sit 0.5 and 1.05 blocks behind the wave.
            for (int layer = 0; layer < 2; layer++)
                for (int i = 0; i < 5; i++) {
                    double angle = -1.15 + i * .575;
                    Vec3 point = at.subtract(w.direction.scale(.5 + layer * .55)).add(side.scale(Math.sin(angle) * 1.15))
                            .add(up.scale(Math.cos(angle) * .28));
                    w.level.sendParticles(new DustParticleOptions(color, w.blood ? 1.35f : 1.1f), point.x, point.y,
                            point.z, 1, .025, .025, .025, 0);
                }
        }
    }

    /**
     * Draws 17 points with t running from -1 to 1. Each point is offset t*2 blocks sideways and
     * pushed back t²*0.9, so the tips trail behind the centre in a crescent. Size tapers from 0.25
     * at the tips (i = 0, t = -1) to 0.9 at the centre (i = 8). The second layer is 0.32 blocks
     * further back at 65 percent of the size.
     */
    private static void windCrescent(Wave w, Vec3 at, Vec3 side, Vec3 up) {
        for (int layer = 0; layer < 2; layer++)
            for (int i = 0; i <= 16; i++) {
                double t = (i - 8) / 8.0;
                double taper = Math.sqrt(Math.max(0, 1 - t * t));
                Vec3 point = at.add(side.scale(t * 2)).subtract(w.direction.scale(t * t * .9 + layer * .32))
                        .add(up.scale(t * .16));
                float size = (float) ((.25 + .65 * taper) * (layer == 0 ? 1 : .65));
                w.level.sendParticles(new DustParticleOptions(new Vector3f(1, 1, 1), size), point.x, point.y, point.z, 1,
                        0, 0, 0, 0);
            }
        // A small cloud puff 0.7 blocks behind the wave point.
        w.level.sendParticles(ParticleTypes.CLOUD, at.x - w.direction.x * .7, at.y - w.direction.y * .7,
                at.z - w.direction.z * .7, 2, .3, .035, .3, .015);
    }

    private static void removeVisual(Wave w) {
        if (w.visual != null)
            w.visual.discard();
    }

    /**
     * Handles only the waves belonging to this level. A wave is removed when its owner is gone,
     * dead or in another level, when the chunk at its next point is not loaded, when it hits a
     * block, or when it reaches 32 blocks.
     */
    public static void advance(ServerLevel level) {
        Iterator<Wave> iterator = WAVES.iterator();
        while (iterator.hasNext()) {
            Wave w = iterator.next();
            if (w.level != level)
                continue;
            ServerPlayer owner = w.owner;
            if (owner.isRemoved() || !owner.isAlive() || owner.level() != level) {
                removeVisual(w);
                iterator.remove();
                continue;
            }
            // The step is shortened so the total never passes 32. Since 32 is a multiple of 2, a
            // wave that is not stopped takes 16 full steps.
            double step = Math.min(2, 32 - w.distance);
            Vec3 end = w.position.add(w.direction.scale(step));
            if (!level.hasChunkAt(BlockPos.containing(end))) {
                removeVisual(w);
                iterator.remove();
                continue;
            }
            BlockHitResult block = level.clip(
                    new ClipContext(w.position, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner));
            // The segment for this tick ends at the block hit point if there is one.
            Vec3 limit = block.getType() == HitResult.Type.MISS ? end : block.getLocation();
            // A coarse query over the swept box, widened by 1.2 horizontally and 0.4 vertically,
            // that skips the owner, dead or spectating entities, allies and targets already hit.
            for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class,
                    new AABB(w.position, limit).inflate(1.2, .4, 1.2),
                    e -> e != owner && e.isAlive() && !e.isSpectator() && !owner.isAlliedTo(e)
                            && !w.victims.contains(e.getUUID()))) {
                if (target instanceof Player other && !owner.canHarmPlayer(other))
                    continue;
                // A precise test follows: the widened target box must contain the wave's start or
                // be crossed by the segment. A clear line from the wave to the target's centre is
                // also required.
                AABB box = target.getBoundingBox().inflate(.9, .25, .9);
                Optional<Vec3> point = box.contains(w.position) ? Optional.of(w.position) : box.clip(w.position, limit);
                if (point.isEmpty())
                    continue;
                BlockHitResult visible = level.clip(new ClipContext(w.position, target.getBoundingBox().getCenter(),
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, owner));
                if (visible.getType() != HitResult.Type.MISS)
                    continue;
                // The victim is recorded before hurt, so a target whose hurt call fails is not
                // retried. The impact effect appears only when damage was taken.
                w.victims.add(target.getUUID());
                if (target.hurt(new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(DAMAGE), null, owner), w.damage))
                    visual(w, target.getBoundingBox().getCenter(), true);
            }
            // Draws an impact effect at the block hit point, or the normal trail at the segment's
            // end.
            visual(w, limit, block.getType() != HitResult.Type.MISS);
            // The distance is only added when no block was hit, because the first condition
            // short-circuits.
            if (block.getType() != HitResult.Type.MISS || (w.distance += step) >= 32) {
                removeVisual(w);
                iterator.remove();
            } else {
                // Moves the wave and its display entity to the end of this step.
                w.position = end;
                if (w.visual != null)
                    w.visual.setPos(end);
            }
        }
    }

    /**
     * Runs after each level's tick, on the server side only.
     */
    @SubscribeEvent
    public static void tick(LevelTickEvent.Post e) {
        if (e.getLevel() instanceof ServerLevel level)
            advance(level);
    }

    /**
     * Erases the stored key whenever the mode reads as inactive, including when eligibility was
     * lost or the value is not 1 or 2.
     */
    @SubscribeEvent
    public static void playerTick(PlayerTickEvent.Post e) {
        if (e.getEntity() instanceof ServerPlayer p && active(p) == 0)
            p.getPersistentData().remove(KEY);
    }

    /**
     * Dying clears both the mode and the swing cooldown.
     */
    @SubscribeEvent
    public static void death(LivingDeathEvent e) {
        if (e.getEntity() instanceof ServerPlayer p) {
            p.getPersistentData().remove(KEY);
            NEXT.remove(p);
        }
    }

    /**
     * Both collections are static, so they are emptied when the server stops.
     */
    @SubscribeEvent
    public static void stop(ServerStoppedEvent e) {
        WAVES.clear();
        NEXT.clear();
    }
}
