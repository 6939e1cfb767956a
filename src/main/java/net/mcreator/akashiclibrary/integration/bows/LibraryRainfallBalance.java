/*
 * Rebalances player-fired primary arrows in two stages. primary sets the base damage so it reaches
 * PRIMARY_DAMAGE net of a baseline and flags the arrow with full charge, and captureCharge then
 * records the draw strength from launch velocity. When the arrow joins a server level, the
 * lowest-priority handler multiplies its base damage by that charge once, guarded by APPLIED, and
 * copyPrimary carries the flags to duplicate arrows.
 */
package net.mcreator.akashiclibrary.integration.bows;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryRainfallBalance {
    public static final double PRIMARY_DAMAGE = 60.0;
    public static final String PRIMARY = "akashic_rainfall_primary";
    public static final String CHARGE = "akashic_rainfall_charge";
    public static final String APPLIED = "akashic_rainfall_charge_applied";
    private static final ResourceLocation VELOCITY = new ResourceLocation(
            "attributeslib", "arrow_velocity");

    private LibraryRainfallBalance() {}

    /**
     * Progress t is ticks over drawTicks capped at 1, eased as (t*t + 2t)/3: half draw gives (0.25
     * + 1)/3, about 0.417, and full draw gives 1.
     */
    public static float charge(int ticks, float drawTicks) {
        if (ticks <= 0 || !Float.isFinite(drawTicks) || drawTicks <= 0F) return 0F;
        float time = Math.min(1F, ticks / drawTicks);
        return (time * time + 2F * time) / 3F;
    }

    public static void primary(AbstractArrow arrow) {
        if (!(arrow.m_19749_()
                instanceof Player)) return;
        // The baseline is 2.0, plus 3.0 and the velocity attribute's m_22082_ value when
        // attributeslib is loaded and the attribute is registered; with no attributeslib and a
        // current base of 2, the new base is 60.
        double nativeBaseline = 2.0;
        Attribute velocity = ForgeRegistries.ATTRIBUTES.getValue(VELOCITY);
        if (ModList.get().isLoaded("attributeslib") && velocity != null) {
            nativeBaseline += 3.0 + velocity.m_22082_();
        }
        arrow.m_36781_(Math.max(0.0, PRIMARY_DAMAGE + arrow.m_36789_() - nativeBaseline));
        arrow.getPersistentData().m_128379_(PRIMARY, true);
        // Charge starts at 1.0 and APPLIED is removed so the join handler still scales the arrow.
        arrow.getPersistentData().m_128347_(CHARGE, 1.0);
        arrow.getPersistentData().m_128473_(APPLIED);
    }

    public static void captureCharge(AbstractArrow arrow, float velocity) {
        if (!arrow.getPersistentData().m_128471_(PRIMARY)
                || arrow.getPersistentData().m_128471_(APPLIED)) return;
        // Velocity divided by 3 and clamped to 0..1, so 1.5 gives 0.5; arrows already scaled are
        // left untouched.
        double charge = Float.isFinite(velocity)
                ? Math.max(0.0, Math.min(1.0, velocity / 3.0)) : 0.0;
        arrow.getPersistentData().m_128347_(CHARGE, charge);
    }

    public static void copyPrimary(AbstractArrow from, AbstractArrow to) {
        LibraryBowWeaponOrigin.copy(from, to);
        if (!from.getPersistentData().m_128471_(PRIMARY)) return;
        to.getPersistentData().m_128379_(PRIMARY, true);
        to.getPersistentData().m_128347_(CHARGE, from.getPersistentData().m_128459_(CHARGE));
        to.getPersistentData().m_128379_(APPLIED, from.getPersistentData().m_128471_(APPLIED));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void spawned(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_() || event.loadedFromDisk()
                || !(event.getEntity() instanceof AbstractArrow arrow)) return;
        CompoundTag data = arrow.getPersistentData();
        if (!data.m_128471_(PRIMARY) || data.m_128471_(APPLIED)) return;
        double charge = data.m_128459_(CHARGE);
        // Example: base 60 with stored charge 0.5 becomes 30; a non-finite charge zeroes the
        // damage.
        arrow.m_36781_(arrow.m_36789_() * (Double.isFinite(charge) ? Math.max(0.0, Math.min(1.0, charge)) : 0.0));
        data.m_128379_(APPLIED, true);
    }
}
