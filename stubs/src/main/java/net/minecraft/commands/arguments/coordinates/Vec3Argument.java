// Stand-in for Minecraft's net.minecraft.commands.arguments.coordinates.Vec3Argument: "x y z" with "~" relative to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class Vec3Argument implements ArgumentType<Vec3Argument.Coordinates> {
    private final boolean centerCorrect;

    public Vec3Argument(boolean centerCorrect) {
        this.centerCorrect = centerCorrect;
    }

    public static Vec3Argument vec3() {
        return new Vec3Argument(true);
    }

    public static Vec3Argument vec3(boolean centerCorrect) {
        return new Vec3Argument(centerCorrect);
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getPosition(context.getSource());
    }

    public static Vec3Argument m_120841_() { return vec3(); }
    public static Vec3 m_120844_(CommandContext<CommandSourceStack> context, String name) { return getVec3(context, name); }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') throw CommandSyntaxException.at(reader, "Incomplete (expected 3 coordinates)");
                reader.skip();
            }
            // Only absolute numbers and "~" are read here; Minecraft's Vec3Argument also accepts
            // "^" local coordinates, which fail in this stub at readDouble.
            if (reader.canRead() && reader.peek() == '~') {
                relative[i] = true;
                reader.skip();
                if (reader.canRead() && reader.peek() != ' ') values[i] = reader.readDouble();
            } else {
                int start = reader.getCursor();
                values[i] = reader.readDouble();
                String read = reader.getString().substring(start, reader.getCursor());
                if (centerCorrect && i != 1 && !read.contains(".")) values[i] += 0.5;
            }
        }
        return new Coordinates(values, relative);
    }

    public record Coordinates(double[] values, boolean[] relative) {
        public Vec3 getPosition(CommandSourceStack source) {
            Vec3 base = source.getPosition();
            return new Vec3(relative[0] ? base.x + values[0] : values[0], relative[1] ? base.y + values[1] : values[1],
                    relative[2] ? base.z + values[2] : values[2]);
        }
    }
}
