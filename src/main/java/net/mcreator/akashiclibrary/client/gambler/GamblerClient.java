/*
 * Client side of the gambler mode. It keeps the newest state packet per player, keyed by UUID and
 * dropped whenever the client level changes, and uses it to decide who is active. While the local
 * player is active, attacks become rate-limited shot requests, normal use and the vanilla hands
 * are suppressed, and an arm with the card plus a HUD line are drawn. Registration, on the mod
 * bus, wires up the key, the menu screen, the card renderer and the card layers.
 */
package net.mcreator.akashiclibrary.client.gambler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.akashiclibrary.gambler.CardProjectile;
import net.mcreator.akashiclibrary.gambler.GamblerInputPayload;
import net.mcreator.akashiclibrary.gambler.GamblerStatePayload;
import net.mcreator.akashiclibrary.gambler.PlayingCard;
import net.mcreator.akashiclibrary.init.AkashicLibraryModMenus;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class GamblerClient {
	public static final KeyMapping MENU = new KeyMapping("key.akashic_library.gambler", 71,
			"key.categories.akashic_library");
	private static final Map<UUID, GamblerStatePayload> STATES = new HashMap<>();
	private static ClientLevel level;
	private static long nextRequest;

	public static GamblerStatePayload state(AbstractClientPlayer p) {
		return p == null ? null : STATES.get(p.m_20148_());
	}

	public static void receive(GamblerStatePayload packet) {
		Minecraft mc = Minecraft.m_91087_();
		// This runs first so that a packet arriving in a new level never lands among states left
		// from the old one.
		clearLevel();
		if (mc.f_91073_ == null || !packet.dimension().equals(mc.f_91073_.m_46472_().m_135782_()))
			return;
		Entity entity = mc.f_91073_.m_6815_(packet.entity());
		if (!(entity instanceof AbstractClientPlayer p) || !p.m_20148_().equals(packet.uuid()))
			return;
		GamblerStatePayload old = STATES.get(packet.uuid());
		// Stale or repeated packets for the same entity id are dropped. For example, stored entity
		// 12 with seq 5 rejects another seq 5, but a packet for a new entity id replaces it
		// whatever its sequence.
		if (old != null && old.entity() == packet.entity() && old.sequence() >= packet.sequence())
			return;
		STATES.put(packet.uuid(), packet);
		GamblerPose.attach(p);
	}

	private static void clearLevel() {
		// ワールドが変わったら保持している状態を破棄する。
		ClientLevel now = Minecraft.m_91087_().f_91073_;
		if (now != level) {
			STATES.clear();
			GamblerPose.clear();
			nextRequest = 0;
			level = now;
		}
	}

	public static boolean active(AbstractClientPlayer p) {
		GamblerStatePayload s = state(p);
		return s != null && s.ready() && p.m_6084_() && !p.m_5833_() && !p.m_20159_() && !p.m_5803_();
	}

	public static boolean localActive() {
		return active(Minecraft.m_91087_().f_91074_);
	}

	public static int heldCard(AbstractClientPlayer p) {
		GamblerStatePayload s = state(p);
		return s == null ? 0 : s.heldCard();
	}

	public static float motion(AbstractClientPlayer p, float partial) {
		GamblerStatePayload s = state(p);
		if (s == null)
			return 0;
		// Age is counted in level ticks since the last shot. The swing follows half a sine wave
		// over 8 ticks and peaks at 1 at age 4; age 2 gives about .707, and any age outside the
		// window gives 0.
		double age = p.m_9236_().m_46467_() + partial - s.shotTime();
		return age < 0 || age >= 8 ? 0 : (float) Math.sin(age / 8 * Math.PI);
	}

	public static boolean cardVisible(AbstractClientPlayer p, float partial) {
		GamblerStatePayload s = state(p);
		double age = s == null ? 100 : p.m_9236_().m_46467_() + partial - s.shotTime();
		// With no state the card is always visible. Otherwise it is hidden from age 1 until min(5,
		// 0.6 × interval): interval 5 hides it from 1 to 3 ticks, and interval 20 from 1 to 5.
		return s == null || age < 1 || age > Math.min(5, s.interval() * .6);
	}

	public static void requestShot() {
		Minecraft mc = Minecraft.m_91087_();
		if (!localActive() || mc.f_91080_ != null || !mc.m_91302_())
			return;
		long now = mc.f_91073_.m_46467_();
		if (now < nextRequest)
			return;
		// Requests are spaced by the shot interval but by at least one tick, so an interval of 0
		// still waits 1.
		nextRequest = now + Math.max(1, state(mc.f_91074_).interval());
		LibraryNetwork.sendToServer(new GamblerInputPayload(1));
	}

	@SubscribeEvent
	public static void menuKey(InputEvent.Key e) {
		Minecraft mc = Minecraft.m_91087_();
		// Sends input 0 for the menu, as opposed to 1 for a shot. It does so only with no screen
		// open and a state that reports available.
		if (e.getAction() == 1 && MENU.m_90832_(e.getKey(), e.getScanCode()) && mc.f_91080_ == null
				&& mc.f_91074_ != null && state(mc.f_91074_) != null && state(mc.f_91074_).available())
			LibraryNetwork.sendToServer(new GamblerInputPayload(0));
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent e) {
		if (e.phase != TickEvent.Phase.END)
			return;
		clearLevel();
		GamblerPose.prune();
		Minecraft mc = Minecraft.m_91087_();
		// Drains MENU's m_90859_ without acting on it, since menuKey already sends the menu
		// request from the raw key event.
		while (MENU.m_90859_()) {
		}
		if (mc.f_91080_ == null && mc.f_91066_.f_92096_.m_90857_())
			requestShot();
		// Resetting when inactive lets the first shot after reactivation go out immediately.
		if (!localActive())
			nextRequest = 0;
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
	public static void click(InputEvent.InteractionKeyMappingTriggered e) {
		// Highest priority with receiveCanceled runs this even on already-cancelled events. Attack
		// and use are both stopped without a swing, and only attack throws.
		if (localActive() && (e.isAttack() || e.isUseItem())) {
			// 通常の攻撃・使用を止め、攻撃はカード投擲の要求にする。
			e.setCanceled(true);
			e.setSwingHand(false);
			if (e.isAttack())
				requestShot();
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void hand(RenderHandEvent e) {
		if (!localActive())
			return;
		// Both hands are cancelled, but drawing happens only on the main-hand event, so the arm
		// and card appear once per frame.
		e.setCanceled(true);
		if (e.getHand() == InteractionHand.MAIN_HAND)
			renderHand(e.getPoseStack(), e.getMultiBufferSource(), e.getPackedLight(), e.getPartialTick());
	}

	public static void renderHand(PoseStack p, MultiBufferSource b, int light, float partial) {
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer player = mc.f_91074_;
		float swing = motion(player, partial);
		int side = player.m_5737_() == HumanoidArm.RIGHT ? 1 : -1;
		p.m_85836_();
		// swing, from 0 to 1, moves the arm inward, up and forward and turns it further. At swing
		// 1 the offset is (side × .33, -.48, -.42) and the first turn is -90. side mirrors x and
		// tilt for a left main arm.
		p.m_85837_(side * (0.43 - 0.10 * swing), -0.56 + 0.08 * swing, -0.22 - 0.20 * swing);
		p.m_252781_(Axis.f_252529_.m_252977_(-66 - 24 * swing));
		p.m_252781_(Axis.f_252403_.m_252977_(side * (-10f + 24 * swing)));
		// The inner bracket holds only the arm's own offset. It is popped before the card so the
		// card hangs from the shared outer pose.
		p.m_85836_();
		p.m_85837_(side * 5 / 16.0, -0.125, 0);
		PlayerRenderer renderer = (PlayerRenderer) mc.m_91290_().m_114382_(player);
		if (side > 0)
			renderer.m_117770_(p, b, light, player);
		else
			renderer.m_117813_(p, b, light, player);
		p.m_85849_();
		if (cardVisible(player, partial)) {
			CardHandPose.attach(p, player.m_5737_());
			CardMesh.render(p, b, light, heldCard(player));
		}
		p.m_85849_();
	}

	@SubscribeEvent
	public static void hud(RenderGuiEvent.Post e) {
		Minecraft mc = Minecraft.m_91087_();
		if (localActive() && !mc.f_91066_.f_92062_) {
			GamblerStatePayload s = state(mc.f_91074_);
			// Shows the held card's label, damage and effect, with an extra note while fanReady is
			// set.
			String text = PlayingCard.label(s.heldCard()) + " · " + PlayingCard.damageLabel(s.heldCard()) + " · "
					+ PlayingCard.effect(s.heldCard()) + (s.fanReady() ? " | 다음 투척 5장" : "") + " | G 장비";
			e.getGuiGraphics().m_280056_(mc.f_91062_, text, 8, 8, 0xf3dca9, true);
		}
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void hideGunHud(RenderGuiOverlayEvent.Pre e) {
		if (localActive() && e.getOverlay().id().m_135827_().equals("tacz"))
			e.setCanceled(true);
	}

	@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class Registration {
		@SubscribeEvent
		public static void keys(RegisterKeyMappingsEvent e) {
			e.register(MENU);
		}

		@SubscribeEvent
		public static void setup(FMLClientSetupEvent e) {
			// enqueueWork runs the screen registration on the main thread rather than during
			// parallel setup.
			e.enqueueWork(() -> MenuScreens.m_96206_(AkashicLibraryModMenus.GAMBLER.get(),
					(menu, inventory, title) -> new GamblerScreen(menu, inventory, title)));
		}

		@SubscribeEvent
		public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
			e.registerEntityRenderer(CardProjectile.TYPE.get(), CardRenderer::new);
		}

		@SubscribeEvent
		public static void layers(EntityRenderersEvent.AddLayers e) {
			// Adds a CardHandLayer to every player skin renderer, skipping any skin that has none.
			for (String skin : e.getSkins()) {
				PlayerRenderer renderer = e.getSkin(skin);
				if (renderer != null)
					renderer.m_115326_(new CardHandLayer(renderer));
			}
		}
	}
}
