/*
 * Reload code wraps its work in duringReload. That method quotes the cost first, records in a
 * thread-local Scope whether mana will pay, runs the operation, and then compares magazine plus
 * chamber counts. It charges for each round actually added, or rolls the gun back. Code running
 * inside the operation calls supplies and payingInScope to learn whether mana covers this
 * shooter's reload; outside a scope, supplies works out a fresh quote. A quote is refused for
 * creative or spectator players, while infinite ammo is off or full burst is on, for guns using
 * dummy or inventory ammo, for unknown gun ids, and when the magazine is full or mana is short.
 */
package net.mcreator.akashiclibrary.spell;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.util.AttachmentDataUtils;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.network.SyncManaPacket;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Charges Iron's Spellbooks mana for rounds inserted during a reload while
 * infinite ammo is active. If mana is insufficient, the reload falls back to
 * normal ammo.
 */
public final class LibraryManaReload {

    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.DoubleValue COEFFICIENT;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        // Bounded to the range 1e-6 to 1e6, default 0.30, so the cost never falls to zero through
        // the coefficient. Example: 10 rounds of a 5-damage bullet at 0.30 cost 15 mana.
        COEFFICIENT = b.comment(
                                "Mana cost = newly inserted rounds * base bullet damage * coefficient.",
                                "No charge before ammo is inserted. Insufficient mana falls back to normal ammo.")
                        .defineInRange("infiniteAmmoManaCoefficient", 0.30D, 1.0E-6D, 1_000_000.0D);
        SPEC = b.build();
    }

    /**
     * Per thread, so reloads on different threads never see each other's scope. It holds only the
     * innermost scope, and the previous one is put back on exit.
     */
    private static final ThreadLocal<Scope> SCOPE = new ThreadLocal<>();

    /**
     * Shooters are compared by reference. supplied fixes the quote result at scope entry, so every
     * check during the same reload gives the same answer even while mana changes.
     */
    private static final class Scope {
        final LivingEntity shooter;
        final boolean supplied;

        Scope(LivingEntity shooter, boolean supplied) {
            this.shooter = shooter;
            this.supplied = supplied;
        }
    }

    /**
     * Snapshot taken before the reload: the magazine count, whether a round is chambered, the mana
     * per round, and the number of rounds needed to fill the magazine.
     */
    private record Quote(IGun gun, int magazine, boolean chamber, double unit, int needed) {
    }

    public static double cost(int rounds, double damage, double coefficient) {
        // Zero or negative rounds cost nothing.
        if (rounds <= 0) {
            return 0.0D;
        }
        double value = rounds * damage * coefficient;
        // Damage or coefficient at zero or below, or a product that overflows or is NaN, gives
        // infinity. quote then refuses the reload instead of charging nothing.
        return damage > 0.0D && coefficient > 0.0D && Double.isFinite(value)
                ? value
                : Double.POSITIVE_INFINITY;
    }

    private static Quote quote(LivingEntity shooter, ItemStack stack) {
        if (!(shooter instanceof Player player) || player.isCreative()
                || player.isSpectator() || !LibraryInfiniteAmmoRuntime.active(shooter)
                || LibraryFullBurstRuntime.active(shooter)) {
            return null;
        }
        IGun gun = IGun.getIGunOrNull(stack);
        if (gun == null || gun.useDummyAmmo(stack) || gun.useInventoryAmmo(stack)) {
            return null;
        }
        java.util.Optional<CommonGunIndex> optionalIndex = TimelessAPI.getCommonGunIndex(gun.getGunId(stack));
        if (optionalIndex.isEmpty()) {
            return null;
        }
        GunData gunData = optionalIndex.get().getGunData();
        int magazine = gun.getCurrentAmmoCount(stack);
        int available = magazine;
        int ammoCapacity = AttachmentDataUtils.getAmmoCountWithAttachment(stack, gunData);
        // The chamber is not counted here. Example: capacity 30 with 12 loaded needs 18.
        int needed = Math.max(0, ammoCapacity - available);
        double unit = cost(1, gunData.getBulletData().getDamageAmount(), COEFFICIENT.get());
        float mana = MagicData.getPlayerMagicData(player).getMana();
        // Mana must cover the whole refill up front. Example: 18 rounds at 1.5 each need 27 mana.
        if (needed <= 0 || !Float.isFinite(mana) || !Double.isFinite(unit) || mana < needed * unit) {
            return null;
        }
        boolean chamber = gun.hasBulletInBarrel(stack);
        return new Quote(gun, magazine, chamber, unit, needed);
    }

    public static boolean supplies(LivingEntity shooter) {
        if (shooter.level().isClientSide()) {
            // The client only checks whether infinite ammo is active; mana is
            // settled on the server.
            return LibraryInfiniteAmmoRuntime.active(shooter);
        }
        Scope scope = SCOPE.get();
        // Inside a scope for the same shooter, the answer fixed at entry is reused and no new
        // quote is made.
        if (scope != null && scope.shooter == shooter) {
            return scope.supplied;
        }
        // Outside a scope, the main-hand item is quoted as the gun.
        return quote(shooter, shooter.getMainHandItem()) != null;
    }

    public static boolean payingInScope(LivingEntity shooter) {
        Scope scope = SCOPE.get();
        return scope != null && scope.shooter == shooter && scope.supplied;
    }

    public static <T> T duringReload(LivingEntity shooter, ItemStack stack, Supplier<T> operation) {
        if (!(shooter instanceof ServerPlayer player)) {
            return operation.get();
        }
        Scope previous = SCOPE.get();
        if (previous != null && previous.shooter == shooter) {
            // A nested call for the same shooter is settled by the outer scope.
            return operation.get();
        }
        Quote quote = quote(shooter, stack);
        // The scope is set even when the quote is null, so supplies returns false for the whole
        // reload.
        Scope scope = new Scope(shooter, quote != null);
        SCOPE.set(scope);
        boolean sampled = false;
        int magazine = 0;
        boolean chamber = false;
        try {
            if (quote != null) {
                magazine = quote.magazine;
                chamber = quote.chamber;
                sampled = true;
            }
            return operation.get();
        } finally {
            try {
                if (sampled) {
                    // Long arithmetic leaves room for adding the chambered round without overflow.
                    long before = (long) magazine + (chamber ? 1L : 0L);
                    int currentMagazine = quote.gun.getCurrentAmmoCount(stack);
                    boolean currentChamber = quote.gun.hasBulletInBarrel(stack);
                    long after = (long) currentMagazine + (currentChamber ? 1L : 0L);
                    // Only increases are charged; a drop in rounds counts as zero.
                    long added = Math.max(0L, after - before);
                    if (added > 0L) {
                        MagicData magic = MagicData.getPlayerMagicData(player);
                        float mana = magic.getMana();
                        double charge = added * quote.unit;
                        // One extra round beyond needed is accepted when the chamber started
                        // empty, because the reload may also chamber a round. Example: needed 18
                        // with an empty chamber allows up to 19.
                        if (added > quote.needed + (quote.chamber ? 0L : 1L) || !Float.isFinite(mana)
                                || !Double.isFinite(charge) || charge > mana) {
                            // More rounds than quoted or not enough mana: undo the refill.
                            quote.gun.setCurrentAmmoCount(stack, quote.magazine);
                            quote.gun.setBulletInBarrel(stack, quote.chamber);
                        } else {
                            // charge is at most mana on this branch, so the clamp only covers
                            // float rounding.
                            magic.setMana((float) Math.max(0.0D, mana - charge));
                            PacketDistributor.sendToPlayer(player, new SyncManaPacket(magic));
                        }
                    }
                }
            } finally {
                // The outer scope is put back, or the thread-local is cleared, so no old scope
                // carries over to a later call on the same thread.
                if (previous == null) {
                    SCOPE.remove();
                } else {
                    SCOPE.set(previous);
                }
            }
        }
    }
}
