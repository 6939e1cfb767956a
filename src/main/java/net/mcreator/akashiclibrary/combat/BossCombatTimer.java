/*
 * Runs a time limit on each boss fight against players. When a player damages an eligible boss, is
 * attacked by one, or is its current target, a timer compound holding a start tick and a tick
 * limit is written into the boss's persistent data. Each living entity's tick, and each attack
 * involving it, passes through check. check drops the timer if the feature is off or the entity is
 * now a pet, warns nearby players near the end, and at expiry restores full health and clears the
 * timer. The state lives in persistent data, and inherit hands it on when an entity converts.
 */
package net.mcreator.akashiclibrary.combat;

import com.google.gson.JsonObject;

import net.mcreator.akashiclibrary.boss.chupacabra.ChupacabraEntity;
import net.mcreator.akashiclibrary.boss.devourer.DevourerEntity;
import net.mcreator.akashiclibrary.boss.dragonfly.DragonflyEntity;
import net.mcreator.akashiclibrary.boss.geyser.GeyserSalamanderEntity;
import net.mcreator.akashiclibrary.boss.mokele.MokeleEntity;
import net.mcreator.akashiclibrary.boss.mothman.MothmanEntity;
import net.mcreator.akashiclibrary.boss.salt.SaltCrabEntity;
import net.mcreator.akashiclibrary.content.LibraryContentDefinitionConfig;
import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.mcreator.akashiclibrary.integration.IceFireBalance;
import net.mcreator.akashiclibrary.integration.LibraryTamedCreature;
import net.mcreator.akashiclibrary.integration.epic.GuardContext;
import net.mcreator.akashiclibrary.loot.LibraryBossRewards;
import net.mcreator.akashiclibrary.port.EntityTickEvent;
import net.mcreator.akashiclibrary.port.PostDamageEvent;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingConversionEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class BossCombatTimer {
    public static final String DATA = "akashic_boss_combat_timer";
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.IntValue MINUTES;

    static {
        // Both values sit in one spec. MINUTES is read when a timer is created, when a stored
        // limit is invalid, and for message text, so changing it leaves running attempts alone.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        ENABLED = b.comment("Heal engaged bosses to full health when the combat time limit expires.",
                "Normal mobs, players and tamed creatures are excluded. No death/reward is generated.")
                .define("enabled", true);
        MINUTES = b.comment("Minutes of server simulation time per attempt. Default: 15 (18000 ticks).",
                "Starts on player aggro or damage. Persists through logout, chunk unload and server restarts.",
                "The server being stopped/paused does not consume time. Existing attempts keep their original limit.")
                .defineInRange("combatTimeLimitMinutes", 15, 1, 1440);
        SPEC = b.build();
    }

    private BossCombatTimer() {}

    /**
     * This filter applies to players who may start a timer and to players who receive timer
     * messages.
     */
    private static boolean player(ServerPlayer player) {
        return player.m_6084_() && !player.m_213877_() && !player.m_5833_() && !player.m_7500_();
    }

    /**
     * Counts as a pet any ownable entity whose owner value is non-null, any library creature that
     * reports itself tamed, or anything IceFireBalance excludes.
     */
    private static boolean pet(LivingEntity entity) {
        return entity instanceof OwnableEntity ownable && ownable.m_21805_() != null
                || entity instanceof LibraryTamedCreature tamed && tamed.akashic$isTamed()
                || IceFireBalance.excluded(entity);
    }

    /**
     * The order matters: players and pets are rejected first, so even a listed boss class that is
     * tamed is excluded. Next, the fixed boss classes or a gold-reward boss pass. Otherwise the
     * monster definition must have a boss object with enabled set to true.
     */
    public static boolean eligible(LivingEntity entity) {
        if (entity instanceof Player || pet(entity)) return false;
        if (entity instanceof DevourerEntity || entity instanceof GeyserSalamanderEntity
                || entity instanceof SaltCrabEntity || entity instanceof DragonflyEntity
                || entity instanceof MothmanEntity || entity instanceof MokeleEntity
                || entity instanceof ChupacabraEntity || LibraryBossRewards.isBossForGold(entity)) return true;
        // Custom monsters report their own definition id, and other entities use a string kept in
        // persistent data.
        String id = entity instanceof LibraryCustomMonsterEntity custom
                ? custom.definitionId() : entity.getPersistentData().m_128461_("akashic_library_definition");
        if (id.isEmpty()) return false;
        JsonObject definition = LibraryContentDefinitionConfig.monster(id);
        // Each has or isJsonObject test guards the next access, so a definition with no boss
        // section, a non-object boss value or no enabled key counts as not a boss.
        return definition != null && definition.has("boss") && definition.get("boss").isJsonObject()
                && definition.getAsJsonObject("boss").has("enabled")
                && definition.getAsJsonObject("boss").get("enabled").getAsBoolean();
    }

    /**
     * Every start tick and every comparison comes from this one source, so started, limit and now
     * share the same tick units.
     */
    private static long now(LivingEntity entity) {
        return entity.m_20194_().m_129783_().m_46467_();
    }

    // Follows projectile owners, multipart parents and pet owners for at most 8 hops.
    private static LivingEntity actor(Entity source) {
        // Example: an arrow shot by a tamed wolf resolves to the arrow, then the wolf, then the
        // wolf's owner. A chain longer than 8 hops, or one that ends at a non-living entity,
        // yields null.
        for (int hops = 0; source != null && hops < 8; hops++) {
            if (source instanceof Projectile projectile) source = projectile.m_19749_();
            else if (source instanceof PartEntity<?> part) source = part.getParent();
            else if (source instanceof OwnableEntity ownable && ownable.m_269323_() != null) source = ownable.m_269323_();
            else return source instanceof LivingEntity living ? living : null;
        }
        return null;
    }

    /**
     * Tries the two entities on the damage source in turn, then the entity recorded by
     * GuardContext, and takes the first that resolves to a living actor.
     */
    private static LivingEntity actor(DamageSource source) {
        LivingEntity attacker = actor(source.m_7639_());
        if (attacker == null) attacker = actor(source.m_7640_());
        if (attacker == null && GuardContext.origin() instanceof Entity origin) attacker = actor(origin);
        return attacker;
    }

    /**
     * The message takes the boss name and the current minute setting as arguments, and that
     * setting may differ from the limit stored on an older attempt.
     */
    private static void announce(LivingEntity boss, String key, ChatFormatting color, ServerPlayer initiator) {
        MutableComponent message = Component.m_237110_(key, boss.m_5446_(), MINUTES.get()).m_130940_(color);
        // Initiator always, everyone else within 128 blocks.
        for (ServerPlayer player : ((ServerLevel) boss.m_9236_()).m_6907_()) {
            if (player(player) && (player == initiator || player.m_20280_(boss) <= 16384.0D)) player.m_213846_(message);
        }
    }

    /**
     * An existing timer compound makes this return early, so repeated hits neither restart the
     * clock nor repeat the start message. Both entities must share a level, the attacker must pass
     * player(), and the boss must be alive and eligible.
     */
    private static void engage(LivingEntity boss, ServerPlayer attacker) {
        if (!ENABLED.get() || !(boss.m_9236_() instanceof ServerLevel) || !boss.m_6084_() || !player(attacker)
                || boss.m_9236_() != attacker.m_9236_() || !eligible(boss)) return;
        CompoundTag data = boss.getPersistentData();
        // 10 = compound tag type
        if (data.m_128425_(DATA, 10)) return;
        CompoundTag timer = new CompoundTag();
        timer.m_128356_("started", now(boss));
        // Example: 15 minutes stores 18000 ticks, and the limit is fixed here for the whole
        // attempt.
        timer.m_128356_("limit", BossCombatClock.duration(MINUTES.get()));
        data.m_128365_(DATA, timer);
        announce(boss, "message.akashic_library.boss_timer.start", ChatFormatting.GOLD, attacker);
    }

    private static void check(LivingEntity boss) {
        if (!(boss.m_9236_() instanceof ServerLevel) || !boss.m_6084_()
                || !boss.getPersistentData().m_128425_(DATA, 10)) return;
        // Turning the feature off, or taming the boss, discards the timer instead of letting it
        // expire.
        if (!ENABLED.get() || pet(boss)) {
            boss.getPersistentData().m_128473_(DATA);
            return;
        }
        CompoundTag data = boss.getPersistentData().m_128469_(DATA);
        long now = now(boss);
        long started = data.m_128454_("started");
        long limit = data.m_128454_("limit");
        // A start tick later than now is reset to now, which restarts the attempt with its full
        // limit.
        if (started > now) {
            started = now;
            data.m_128356_("started", now);
        }
        // A stored limit of zero or less, or one above the 1440-minute maximum of 1728000 ticks,
        // is replaced by the current setting.
        if (limit <= 0L || limit > BossCombatClock.duration(1440)) {
            limit = BossCombatClock.duration(MINUTES.get());
            data.m_128356_("limit", limit);
        }
        // Example: started 1000, limit 18000 and now 17900 give 1100 remaining, which is under the
        // 1200-tick, one-minute warning threshold.
        long remaining = BossCombatClock.remaining(now, started, limit);
        if (remaining == 0L) {
            // Eligibility is checked again at expiry, so a boss that no longer qualifies just
            // loses its timer and is not healed.
            if (!eligible(boss)) {
                boss.getPersistentData().m_128473_(DATA);
                return;
            }
            float maxHealth = boss.m_21233_();
            // An invalid maximum health leaves the timer in place, so the heal is tried again on
            // the next check.
            if (maxHealth <= 0.0F || !Float.isFinite(maxHealth)) return;
            boss.m_21153_(maxHealth);
            boss.getPersistentData().m_128473_(DATA);
            announce(boss, "message.akashic_library.boss_timer.expired", ChatFormatting.RED, null);
        } else if (remaining <= 1200L && !data.m_128471_("warned")) {
            data.m_128379_("warned", true);
            announce(boss, "message.akashic_library.boss_timer.warning", ChatFormatting.YELLOW, null);
        }
    }

    /**
     * Runs at highest priority and also for canceled events, so checks and engagement happen
     * whether or not the attack lands. When the target is a player, the attacking actor is checked
     * and then engaged, which starts that mob's timer on aggression.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void attack(LivingAttackEvent event) {
        if (event.getEntity().m_9236_().m_5776_() || event.getAmount() <= 0.0F) return;
        check(event.getEntity());
        if (event.getEntity() instanceof ServerPlayer defender && player(defender)) {
            LivingEntity attacker = actor(event.getSource());
            if (attacker != null) { check(attacker); engage(attacker, defender); }
        }
    }

    @SubscribeEvent
    public static void damaged(PostDamageEvent event) {
        if (event.getEntity().m_9236_().m_5776_() || event.getNewDamage() <= 0.0F) return;
        if (actor(event.getSource()) instanceof ServerPlayer attacker) engage(event.getEntity(), attacker);
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void tick(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof LivingEntity boss) || boss.m_9236_().m_5776_() || !boss.m_6084_()) return;
        check(boss);
        if ((boss.f_19797_ % 20) == 0 && !boss.getPersistentData().m_128441_(DATA) && boss instanceof Mob mob
                && actor(mob.m_5448_()) instanceof ServerPlayer target) {
            engage(boss, target);
        }
    }

    /**
     * The child takes the parent's non-empty timer only if it has none or its own attempt started
     * later, so the earliest attempt carries over. Both entities must share a server-side level.
     */
    public static void inherit(Entity parent, Entity child) {
        if (parent == null || child == null || parent == child || parent.m_9236_().m_5776_() || !(child instanceof LivingEntity)
                || parent.m_9236_() != child.m_9236_()) return;
        CompoundTag timer = parent.getPersistentData().m_128469_(DATA);
        if (!timer.m_128456_() && (!child.getPersistentData().m_128441_(DATA)
                || timer.m_128454_("started") < child.getPersistentData().m_128469_(DATA).m_128454_("started"))) {
            child.getPersistentData().m_128365_(DATA, timer.m_6426_());
        }
    }

    @SubscribeEvent
    public static void converted(LivingConversionEvent.Post event) { inherit(event.getEntity(), event.getOutcome()); }
}
