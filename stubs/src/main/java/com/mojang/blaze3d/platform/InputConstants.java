// Stand-in for Mojang's blaze3d com.mojang.blaze3d.platform.InputConstants: called members only.
package com.mojang.blaze3d.platform;

import java.util.Objects;

public final class InputConstants {
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    /**
     * Ignores scanCode: for keyCode -1 Minecraft returns the SCANCODE key instead.
     */
    public static Key getKey(int keyCode, int scanCode) {
        return Type.KEYSYM.getOrCreate(keyCode);
    }

    public static Key m_84827_(int keyCode, int scanCode) {
        return getKey(keyCode, scanCode);
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE;

        /**
         * Makes a new Key on each call, where Minecraft caches one per value.
         */
        public Key getOrCreate(int value) {
            return new Key(this, value);
        }

        public Key m_84895_(int value) {
            return getOrCreate(value);
        }
    }

    public static final class Key {
        private final Type type;
        private final int value;

        public Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public int m_84873_() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && k.type == type && k.value == value;
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, value);
        }

        @Override
        public String toString() {
            return type + ":" + value;
        }
    }

    private InputConstants() {
    }
}
