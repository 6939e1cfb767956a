// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent: called members only.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;

public class RegisterKeyMappingsEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    private List<KeyMapping> mappings = new ArrayList<>();

    public List<KeyMapping> getMappings() {
        return mappings;
    }

    public RegisterKeyMappingsEvent() {
    }

    /**
     * Only appends the mapping to the list returned by getMappings; Forge instead adds it to the
     * game options' key mappings, so it shows in the controls screen and is saved.
     */
    public void register(KeyMapping key) {
        mappings.add(key);
    }
}
