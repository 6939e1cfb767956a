// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent: called members only.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    private List<KeyMapping> mappings = new ArrayList<>();

    public List<KeyMapping> getMappings() {
        return mappings;
    }

    public RegisterKeyMappingsEvent() {
    }

    public void register(KeyMapping key) {
        // Only collects the key, whereas NeoForge adds it to the game's options.
        mappings.add(key);
    }
}
