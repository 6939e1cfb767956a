// Stand-in for Forge's net.minecraftforge.client.event.RegisterClientReloadListenersEvent: called members only.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public class RegisterClientReloadListenersEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    private List<ResourceManagerReloadListener> listeners = new ArrayList<>();

    public List<ResourceManagerReloadListener> getListeners() {
        return listeners;
    }

    public RegisterClientReloadListenersEvent() {
    }

    /**
     * Only appends the listener to the list returned by getListeners, and nothing in this stub
     * ever runs it; Forge instead registers it with the client resource manager so it runs on each
     * resource reload.
     */
    public void registerReloadListener(ResourceManagerReloadListener listener) {
        listeners.add(listener);
    }
}
