// Stand-in for Minecraft's net.minecraft.core.HolderSet: called members only.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> holders();

    default int size() {
        return holders().size();
    }

    default Stream<Holder<T>> stream() {
        return holders().stream();
    }

    default boolean contains(Holder<T> holder) {
        return holders().contains(holder);
    }

    @Override
    default Iterator<Holder<T>> iterator() {
        return holders().iterator();
    }

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        // This ArrayList copy accepts null holders, which the game's List.copyOf copy rejects.
        List<Holder<T>> copy = new ArrayList<>(holders);
        return () -> copy;
    }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return direct(List.of(holders));
    }
}
