// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.PayloadRegistrar: records each registration for the host.
package net.neoforged.neoforge.network.registration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class PayloadRegistrar {
    private final String version;
    private final List<Registration> registrations = new ArrayList<>();

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public String version() {
        return version;
    }

    public List<Registration> registrations() {
        return registrations;
    }

    public <T, C> PayloadRegistrar playToClient(Object type, Object codec, BiConsumer<T, C> handler) {
        // NeoForge hands each registration on to its network registry; this stub only appends it
        // to the list, so no handler is ever called.
        registrations.add(new Registration("to client", type, codec, handler));
        return this;
    }

    public <T, C> PayloadRegistrar playToServer(Object type, Object codec, BiConsumer<T, C> handler) {
        registrations.add(new Registration("to server", type, codec, handler));
        return this;
    }

    public <T, C> PayloadRegistrar playBidirectional(Object type, Object codec, BiConsumer<T, C> handler) {
        registrations.add(new Registration("both", type, codec, handler));
        return this;
    }

    public record Registration(String direction, Object type, Object codec, BiConsumer<?, ?> handler) {
    }
}
