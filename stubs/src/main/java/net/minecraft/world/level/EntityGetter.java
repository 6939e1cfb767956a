// Stand-in for Minecraft's net.minecraft.world.level.EntityGetter: called members only.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter);

    <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter);

    List<? extends Player> players();

    default List<Entity> getEntities(Entity except, AABB box) {
        // Accepts every entity, spectators too; Minecraft's two-argument form filters with
        // EntitySelector.NO_SPECTATORS.
        return getEntities(except, box, e -> true);
    }

    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        // Accepts every entity, spectators too; Minecraft's two-argument form filters with
        // EntitySelector.NO_SPECTATORS.
        return getEntitiesOfClass(type, box, e -> true);
    }

    default Player getPlayerByUUID(UUID id) {
        for (Player player : players()) {
            if (id.equals(player.getUUID())) return player;
        }
        return null;
    }

    default Player getNearestPlayer(double x, double y, double z, double distance, Predicate<Entity> filter) {
        Player best = null;
        double bestDist = -1.0D;
        for (Player player : players()) {
            if (filter != null && !filter.test(player)) continue;
            double d = player.distanceToSqr(x, y, z);
            if ((distance < 0.0D || d < distance * distance) && (bestDist < 0.0D || d < bestDist)) {
                best = player;
                bestDist = d;
            }
        }
        return best;
    }

    default List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) { return getEntities(except, box, filter); }
    default List<Entity> m_45933_(Entity except, AABB box) { return getEntities(except, box); }
    default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) { return getEntitiesOfClass(type, box, filter); }
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return getEntitiesOfClass(type, box); }
    default List<? extends Player> m_6907_() { return players(); }
    default Player m_46003_(UUID id) { return getPlayerByUUID(id); }
}
