// Stand-in for Forge's event bus: Forge's IEventBus over a NeoForge bus (net.neoforged:bus).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.function.Consumer;

public final class ForgeBus implements IEventBus {
    private static final Map<net.neoforged.bus.api.IEventBus, ForgeBus> WRAPPED = new java.util.IdentityHashMap<>();
    private final net.neoforged.bus.api.IEventBus bus;

    private ForgeBus(net.neoforged.bus.api.IEventBus bus) {
        this.bus = bus;
    }

    public static synchronized IEventBus wrap(net.neoforged.bus.api.IEventBus bus) {
        return WRAPPED.computeIfAbsent(bus, ForgeBus::new);
    }

    @Override
    public net.neoforged.bus.api.IEventBus neo() {
        return bus;
    }

    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        // Only methods declared on the class itself are scanned, including non-public ones, and
        // inherited ones are skipped. Forge scans public methods, including inherited ones, so a
        // handler in a superclass is never registered here, and a private handler is registered
        // here but not in Forge.
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(method.getModifiers()) != statics) {
                continue;
            }
            if (method.getParameterCount() != 1 || !net.neoforged.bus.api.Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method needs one event parameter: " + method);
            }
            method.setAccessible(true);
            listen(sub.priority().toNeo(), sub.receiveCanceled(), method.getParameterTypes()[0], statics ? null : target, method);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends net.neoforged.bus.api.Event> void listen(net.neoforged.bus.api.EventPriority priority, boolean receiveCanceled,
            Class<?> eventType, Object owner, Method method) {
        bus.addListener(priority, receiveCanceled, (Class<T>) eventType, event -> {
            try {
                method.invoke(owner, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException r) {
                    throw r;
                }
                if (cause instanceof Error err) {
                    throw err;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    public void unregister(Object target) {
        bus.unregister(target);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) {
        bus.addListener(listener);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> listener) {
        bus.addListener(priority.toNeo(), listener);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> listener) {
        bus.addListener(priority.toNeo(), receiveCanceled, listener);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
        bus.addListener(priority.toNeo(), receiveCanceled, type, listener);
    }

    /** Posts on the NeoForge bus; true when the event ended cancelled. */
    @Override
    public boolean post(Event event) {
        bus.post(event);
        return event instanceof net.neoforged.bus.api.ICancellableEvent c && c.isCanceled();
    }
}
