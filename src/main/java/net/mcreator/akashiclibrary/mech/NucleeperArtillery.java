/*
 * Lets a player in a transformed mech of tier 3 or higher fire a shell that raises an Alex's Caves
 * nuclear explosion with griefing turned off. If a block stands between the eye and the muzzle,
 * the blast goes off at once at the hit point. Each blast is marked with the owner's UUID and
 * power in persistent data, and is also flagged through LibraryNuclearExplosionOwnership. targets
 * and target then use these marks to decide who the blast may affect. It affects nobody on the
 * client and, on the server, only entities not tied to the owner.
 */
package net.mcreator.akashiclibrary.mech;

import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.NuclearExplosionEntity;
import com.github.alexmodguy.alexscaves.server.potion.ACEffectRegistry;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;

/**
 * Server-authoritative Nucleeper integration for the Nuclear Mech.
 */
public final class NucleeperArtillery {
    public static final String OWNER = "akashic_nucleeper_owner", POWER = "akashic_nucleeper_power";

    /**
     * Needs the alexscaves mod loaded and the player's current form to be a transformed mech of
     * tier 3+. The mech must not be in flight, submarine or tunnel mode.
     */
    public static boolean eligible(Player player) {
        return ModList.get().isLoaded("alexscaves") && SteamMechRuntime.eligible(player)
                && SteamMechRuntime.form(player) instanceof SteamMechEntity mech && mech.isTransformation()
                && mech.tier() >= 3 && !mech.flightMode() && !mech.submarineMode() && !mech.tunnelMode();
    }

    public static Vec3 muzzle(ServerPlayer player) {
        // In model units, the muzzle sits 20 up plus 28.9 along the look pitch, centred sideways.
        // At pitch 0 that is 1.25 blocks up and about 1.81 blocks ahead; looking straight up (-90)
        // it rises to 48.9 units with no forward offset.
        double pitch = Math.toRadians(player.m_146909_());
        return NuclearMechWeaponMount.position(player.m_20182_(), player.m_146908_(), 0,
                20 - 28.9 * Math.sin(pitch), -28.9 * Math.cos(pitch));
    }

    public static boolean launch(ServerPlayer player, SteamMechEntity mech, double power) {
        // Checks eligibility again, checks that the given mech is still the player's form, and
        // requires two more player state checks to pass.
        if (!eligible(player) || SteamMechRuntime.form(player) != mech || !player.m_6084_() || player.m_5833_())
            return false;
        NucleeperShellEntity bullet = SteamMechRegistry.NUCLEEPER_SHELL.get().m_20615_(player.m_9236_());
        if (bullet == null)
            return false;
        Vec3 muzzle = muzzle(player);
        // A ray from the eye to the muzzle stops the shell from spawning inside a wall. Any block
        // hit detonates there, and the method reports success.
        BlockHitResult block = player.m_9236_().m_45547_(new ClipContext(player.m_146892_(), muzzle,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (block.m_6662_() != HitResult.Type.MISS) {
            explode(player, block.m_82450_(), power);
            return true;
        }
        bullet.m_5602_(player);
        bullet.setPower(power);
        bullet.m_146884_(muzzle);
        // Aims along the player's pitch and yaw at speed 1.6 with no spread. The result is whether
        // the level accepted the shell.
        bullet.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, 1.6F, 0);
        return player.m_9236_().m_7967_(bullet);
    }

    public static void explode(ServerPlayer player, Vec3 point, double power) {
        // Zero, negative or non-finite power produces no blast at all.
        if (!Double.isFinite(power) || power <= 0)
            return;
        NuclearExplosionEntity blast = ACEntityRegistry.NUCLEAR_EXPLOSION.get().m_20615_(player.m_9236_());
        if (blast == null)
            return;
        blast.m_146884_(point);
        blast.setSize(1);
        blast.setNoGriefing(true);
        blast.getPersistentData().m_128362_(OWNER, player.m_20148_());
        blast.getPersistentData().m_128347_(POWER, power);
        ((LibraryNuclearExplosionOwnership) blast).akashic$setArtillery(true);
        player.m_9236_().m_7967_(blast);
        // The owner and every nearby player within 64 blocks whom the blast cannot target are sent
        // an effect-removal packet. The packet only goes out when the server shows no such effect,
        // so it clears a client-side display without touching a real effect.
        clearGhostRadiation(player);
        for (ServerPlayer nearby : player.m_284548_().m_45976_(ServerPlayer.class,
                blast.m_20191_().m_82400_(64))) {
            if (!target(blast, nearby))
                clearGhostRadiation(nearby);
        }
    }

    private static void clearGhostRadiation(ServerPlayer player) {
        MobEffect radiation = ACEffectRegistry.IRRADIATED.get();
        if (!player.m_21023_(radiation))
            player.f_8906_.m_9829_(new ClientboundRemoveMobEffectPacket(player.m_19879_(), radiation));
    }

    public static boolean tagged(Entity blast) {
        // Either mark is enough to count as this artillery's blast.
        return blast.getPersistentData().m_128403_(OWNER)
                || blast instanceof LibraryNuclearExplosionOwnership owned && owned.akashic$isArtillery();
    }

    public static List<LivingEntity> targets(Entity blast, boolean client, List<LivingEntity> original) {
        if (!tagged(blast))
            return original;
        // The client always gets an empty list, and the server keeps only entities that target
        // accepts. Unmarked blasts keep their original list.
        return client ? List.of() : original.stream().filter(entity -> target(blast, entity)).toList();
    }

    public static ServerPlayer owner(Entity blast) {
        // Looks the owner up by UUID among online players. It returns null when there is no
        // server, no tag, or the owner is offline, and in that case target rejects everyone.
        return blast.m_20194_() != null && blast.getPersistentData().m_128403_(OWNER)
                ? blast.m_20194_().m_6846_().m_11259_(blast.getPersistentData().m_128342_(OWNER)) : null;
    }

    public static boolean target(Entity blast, Entity target) {
        ServerPlayer player = owner(blast);
        // Rejects the owner, any mech, allies in either direction, pets owned by the owner and the
        // owner's summons. Another player passes only when a server-wide check and the owner's
        // check against that player both hold.
        return player != null && target != player && !(target instanceof SteamMechEntity)
                && !target.m_7307_(player) && !player.m_7307_(target)
                && (!(target instanceof OwnableEntity owned) || !player.m_20148_().equals(owned.m_21805_()))
                && (!(target instanceof IMagicSummon summon) || summon.getSummoner() == null
                || !player.m_20148_().equals(summon.getSummoner().m_20148_()))
                && (!(target instanceof ServerPlayer other) || player.m_20194_().m_129799_() && player.m_7099_(other));
    }
}
