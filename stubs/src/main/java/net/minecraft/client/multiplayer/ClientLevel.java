// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's copy of a level.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    private final ClientPacketListener connection;
    /**
     * The server level the client player is in (set by the host): its entities stand in the client's copy too, as the
     * spawn packets put them there, one object each in this one process; the server player is the local player here.
     */
    public Supplier<Level> server = () -> null;

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension) {
        super(dimension, true);
        this.connection = connection;
    }

    private Level mirrored() {
        Level level = server.get();
        return level == null || !level.dimension().equals(dimension()) ? null : level;
    }

    private boolean mirrors(Entity entity) {
        return !(entity instanceof Player) && getEntity(entity.getUUID()) == null;
    }

    @Override
    public Entity getEntity(int id) {
        Entity own = super.getEntity(id);
        Level level = mirrored();
        if (own != null || level == null) return own;
        Entity entity = level.getEntity(id);
        return entity == null || entity instanceof Player ? null : entity;
    }

    @Override
    public Iterable<Entity> getAllEntities() {
        List<Entity> list = new ArrayList<>();
        super.getAllEntities().forEach(list::add);
        Level level = mirrored();
        if (level != null) level.getAllEntities().forEach(e -> { if (mirrors(e)) list.add(e); });
        return list;
    }

    @Override
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> list = super.getEntities(except, box, filter);
        Level level = mirrored();
        if (level != null) level.getEntities(except, box, filter).forEach(e -> { if (mirrors(e)) list.add(e); });
        return list;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> list = super.getEntitiesOfClass(type, box, filter);
        Level level = mirrored();
        if (level != null) level.getEntitiesOfClass(type, box, filter).forEach(e -> { if (mirrors(e)) list.add(e); });
        return list;
    }

    /** The server level's blocks, as the chunk and block update packets bring them to the client. */
    @Override
    public BlockState getBlockState(BlockPos pos) {
        Level level = mirrored();
        return level == null ? super.getBlockState(pos) : level.getBlockState(pos);
    }

    /** Each client tick: its own entities (the mirrored ones are the server's, ticked there), a passenger through its vehicle. */
    public void tickEntities() {
        List<Entity> entities = new ArrayList<>();
        super.getAllEntities().forEach(entities::add);
        for (Entity entity : entities) {
            if (entity.isRemoved()) continue;
            if (entity.getVehicle() != null) tickPassenger(entity.getVehicle(), entity);
            else tickNonPassenger(entity);
        }
    }

    public void tickNonPassenger(Entity entity) {
        entity.tick();
    }

    private void tickPassenger(Entity vehicle, Entity passenger) {
        passenger.tick();
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public Iterable<Entity> entitiesForRendering() {
        return getAllEntities();
    }

    public Iterable<Entity> m_104735_() {
        return entitiesForRendering();
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return players();
    }

    @Override
    public List<AbstractClientPlayer> players() {
        List<AbstractClientPlayer> list = new ArrayList<>();
        for (Player player : super.players()) {
            if (player instanceof AbstractClientPlayer client) list.add(client);
        }
        return list;
    }
}
