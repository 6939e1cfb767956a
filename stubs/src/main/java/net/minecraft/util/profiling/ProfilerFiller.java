// Stand-in for Minecraft's net.minecraft.util.profiling.ProfilerFiller: called members only.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
    };

    default void push(String name) {
    }

    default void pop() {
    }

    default void popPush(String name) {
    }
}
