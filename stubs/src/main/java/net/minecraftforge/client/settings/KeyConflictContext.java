// Stand-in for Forge's net.minecraftforge.client.settings.KeyConflictContext: every context is active (no client screens).
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean conflicts(IKeyConflictContext other) {
        return this == UNIVERSAL || other == UNIVERSAL || this == other;
    }
}
