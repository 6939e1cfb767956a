// Stand-in for TACZ's com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator: called members, and the reload key's request.
package com.tacz.guns.api.client.gameplay;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.gameplay.LocalPlayerDataHolder;
import com.tacz.guns.network.NetworkHandler;
import com.tacz.guns.network.message.ClientMessagePlayerReload;
import com.tacz.guns.network.message.ClientMessagePlayerShoot;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public interface IClientPlayerGunOperator {
    /**
     * This stub keeps one operator per player in a weak map; in TACZ the local player itself is
     * the operator.
     */
    static IClientPlayerGunOperator fromLocalPlayer(LocalPlayer player) {
        synchronized (Client.CLIENTS) {
            return Client.CLIENTS.computeIfAbsent(player, Client::new);
        }
    }

    LocalPlayerDataHolder getDataHolder();

    ShootResult shoot();

    void reload();

    final class Client implements IClientPlayerGunOperator {
        static final Map<LocalPlayer, IClientPlayerGunOperator> CLIENTS = new WeakHashMap<>();
        private final LocalPlayer player;
        private final LocalPlayerDataHolder data = new LocalPlayerDataHolder();

        Client(LocalPlayer player) {
            this.player = player;
        }

        @Override
        public LocalPlayerDataHolder getDataHolder() {
            return data;
        }

        /** The client's shot of its gun (the one drawn, else the held one): sent to the server, which fires it. */
        @Override
        public ShootResult shoot() {
            // Only a missing gun or an unknown id stops the shot here; TACZ's client also checks
            // cooldown, drawing and reloading.
            IGunOperator operator = IGunOperator.fromLivingEntity(player);
            Supplier<ItemStack> drawn = operator.getDataHolder().currentGunItem;
            ItemStack stack = drawn == null ? player.getMainHandItem() : drawn.get();
            IGun gun = IGun.getIGunOrNull(stack);
            if (gun == null) return ShootResult.NOT_GUN;
            if (TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).isEmpty()) return ShootResult.ID_NOT_EXIST;
            data.clientShootTimestamp = System.currentTimeMillis();
            NetworkHandler.CHANNEL.sendToServer(new ClientMessagePlayerShoot(player.getXRot(), player.getYRot(), data.clientShootTimestamp - operator.getDataHolder().baseTimestamp));
            return ShootResult.SUCCESS;
        }

        @Override
        public void reload() {
            NetworkHandler.CHANNEL.sendToServer(new ClientMessagePlayerReload());
        }
    }
}
