/*
 * Provides a cosmetic blood-slash entity: hit detection and both hit callbacks are empty, so it
 * affects nothing, and it is never saved. Each tick advances the animation timer, moves the entity
 * by its delta movement on the client side only, and discards it after 20 ticks.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.entity.spells.blood_slash.BloodSlashProjectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LibraryBloodWaveVisual extends BloodSlashProjectile {
    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "akashic_library");
    /**
     * The 2.4 × 0.4 size matches the radius of 1.2 set in the constructor; the entity is sent to
     * clients every tick and excluded from saving.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LibraryBloodWaveVisual>> TYPE = REGISTRY.register("blood_wave_visual",
            () -> EntityType.Builder.of(LibraryBloodWaveVisual::new, MobCategory.MISC).sized(2.4F, 0.4F).clientTrackingRange(64).updateInterval(1).noSave().build("akashic_library:blood_wave_visual"));

    private int visualAge;

    public LibraryBloodWaveVisual(EntityType<? extends LibraryBloodWaveVisual> entityType, Level level) {
        super(entityType, level);
        setRadius(1.2F);
        // oldBB is seeded from the current box so that it is set before the first tick.
        oldBB = getBoundingBox();
        setNoGravity(true);
    }

    @Override
    public void tick() {
        // Replaces the projectile tick entirely, capturing oldBB before the position changes.
        oldBB = getBoundingBox();
        baseTick();
        animationTime++;
        if (level().isClientSide())
            setPos(position().add(getDeltaMovement()));
        // visualAge counts ticks, and the entity is discarded on the 21st tick.
        if (++visualAge > 20)
            discard();
    }

    @Override
    public void handleHitDetection() {}

    @Override
    protected void onHitEntity(EntityHitResult hitResult) {}

    @Override
    protected void onHitBlock(BlockHitResult hitResult) {}

    @Override
    public boolean shouldBeSaved() {
        return false;
    }
}
