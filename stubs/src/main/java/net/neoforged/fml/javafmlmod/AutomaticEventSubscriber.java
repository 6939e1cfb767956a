// Stand-in for NeoForge's net.neoforged.fml.javafmlmod.AutomaticEventSubscriber: registers one @EventBusSubscriber class (either loader's) on its buses.
package net.neoforged.fml.javafmlmod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import net.minecraftforge.eventbus.api.ForgeBus;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;

public final class AutomaticEventSubscriber {
    /**
     * A NeoForge subscriber's methods go, one by one, to the mod bus when their event is an IModBusEvent or the
     * annotation says MOD, else to the game bus. A Forge subscriber goes whole to the bus its annotation names.
     * Returns false when the class is for the other dist or carries neither annotation.
     */
    public static boolean subscribe(Class<?> type, Dist dist, IEventBus gameBus, IEventBus modBus) {
        EventBusSubscriber neo = type.getAnnotation(EventBusSubscriber.class);
        if (neo != null) {
            if (!Arrays.asList(neo.value()).contains(dist)) {
                return false;
            }
            for (Method method : type.getDeclaredMethods()) {
                SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
                if (sub == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                    continue;
                }
                Class<?> eventType = method.getParameterTypes()[0];
                boolean toMod = IModBusEvent.class.isAssignableFrom(eventType) || neo.bus() == EventBusSubscriber.Bus.MOD;
                listen(toMod ? modBus : gameBus, sub, eventType, method);
            }
            return true;
        }
        net.minecraftforge.fml.common.Mod.EventBusSubscriber forge = type.getAnnotation(net.minecraftforge.fml.common.Mod.EventBusSubscriber.class);
        if (forge != null) {
            boolean forDist = Arrays.stream(forge.value()).anyMatch(d -> d.name().equals(dist.name()));
            if (!forDist) {
                return false;
            }
            boolean toMod = forge.bus() == net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.MOD;
            ForgeBus.wrap(toMod ? modBus : gameBus).register(type);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> void listen(IEventBus bus, SubscribeEvent sub, Class<?> eventType, Method method) {
        method.setAccessible(true);
        bus.addListener(sub.priority(), sub.receiveCanceled(), (Class<T>) eventType, event -> {
            try {
                method.invoke(null, event);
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

    private AutomaticEventSubscriber() {
    }
}
