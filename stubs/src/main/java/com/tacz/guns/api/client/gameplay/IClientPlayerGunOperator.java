// Stand-in for TACZ's com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator: called members only.
package com.tacz.guns.api.client.gameplay;

import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.client.gameplay.LocalPlayerDataHolder;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.player.LocalPlayer;

public interface IClientPlayerGunOperator {
    static IClientPlayerGunOperator fromLocalPlayer(LocalPlayer player) {
        synchronized (Client.CLIENTS) {
            return Client.CLIENTS.computeIfAbsent(player, Client::new);
        }
    }

    LocalPlayerDataHolder getDataHolder();

    ShootResult shoot();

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

        @Override
        public ShootResult shoot() {
            IGunOperator operator = IGunOperator.fromLivingEntity(player);
            ShootResult result = operator.shoot(() -> 0f, () -> 0f, System.currentTimeMillis() - operator.getDataHolder().baseTimestamp);
            if (result == ShootResult.SUCCESS) data.clientShootTimestamp = System.currentTimeMillis();
            return result;
        }
    }
}
