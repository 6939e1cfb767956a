// Stand-in for Better Combat's client attack (its hook on the client's attack key): with a weapon that has Better Combat
// weapon attributes in the main hand, the attack key, unless aimed at a block, starts Better Combat's attack in place of
// the vanilla one: the living things within the weapon's range (getRangeForItem) are the targets of the attack request
// the client sends (ServerNetwork.handleAttackRequest), with the weapon's first attack animation.
package net.bettercombat.client;

import java.util.List;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.logic.PlayerAttackHelper;
import net.bettercombat.logic.WeaponRegistry;
import net.bettercombat.network.ServerNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.server.ServerLifecycleHooks;
import net.neoforged.bus.api.IEventBus;

public final class BetterCombatClient {
    private BetterCombatClient() {
    }

    public static void register(IEventBus gameBus) {
        ClientNetwork.initializeHandlers();
        gameBus.addListener((InputEvent.InteractionKeyMappingTriggered event) -> {
            Minecraft minecraft = Minecraft.getInstance();
            LocalPlayer player = minecraft.player;
            if (!event.isAttack() || player == null || minecraft.hitResult instanceof BlockHitResult block && block.getType() == HitResult.Type.BLOCK) return;
            ItemStack weapon = player.getMainHandItem();
            WeaponAttributes attributes = WeaponRegistry.getAttributes(weapon);
            if (attributes == null) return;
            event.setCanceled(true);
            double range = PlayerAttackHelper.getRangeForItem(player, weapon);
            List<LivingEntity> targets = player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(range),
                    target -> target != player && target.distanceTo(player) <= range);
            ServerPlayer attacker = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(player.getUUID());
            ServerNetwork.handleAttackRequest(attacker, false, targets.stream().mapToInt(LivingEntity::getId).toArray(),
                    attributes.attacks().length > 0 ? attributes.attacks()[0].animation() : "");
        });
    }
}
