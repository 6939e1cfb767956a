// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack: who runs a command, where, with which permission.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import standin.host.HostLog;

public class CommandSourceStack implements SharedSuggestionProvider {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    public static final SimpleCommandExceptionType ERROR_NOT_ENTITY = new SimpleCommandExceptionType(new LiteralMessage("An entity is required to run this command here"));

    private final MinecraftServer server;
    private final Vec3 worldPosition;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final Entity entity;

    public CommandSourceStack(MinecraftServer server, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
            String textName, Component displayName, Entity entity) {
        this.server = server;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.entity = entity;
    }

    public CommandSourceStack withEntity(Entity entity) {
        return new CommandSourceStack(server, worldPosition, rotation, level, permissionLevel, entity.getName().getString(), entity.getDisplayName(), entity);
    }

    public CommandSourceStack withPosition(Vec3 position) {
        return new CommandSourceStack(server, position, rotation, level, permissionLevel, textName, displayName, entity);
    }

    public CommandSourceStack withPermission(int permission) {
        return new CommandSourceStack(server, worldPosition, rotation, level, permission, textName, displayName, entity);
    }

    public CommandSourceStack withLevel(ServerLevel level) {
        return new CommandSourceStack(server, worldPosition, rotation, level, permissionLevel, textName, displayName, entity);
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public String getTextName() {
        return textName;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public Vec3 getPosition() {
        return worldPosition;
    }

    public Vec2 getRotation() {
        return rotation;
    }

    public Entity getEntity() {
        return entity;
    }

    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) throw ERROR_NOT_ENTITY.create();
        return entity;
    }

    public ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw ERROR_NOT_PLAYER.create();
    }

    public boolean isPlayer() {
        return entity instanceof ServerPlayer;
    }

    /**
     * Ignores broadcastToAdmins and logs every message; Minecraft shows it only if the source
     * accepts success output, and may also tell operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        HostLog.chat(message.get());
    }

    /**
     * Always logs; Minecraft sends the red failure text only when the source accepts failure
     * output.
     */
    public void sendFailure(Component message) {
        HostLog.chat(Component.empty().append(message).withStyle(net.minecraft.ChatFormatting.RED));
    }

    public void sendSystemMessage(Component message) {
        HostLog.chat(message);
    }

    // Production (SRG) names of the members above.
    public boolean m_6761_(int level) { return hasPermission(level); }
    public String m_81368_() { return getTextName(); }
    public MinecraftServer m_81377_() { return getServer(); }
    public ServerLevel m_81372_() { return getLevel(); }
    public Vec3 m_81371_() { return getPosition(); }
    public Vec2 m_81376_() { return getRotation(); }
    public Entity m_81373_() { return getEntity(); }
    public ServerPlayer m_230896_() { return getPlayer(); }
    public ServerPlayer m_81375_() throws CommandSyntaxException { return getPlayerOrException(); }
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) { sendSuccess(message, broadcastToAdmins); }
    public void m_81352_(Component message) { sendFailure(message); }
}
