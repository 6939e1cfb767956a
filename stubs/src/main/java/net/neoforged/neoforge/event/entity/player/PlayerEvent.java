// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.PlayerEvent: called members only.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerEvent extends net.neoforged.neoforge.event.entity.living.LivingEvent {
    public PlayerEvent(Player player) {
        super(player);
    }

    @Override
    public Player getEntity() {
        return (Player) super.getEntity();
    }

    public static class Clone extends PlayerEvent {
        private final Player original;
        private final boolean wasDeath;

        public Player getOriginal() {
            return original;
        }

        public Clone(Player player, Player original, boolean wasDeath) {
            super(player);
            this.original = original;
            this.wasDeath = wasDeath;
        }

        public boolean isWasDeath() {
            return wasDeath;
        }
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        private final boolean endConquered;

        public PlayerRespawnEvent(Player player, boolean endConquered) {
            super(player);
            this.endConquered = endConquered;
        }

        public boolean isEndConquered() {
            return endConquered;
        }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        private final ResourceKey<Level> from;
        private final ResourceKey<Level> to;

        public ResourceKey<Level> getFrom() {
            return from;
        }

        public ResourceKey<Level> getTo() {
            return to;
        }

        public PlayerChangedDimensionEvent(Player player, ResourceKey<Level> from, ResourceKey<Level> to) {
            super(player);
            this.from = from;
            this.to = to;
        }
    }

    public static class StartTracking extends PlayerEvent {
        private final Entity target;

        public Entity getTarget() {
            return target;
        }

        public StartTracking(Player player, Entity target) {
            super(player);
            this.target = target;
        }
    }

    public static class StopTracking extends PlayerEvent {
        private final Entity target;

        public Entity getTarget() {
            return target;
        }

        public StopTracking(Player player, Entity target) {
            super(player);
            this.target = target;
        }
    }

    public static class NameFormat extends PlayerEvent {
        private final Component username;
        private Component displayname;

        public Component getUsername() {
            return username;
        }

        public Component getDisplayname() {
            return displayname;
        }

        public void setDisplayname(Component value) {
            this.displayname = value;
        }

        public NameFormat(Player player, Component username) {
            super(player);
            this.username = username;
            this.displayname = username;
        }

        public Component getDisplayName() {
            return displayname == null ? username : displayname;
        }

        public void setDisplayName(Component value) {
            displayname = value;
        }
    }

    public static class TabListNameFormat extends PlayerEvent {
        private Component displayName;

        public Component getDisplayName() {
            return displayName;
        }

        public void setDisplayName(Component value) {
            this.displayName = value;
        }

        public TabListNameFormat(Player player) {
            super(player);
        }
    }
}
