// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument: resolves selectors and player names.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;
    private final boolean playersOnly;

    protected EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument entity() {
        return new EntityArgument(true, false);
    }

    public static EntityArgument entities() {
        return new EntityArgument(false, false);
    }

    public static EntityArgument player() {
        return new EntityArgument(true, true);
    }

    public static EntityArgument players() {
        return new EntityArgument(false, true);
    }

    public static Entity getEntity(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSingleEntity(context.getSource());
    }

    public static Collection<? extends Entity> getEntities(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<? extends Entity> found = context.getArgument(name, EntitySelector.class).findEntities(context.getSource());
        if (found.isEmpty()) throw CommandSyntaxException.of("No entity was found");
        return found;
    }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        List<ServerPlayer> found = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (found.isEmpty()) throw CommandSyntaxException.of("No player was found");
        return found;
    }

    // Production (SRG) names of the members above.
    public static EntityArgument m_91449_() { return entity(); }
    public static EntityArgument m_91466_() { return player(); }
    public static EntityArgument m_91470_() { return players(); }
    public static Entity m_91452_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException { return getEntity(context, name); }
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException { return getPlayer(context, name); }
    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException { return getPlayers(context, name); }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String text;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            if (!reader.canRead()) throw CommandSyntaxException.at(reader, "Expected selector type");
            char type = reader.read();
            if ("spare".indexOf(type) < 0) {
                reader.setCursor(start);
                throw CommandSyntaxException.at(reader, "Unknown selector type '@" + type + "'");
            }
            text = "@" + type;
            // Rejects any bracketed selector options, which Minecraft parses, such as a type or
            // distance filter.
            if (reader.canRead() && reader.peek() == '[') {
                reader.setCursor(start);
                throw CommandSyntaxException.at(reader, "Selector arguments are not supported here");
            }
        } else {
            while (reader.canRead() && reader.peek() != ' ') reader.skip();
            text = reader.getString().substring(start, reader.getCursor());
            if (text.isEmpty()) throw CommandSyntaxException.at(reader, "Invalid name or UUID");
        }
        if (playersOnly && text.equals("@e")) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Only players may be affected by this command, but the provided selector includes entities");
        }
        if (single && (text.equals("@a") || text.equals("@e"))) {
            reader.setCursor(start);
            throw CommandSyntaxException.at(reader, "Only one entity is allowed, but the provided selector allows more than one");
        }
        return new EntitySelector(text, playersOnly, single);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Offers only @s, @p and @a whatever the source's permission; Minecraft also offers @r
        // and, for entity arguments, @e, and offers selectors only to sources with permission
        // level 2.
        List<String> names = new ArrayList<>(List.of("@s", "@p", "@a"));
        if (context.getSource() instanceof CommandSourceStack source && source.getServer() != null) {
            for (ServerPlayer p : source.getServer().getPlayerList().getPlayers()) names.add(p.getGameProfile().getName());
        }
        return SharedSuggestionProvider.suggest(names, builder);
    }
}
