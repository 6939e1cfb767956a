// Stand-in for Mojang's Brigadier com.mojang.brigadier.ImmutableStringReader.
package com.mojang.brigadier;

/**
 * Declares fewer methods than Brigadier's interface.
 */
public interface ImmutableStringReader {
    String getString();

    int getCursor();

    String getRemaining();

    boolean canRead();

    boolean canRead(int length);

    char peek();
}
