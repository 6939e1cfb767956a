/*
 * Gives the ender dragon a synced CompoundTag of sovereign state, a lazily created
 * SovereignDragonController and tether queries. Whenever SovereignDragonController.applies is
 * true, it takes over aiStep. On the side where the level's f_46443_ flag is set, the tick
 * interpolates position and yaw and updates parts. On the other side it pins the phase, runs the
 * shadowed m_31160_, ticks the controller and updates the linked fight. The tether answer comes
 * from the synced tag on one side and from the controller on the other.
 */
package net.mcreator.akashiclibrary.mixin;

import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonAccess;
import net.mcreator.akashiclibrary.boss.sovereign.SovereignDragonController;
import net.mcreator.akashiclibrary.boss.support.BossTetherSource;
import net.mcreator.akashiclibrary.combat.ParryUnstaggerable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.end.EndDragonFight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The added interfaces are answered from this dragon's synced state and controller.
 */
@Mixin(EnderDragon.class)
public abstract class LibrarySovereignDragonMixin extends Mob implements SovereignDragonAccess, BossTetherSource, ParryUnstaggerable {
    /**
     * Vanilla fight reference; when it is null, aiStep fills it in from the server level.
     */
    @Shadow private EndDragonFight f_31073_;
    /**
     * Shadowed without remapping. aiStep copies f_20888_ into it each tick and clears it once the
     * held player's m_213877_ is true.
     */
    @Shadow(remap = false) private Player unlimitedLastHurtByPlayer;

    /**
     * The empty body is replaced by the real vanilla method when the mixin applies; aiStep calls
     * it on the non-f_46443_ side each tick.
     */
    @Shadow private void m_31160_() {}

    /**
     * Accessor key registered for EnderDragon carrying a CompoundTag, so the sovereign state
     * travels with the entity's synced data.
     */
    @Unique private static final EntityDataAccessor<CompoundTag> AKASHIC_SOVEREIGN =
            SynchedEntityData.m_135353_(EnderDragon.class, EntityDataSerializers.f_135042_);
    /**
     * Stays null until akashic$sovereignController is first called, which is why tetherActive and
     * the death branch check for null.
     */
    @Unique private SovereignDragonController akashic$controller;

    protected LibrarySovereignDragonMixin(EntityType<? extends Mob> type, Level level) { super(type, level); }

    /**
     * Defines the key with an empty tag after vanilla's own definitions, so reads of the state
     * have an entry to return from the start.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void akashic$define(CallbackInfo ci) { f_19804_.m_135372_(AKASHIC_SOVEREIGN, new CompoundTag()); }

    @Inject(method = "createAttributes", at = @At("RETURN"))
    private static void akashic$attributes(CallbackInfoReturnable<AttributeSupplier.Builder> ci) {
        // Adds two attribute values to the builder that vanilla createAttributes returns; builders
        // from other types are not touched.
        ci.getReturnValue().m_22268_(Attributes.f_22281_, 28.72).m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    public CompoundTag akashic$sovereignState() { return f_19804_.m_135370_(AKASHIC_SOVEREIGN); }

    /**
     * Writing through the synced data lets the other side read the updated tag from
     * akashic$sovereignState.
     */
    @Override
    public void akashic$sovereignState(CompoundTag state) { f_19804_.m_135381_(AKASHIC_SOVEREIGN, state); }

    @Override
    public SovereignDragonController akashic$sovereignController() {
        if (akashic$controller == null) akashic$controller = new SovereignDragonController();
        return akashic$controller;
    }

    @Override
    public boolean tetherActive() {
        // Where f_46443_ is set, a tether counts as active only when the synced tag has a "Tether"
        // entry and that entry's "Age" is at least 0. Elsewhere the controller must exist and
        // report an active tether.
        return m_9236_().f_46443_ ? akashic$sovereignState().m_128469_("Tether").m_128451_("Age") >= 0
                && akashic$sovereignState().m_128441_("Tether") : akashic$controller != null && akashic$controller.tetherActive();
    }

    @Override
    public double tetherReferenceY() { return m_20186_(); }

    // Replaces the vanilla dragon AI entirely while the sovereign controller applies.
    @Inject(method = "aiStep", at = @At("HEAD"), cancellable = true)
    private void akashic$groundSovereign(CallbackInfo ci) {
        EnderDragon dragon = (EnderDragon) (Object) this;
        // Dragons the controller doesn't apply to keep the vanilla aiStep untouched.
        if (!SovereignDragonController.applies(dragon)) return;
        if (f_31073_ == null && m_9236_() instanceof ServerLevel server) {
            EndDragonFight fight = server.m_8586_();
            // Links the fight only when this dragon's UUID equals the value the fight returns from
            // m_288211_, so another dragon is never attached to it.
            if (fight != null && m_20148_().equals(fight.m_288211_())) f_31073_ = fight;
        }
        if (f_20888_ != null) unlimitedLastHurtByPlayer = f_20888_;
        if (unlimitedLastHurtByPlayer != null && unlimitedLastHurtByPlayer.m_213877_()) unlimitedLastHurtByPlayer = null;
        // Runs before the m_21224_ check, so the same tick's check sees the m_21153_ change when
        // the phase type is f_31386_.
        if (!m_9236_().f_46443_ && dragon.m_31157_().m_31415_().m_7309_() == EnderDragonPhase.f_31386_) m_21153_(0.0F);
        // The dying path clears controller state on the non-f_46443_ side and returns without
        // cancelling, so the original aiStep still runs that tick.
        if (m_21224_()) {
            if (!m_9236_().f_46443_ && akashic$controller != null) akashic$controller.clear(dragon);
            return;
        }

        if (m_9236_().f_46443_) {
            if (f_20903_ > 0) {
                // Moves a 1/f_20903_ share of the way toward the target each tick. Example: with x
                // at 0, target 9 and counter 3, x becomes 3, then (9-3)/2 gives 6, then 9 as the
                // counter counts down to 0.
                double x = m_20185_() + (f_20904_ - m_20185_()) / f_20903_;
                double y = m_20186_() + (f_20905_ - m_20186_()) / f_20903_;
                double z = m_20189_() + (f_20906_ - m_20189_()) / f_20903_;
                m_146922_(m_146908_() + (float) Mth.m_14175_(f_20907_ - m_146908_()) / f_20903_);
                m_146926_(0.0F);
                f_20903_--;
                m_6034_(x, y, z);
            }
            // Copies the current yaw into f_20883_ and f_20885_ each tick, whether or not
            // interpolation ran, before the parts are positioned.
            f_20883_ = f_20885_ = m_146908_();
            SovereignDragonController.updateParts(dragon);
        } else {
            // The phase is forced to f_31387_ every tick, before m_31160_ and the controller tick
            // run.
            dragon.m_31157_().m_31416_(EnderDragonPhase.f_31387_);
            m_31160_();
            akashic$sovereignController().tick(dragon);
            if (f_31073_ != null) f_31073_.m_64096_(dragon);
        }
        // Cancelling here means none of the vanilla aiStep runs for a live dragon under the
        // controller.
        ci.cancel();
    }
}
