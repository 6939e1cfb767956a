/*
 * Shows two buttons above one specific container screen and mirrors the server's mana-flight state
 * in them. It also sends the player's jump and movement input to the server every third client
 * tick. The server's sync reaches state(), which stores mode, enabled flag and cooldown in shared
 * static fields and relabels the buttons through refresh(). Button clicks only send requests and
 * never change these fields locally.
 */
package net.mcreator.akashiclibrary.client;

import java.lang.ref.WeakReference;

import net.bettercombat.api.MinecraftClient_BetterCombat;
import net.mcreator.akashiclibrary.network.LibraryManaFlightPayload;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "akashic_library")
public final class LibraryManaFlightUI {
    private static int mode, ticks, cooldown; private static boolean enabled;
    /**
     * Weak references let a closed screen's buttons be collected; refresh() then gets null and
     * skips them.
     */
    private static WeakReference<Button> modeButton = new WeakReference<>(null), toggleButton = new WeakReference<>(null);

    public static void state(int value, boolean on, int remaining) {
        // Cooldown is kept in 0..60 ticks, so 75 becomes 60 and -5 becomes 0.
        mode = value; enabled = on; cooldown = Math.max(0, Math.min(60, remaining));
        Minecraft mc = Minecraft.m_91087_(); LocalPlayer player = mc.f_91074_;
        if (player != null) player.getPersistentData().m_128379_("akashic_mana_flight_active", on);
        // When flight turns on and Better Combat is loaded, its pending swing is cancelled; the
        // instanceof check guards the cast.
        if (on && ModList.get().isLoaded("bettercombat")
                && mc instanceof MinecraftClient_BetterCombat combat) combat.cancelUpswing();
        refresh();
    }
    /**
     * Mode 0 selects the first text, any other value the second.
     */
    private static Component label() { return Component.m_237113_("\ube44\ud589: " + (mode == 0 ? "\uc790\uc720\ube44\ud589" : "\uc81c\ud2b8\ud329")); }
    private static void refresh() {
        Button m = modeButton.get(), t = toggleButton.get();
        if (m != null) m.m_93666_(label());
        if (t != null) {
            // The toggle button is clickable only once the cooldown reaches zero.
            t.f_93623_ = cooldown == 0;
            // Remaining ticks round up to whole seconds: 21 gives (21+19)/20 = 2, 20 gives 1, 60
            // gives 3.
            t.m_93666_(Component.m_237113_("\ub9c8\ub098 \ucd94\uc9c4 " + (enabled ? "ON" : "OFF") + (cooldown > 0 ? " \u00b7 " + ((cooldown + 19) / 20) + "\ucd08" : "")));
        }
    }
    @SubscribeEvent public static void init(ScreenEvent.Init.Post e) {
        if (!(e.getScreen() instanceof AbstractContainerScreen<?> screen)) return;
        // Matched by exact class name, so subclasses and other container screens get no buttons.
        if (!screen.getClass().getName().equals("com.specs.irons_spellbooks.client.SpecsSpellHudScreen")) return;
        // Buttons sit 24 pixels above the container, but never higher than y = 2.
        int x = screen.getGuiLeft(), y = Math.max(2, screen.getGuiTop() - 24);
        // Asks the server for the other mode, since 1 - mode turns 0 into 1 and 1 into 0.
        Button m = Button.m_253074_(label(), b -> LibraryNetwork.sendToServer(new LibraryManaFlightPayload(1, 1 - mode, false, false))).m_252987_(x, y, 112, 20).m_253136_();
        Button t = Button.m_253074_(Component.m_237113_("\ub9c8\ub098 \ucd94\uc9c4 " + (enabled ? "ON" : "OFF")), b -> LibraryNetwork.sendToServer(new LibraryManaFlightPayload(3, 0, false, false))).m_252987_(x + 116, y, 112, 20).m_253136_();
        modeButton = new WeakReference<>(m); toggleButton = new WeakReference<>(t);
        e.addListener(m); e.addListener(t); refresh();
    }
    @SubscribeEvent public static void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        // With no local player, the state resets, so the next session starts off with no cooldown.
        Minecraft mc = Minecraft.m_91087_(); if (mc.f_91074_ == null) { enabled = false; ticks = 0; cooldown = 0; return; }
        if (cooldown > 0) { cooldown--; refresh(); }
        // Every third tick, report jump and movement input (zeroed while a screen is open)
        if (++ticks % 3 == 0) LibraryNetwork.sendToServer(new LibraryManaFlightPayload(0, 0, false,
                mc.f_91080_ == null && mc.f_91066_.f_92089_.m_90857_(), 0,
                mc.f_91080_ == null ? mc.f_91074_.f_108618_.f_108567_ : 0.0F,
                mc.f_91080_ == null ? mc.f_91074_.f_108618_.f_108566_ : 0.0F));
    }
}
