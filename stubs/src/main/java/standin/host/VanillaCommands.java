// Stand-in for Minecraft's own commands that the jobs type (give, summon, setblock, tp, execute in, kill, advancement,
// time, reload): registered on the server's dispatcher before RegisterCommandsEvent, as the game registers its own.
package standin.host;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.ShortTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;

final class VanillaCommands {
    private VanillaCommands() {
    }

    static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each target gets one stack of the full count, even past the item's maximum stack size;
        // the game's give splits the count into stacks of that size.
        dispatcher.register(op("give").then(Commands.argument("targets", EntityArgument.players())
                .then(Commands.argument("item", new Id<>(BuiltInRegistries.ITEM, "item")).executes(c -> give(c, 1))
                        .then(Commands.argument("count", IntegerArgumentType.integer(1)).executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));
        dispatcher.register(op("summon").then(Commands.argument("entity", new Id<>(BuiltInRegistries.ENTITY_TYPE, "entity")).executes(c -> summon(c, c.getSource().getPosition(), null))
                .then(Commands.argument("pos", Vec3Argument.vec3()).executes(c -> summon(c, Vec3Argument.getVec3(c, "pos"), null))
                        .then(Commands.argument("nbt", (ArgumentType<Tag>) VanillaCommands::snbt).executes(c -> summon(c, Vec3Argument.getVec3(c, "pos"), c.getArgument("nbt", Tag.class)))))));
        dispatcher.register(op("setblock").then(Commands.argument("pos", Vec3Argument.vec3(false))
                .then(Commands.argument("block", new Id<>(BuiltInRegistries.BLOCK, "block")).executes(VanillaCommands::setblock))));
        dispatcher.register(op("tp").then(Commands.argument("location", Vec3Argument.vec3()).executes(c -> teleport(c.getSource(), Vec3Argument.getVec3(c, "location")))));
        // Only the form execute in <dimension> run <command> exists here; the game's execute also
        // takes its other subcommands and chains them.
        dispatcher.register(op("execute").then(Commands.literal("in").then(Commands.argument("dimension", ResourceLocationArgument.id())
                .then(Commands.literal("run").then(Commands.argument("command", StringArgumentType.greedyString()).executes(VanillaCommands::executeIn))))));
        dispatcher.register(op("kill").executes(c -> kill(c.getSource(), List.of(c.getSource().getEntityOrException())))
                .then(Commands.argument("targets", EntityArgument.entities()).executes(c -> kill(c.getSource(), EntityArgument.getEntities(c, "targets")))));
        dispatcher.register(op("advancement").then(Commands.literal("grant").then(Commands.argument("targets", EntityArgument.players())
                .then(Commands.literal("only").then(Commands.argument("advancement", ResourceLocationArgument.id()).executes(VanillaCommands::grant))))));
        dispatcher.register(op("time").then(Commands.literal("set")
                .then(Commands.literal("day").executes(c -> time(c.getSource(), 1000)))
                .then(Commands.literal("night").executes(c -> time(c.getSource(), 13000)))
                .then(Commands.argument("time", IntegerArgumentType.integer(0)).executes(c -> time(c.getSource(), IntegerArgumentType.getInteger(c, "time"))))));
        dispatcher.register(op("reload").executes(c -> {
            c.getSource().sendSuccess(() -> Component.literal("Reloading!"), true);
            // The packs already selected are reloaded without looking for new ones, which the
            // game's reload also does before reloading.
            c.getSource().getServer().reloadResources(c.getSource().getServer().getPackRepository().getSelectedIds());
            return 0;
        }));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> op(String name) {
        return Commands.literal(name).requires(s -> s.hasPermission(2));
    }

    private static int give(CommandContext<CommandSourceStack> c, int count) throws CommandSyntaxException {
        Parsed<?> item = c.getArgument("item", Parsed.class);
        int given = 0;
        for (ServerPlayer player : EntityArgument.getPlayers(c, "targets")) {
            ItemStack stack = new ItemStack((net.minecraft.world.item.Item) item.value(), count);
            if (item.tag() != null) stack.setTag(item.tag().copy());
            if (!player.getInventory().add(stack)) player.drop(stack, false);
            given++;
        }
        String name = item.id().toString();
        c.getSource().sendSuccess(() -> Component.literal("Gave " + count + " [" + name + "] to " + c.getSource().getTextName()), true);
        return given;
    }

    private static int summon(CommandContext<CommandSourceStack> c, Vec3 pos, Tag nbt) {
        Parsed<?> type = c.getArgument("entity", Parsed.class);
        ServerLevel level = c.getSource().getLevel();
        if (!net.minecraft.world.level.Level.isInSpawnableBounds(BlockPos.containing(pos))) {
            c.getSource().sendFailure(Component.literal("Invalid position for summon"));
            return 0;
        }
        Entity entity = ((EntityType<?>) type.value()).create(level);
        if (entity == null) {
            c.getSource().sendFailure(Component.literal("Unable to summon entity"));
            return 0;
        }
        // Only the entity's own data is read here; the game's summon reads the tag recursively, so
        // passengers listed in it spawn too.
        if (nbt instanceof CompoundTag tag) entity.load(tag);
        entity.moveTo(pos.x, pos.y, pos.z, entity.getYRot(), entity.getXRot());
        // The mob's finalizeSpawn runs here even when a data tag was given; the game's summon runs
        // it only when no tag is given.
        if (entity instanceof Mob mob && Spawns.finalizeSpawn(mob, level, MobSpawnType.COMMAND) || !level.addFreshEntity(entity)) {
            c.getSource().sendFailure(Component.literal("Unable to summon entity"));
            return 0;
        }
        c.getSource().sendSuccess(() -> Component.literal("Summoned new ").append(entity.getDisplayName()).append(" (id " + entity.getId() + ")"), true);
        return 1;
    }

    private static int setblock(CommandContext<CommandSourceStack> c) {
        Parsed<?> block = c.getArgument("block", Parsed.class);
        BlockPos pos = BlockPos.containing(Vec3Argument.getVec3(c, "pos"));
        ServerLevel level = c.getSource().getLevel();
        BlockState state = ((Block) block.value()).defaultBlockState();
        for (String property : block.properties().split(",")) {
            String[] pair = property.split("=");
            // A property name or value that the block lacks is skipped without error; the game's
            // block state parser rejects the command instead.
            if (pair.length == 2) state = with(state, state.getBlock().getStateDefinition().getProperty(pair[0].trim()), pair[1].trim());
        }
        if (!level.setBlock(pos, state, 3) && block.tag() == null) {
            c.getSource().sendFailure(Component.literal("Could not set the block"));
            return 0;
        }
        BlockEntity entity = level.getBlockEntity(pos);
        if (entity != null && block.tag() != null) entity.loadWithComponents(block.tag(), level.registryAccess());
        c.getSource().sendSuccess(() -> Component.literal("Changed the block at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ()), true);
        return 1;
    }

    /** The state with the property named in `[name=value]` at that value; an unknown name or value leaves it as it is. */
    static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return property == null ? state : property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }

    private static int teleport(CommandSourceStack source, Vec3 to) throws CommandSyntaxException {
        Entity entity = source.getEntityOrException();
        if (entity instanceof ServerPlayer player) player.teleportTo(source.getLevel(), to.x, to.y, to.z, player.getYRot(), player.getXRot());
        else entity.teleportTo(to.x, to.y, to.z);
        // The teleported entity stops falling and stands, as the game's teleport command leaves it.
        entity.setDeltaMovement(entity.getDeltaMovement().multiply(1.0, 0.0, 1.0));
        entity.setOnGround(true);
        entity.fallDistance = 0.0F;
        source.sendSuccess(() -> Component.literal("Teleported ").append(entity.getDisplayName())
                .append(String.format(" to %.2f, %.2f, %.2f", to.x, to.y, to.z)), true);
        return 1;
    }

    private static int executeIn(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.getId(c, "dimension");
        ServerLevel level = c.getSource().getServer().getLevel(ResourceKey.create(Registries.DIMENSION, id));
        if (level == null) throw CommandSyntaxException.of("Unknown dimension '" + id + "'");
        CommandSourceStack source = c.getSource().withLevel(level);
        return source.getServer().getCommands().getDispatcher().execute(StringArgumentType.getString(c, "command"), source);
    }

    /** The game's kill: living targets take generic_kill damage down to death; others are removed. */
    private static int kill(CommandSourceStack source, java.util.Collection<? extends Entity> targets) {
        for (Entity entity : targets) {
            if (entity instanceof LivingEntity living) living.hurt(living.damageSources().genericKill(), Float.MAX_VALUE);
            else entity.kill();
        }
        source.sendSuccess(() -> Component.literal("Killed " + targets.size() + " entities"), true);
        return targets.size();
    }

    private static int grant(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.getId(c, "advancement");
        AdvancementHolder holder = c.getSource().getServer().getAdvancements().get(id);
        if (holder == null) throw CommandSyntaxException.of("No advancement was found by the name '" + id + "'");
        int granted = 0;
        for (ServerPlayer player : EntityArgument.getPlayers(c, "targets")) {
            var progress = player.getAdvancements().getOrStartProgress(holder);
            if (progress.isDone()) continue;
            // The progress is marked done directly and only the earn event is posted; the game's
            // grant awards each remaining criterion through the player's advancements, which also
            // gives the rewards.
            progress.setDone(true);
            NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.AdvancementEvent.AdvancementEarnEvent(player, holder));
            granted++;
        }
        if (granted == 0) throw CommandSyntaxException.of("Couldn't grant advancement [" + id + "] as they already have it");
        c.getSource().sendSuccess(() -> Component.literal("Granted the advancement [" + id + "] to " + c.getSource().getTextName()), true);
        return granted;
    }

    private static int time(CommandSourceStack source, int time) {
        for (ServerLevel level : source.getServer().getAllLevels()) level.setDayTime(time);
        source.sendSuccess(() -> Component.literal("Set the time to " + time), true);
        return time;
    }

    /** A registry id, with the `[name=value,...]` block state properties and the `{nbt}` that may follow it (an item's tag, an entity's or block entity's data). */
    record Parsed<T>(ResourceLocation id, T value, CompoundTag tag, String properties) {
    }

    private record Id<T>(Registry<T> registry, String kind) implements ArgumentType<Parsed<T>> {
        @Override
        public Parsed<T> parse(StringReader reader) throws CommandSyntaxException {
            int start = reader.getCursor();
            while (reader.canRead() && " {[".indexOf(reader.peek()) < 0) reader.skip();
            ResourceLocation id = ResourceLocation.tryParse(reader.getString().substring(start, reader.getCursor()));
            if (id == null || !registry.containsKey(id)) {
                reader.setCursor(start);
                throw CommandSyntaxException.at(reader, "Unknown " + kind + " '" + reader.getRemaining().split(" ")[0] + "'");
            }
            String properties = "";
            if (reader.canRead() && reader.peek() == '[') {
                int from = reader.getCursor() + 1;
                while (reader.canRead() && reader.read() != ']') { }
                properties = reader.getString().substring(from, reader.getCursor()).replace("]", "");
            }
            CompoundTag tag = reader.canRead() && reader.peek() == '{' ? (CompoundTag) snbt(reader) : null;
            return new Parsed<>(id, registry.get(id), tag, properties);
        }
    }

    /** Reads one tag in the game's text form (SNBT). */
    static Tag snbt(StringReader r) throws CommandSyntaxException {
        if (next(r) == '{') {
            r.skip();
            CompoundTag tag = new CompoundTag();
            while (next(r) != '}') {
                String key = r.readString();
                next(r);
                r.expect(':');
                tag.put(key, snbt(r));
                if (next(r) == ',') r.skip();
            }
            r.skip();
            return tag;
        }
        if (r.peek() == '[') {
            r.skip();
            char kind = r.canRead(2) && r.peek(1) == ';' ? r.read() : 0;
            if (kind != 0) r.skip();
            List<Tag> values = new ArrayList<>();
            while (next(r) != ']') {
                values.add(snbt(r));
                if (next(r) == ',') r.skip();
            }
            r.skip();
            // [B;...] and [L;...] arrays come back as a plain list here, where the game's parser
            // gives a byte or long array; list entries of mixed types are also not rejected as the
            // game rejects them.
            if (kind == 'I') return new IntArrayTag(values.stream().mapToInt(t -> ((net.minecraft.nbt.NumericTag) t).getAsInt()).toArray());
            ListTag list = new ListTag();
            list.addAll(values);
            return list;
        }
        if (StringReader.isQuotedStringStart(r.peek())) return StringTag.valueOf(r.readQuotedString());
        String word = r.readUnquotedString();
        if (word.isEmpty()) throw CommandSyntaxException.at(r, "Expected value");
        if (word.equals("true") || word.equals("false")) return ByteTag.valueOf(word.equals("true"));
        try {
            char suffix = Character.toLowerCase(word.charAt(word.length() - 1));
            String number = Character.isLetter(suffix) ? word.substring(0, word.length() - 1) : word;
            return switch (suffix) {
                case 'b' -> ByteTag.valueOf(Byte.parseByte(number));
                case 's' -> ShortTag.valueOf(Short.parseShort(number));
                case 'l' -> LongTag.valueOf(Long.parseLong(number));
                case 'f' -> FloatTag.valueOf(Float.parseFloat(number));
                case 'd' -> DoubleTag.valueOf(Double.parseDouble(number));
                default -> word.contains(".") ? DoubleTag.valueOf(Double.parseDouble(word)) : IntTag.valueOf(Integer.parseInt(word));
            };
        } catch (RuntimeException e) {
            return StringTag.valueOf(word);
        }
    }

    private static char next(StringReader r) throws CommandSyntaxException {
        r.skipWhitespace();
        if (!r.canRead()) throw CommandSyntaxException.at(r, "Expected value");
        return r.peek();
    }
}
