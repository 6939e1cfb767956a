// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector: "@s", "@a", "@p", "@e", a name or a UUID.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    private final String text;
    private final boolean playersOnly;
    private final boolean single;

    public EntitySelector(String text, boolean playersOnly, boolean single) {
        this.text = text;
        this.playersOnly = playersOnly;
        this.single = single;
    }

    public String getText() {
        return text;
    }

    public List<? extends Entity> findEntities(CommandSourceStack source) throws CommandSyntaxException {
        List<Entity> out = new ArrayList<>();
        List<ServerPlayer> players = source.getServer() == null ? List.of() : source.getServer().getPlayerList().getPlayers();
        switch (text) {
            case "@s" -> {
                if (source.getEntity() != null) out.add(source.getEntity());
            }
            case "@a" -> out.addAll(players);
            // Here "@r" returns the nearest player, just as "@p" does, whereas Minecraft picks a
            // random player.
            case "@p", "@r" -> {
                ServerPlayer nearest = null;
                double best = Double.MAX_VALUE;
                for (ServerPlayer p : players) {
                    double d = p.position().distanceToSqr(source.getPosition());
                    if (d < best) {
                        best = d;
                        nearest = p;
                    }
                }
                if (nearest != null) out.add(nearest);
            }
            case "@e" -> {
                if (source.getServer() != null) {
                    for (ServerLevel level : source.getServer().getAllLevels()) {
                        for (Entity e : level.getAllEntities()) out.add(e);
                    }
                }
            }
            // Any other text, including a selector with bracketed arguments such as
            // "@e[type=pig]", is compared whole against player names and UUID strings, unlike
            // Minecraft, which parses those arguments.
            default -> {
                for (ServerPlayer p : players) {
                    if (p.getGameProfile().getName().equals(text) || p.getStringUUID().equals(text)) out.add(p);
                }
                // The start names entities by the id number that `status` prints.
                if (text.matches("\\d+") && source.getServer() != null) {
                    for (ServerLevel level : source.getServer().getAllLevels()) {
                        Entity e = level.getEntity(Integer.parseInt(text));
                        if (e != null) out.add(e);
                    }
                }
            }
        }
        if (playersOnly) out.removeIf(e -> !(e instanceof ServerPlayer));
        return out;
    }

    public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
        List<? extends Entity> found = findEntities(source);
        if (found.isEmpty()) throw CommandSyntaxException.of("No entity was found");
        if (found.size() > 1) throw CommandSyntaxException.of("Only one entity is allowed, but the provided selector allows more than one");
        return found.get(0);
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : findEntities(source)) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> found = findPlayers(source);
        if (found.size() != 1) throw CommandSyntaxException.of("No player was found");
        return found.get(0);
    }

    public boolean isSingle() {
        return single;
    }

    @Override
    public String toString() {
        return text;
    }
}
