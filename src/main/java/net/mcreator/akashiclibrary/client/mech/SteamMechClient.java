/*
 * Turns key and mouse input into network packets for the mech form a player has taken, and changes
 * rendering and the HUD while the player is transformed or riding as a passenger. The nested
 * Registration class handles mod-bus setup: key mappings, entity renderers and the gun menu
 * screen. modeKey sends single key presses. autofire runs at the end of every client tick and
 * reads held keys. The static fields jumpHeld, drillTarget, drilling, triggerHeld and aimHeld keep
 * last tick's state, so most packets go out only on a change or at a fixed tick interval. The
 * other handlers suppress vanilla hands, the pilot model and vanilla interaction, and draw text
 * overlays.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.tacz.guns.api.client.gameplay.IClientPlayerGunOperator;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.FireMode;

import java.util.Locale;

import net.mcreator.akashiclibrary.init.AkashicLibraryModMenus;
import net.mcreator.akashiclibrary.mech.FutureHelicopterTransport;
import net.mcreator.akashiclibrary.mech.FutureTransport;
import net.mcreator.akashiclibrary.mech.NuclearMechLaser;
import net.mcreator.akashiclibrary.mech.SteamMechEntity;
import net.mcreator.akashiclibrary.mech.SteamMechGunMenu;
import net.mcreator.akashiclibrary.mech.SteamMechRegistry;
import net.mcreator.akashiclibrary.mech.SteamMechRuntime;
import net.mcreator.akashiclibrary.mech.TunnelDrillRuntime;
import net.mcreator.akashiclibrary.network.LibraryHelicopterBoardPayload;
import net.mcreator.akashiclibrary.network.LibraryMechAttackPayload;
import net.mcreator.akashiclibrary.network.LibraryMechDrillPayload;
import net.mcreator.akashiclibrary.network.LibraryMechGunControlPayload;
import net.mcreator.akashiclibrary.network.LibraryMechInputPayload;
import net.mcreator.akashiclibrary.network.LibraryMechInventoryPayload;
import net.mcreator.akashiclibrary.network.LibraryMechJumpPayload;
import net.mcreator.akashiclibrary.network.LibraryMechModePayload;
import net.mcreator.akashiclibrary.port.network.LibraryNetwork;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class SteamMechClient {
  /**
   * These four mappings share the library category. Registration.keys registers them, modeKey
   * reads their presses, and autofire drains their queued clicks each tick.
   */
  private static final KeyMapping WORK_KEY = new KeyMapping("key.akashic_library.mech_mode", GLFW.GLFW_KEY_H, "key.categories.akashic_library");
  private static final KeyMapping INVENTORY_KEY = new KeyMapping("메카 총 장착창", GLFW.GLFW_KEY_G, "key.categories.akashic_library");
  private static final KeyMapping RELOAD_KEY = new KeyMapping("메카 총 재장전", GLFW.GLFW_KEY_R, "key.categories.akashic_library");
  private static final KeyMapping FIRE_MODE_KEY = new KeyMapping("메카 총 발사 모드", GLFW.GLFW_KEY_V, "key.categories.akashic_library");
  /**
   * Last tick's jump-key state, so a jump packet is sent only on the tick the key goes down, not
   * on every held tick.
   */
  private static boolean jumpHeld;
  /**
   * Block position last passed to the client interaction manager while drilling; it is non-null
   * only while that interaction must be ended later.
   */
  private static BlockPos drillTarget;
  /**
   * Last tick's drill, trigger and aim states; autofire compares each against the current tick to
   * send start, stop or change packets once.
   */
  private static boolean drilling, triggerHeld, aimHeld;

  /**
   * Subscribes on the mod event bus rather than the game bus, because key mapping, renderer and
   * client setup events are posted there.
   */
  @Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
  public static final class Registration {
    @SubscribeEvent public static void keys(RegisterKeyMappingsEvent event) {
      event.register(WORK_KEY);
      event.register(INVENTORY_KEY);
      event.register(RELOAD_KEY);
      event.register(FIRE_MODE_KEY);
    }

    @SubscribeEvent public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
      event.registerEntityRenderer(SteamMechRegistry.STEAM.get(), SteamMechRenderer::new);
      // The NUCLEEPER_SHELL renderer is registered only when the alexscaves mod is loaded;
      // otherwise that entity gets no renderer here.
      if (ModList.get().isLoaded("alexscaves")) {
        event.registerEntityRenderer(SteamMechRegistry.NUCLEEPER_SHELL.get(), NucleeperShellRenderer::new);
      }
    }

    @SubscribeEvent public static void screens(FMLClientSetupEvent event) {
      // enqueueWork defers the menu-to-screen binding to the main thread, outside the parallel
      // setup phase.
      event.enqueueWork(() -> MenuScreens.<SteamMechGunMenu, SteamMechGunScreen>m_96206_(AkashicLibraryModMenus.MECH_GUN.get(), SteamMechGunScreen::new));
    }
  }

  /**
   * Each check runs only on a key press, not a repeat or release. It also requires f_91080_ to be
   * null and a local player whose form is a SteamMechEntity. The gun control codes 1 and 2 sent
   * here pair with codes 3 and 4 sent from autofire.
   */
  @SubscribeEvent public static void modeKey(InputEvent.Key event) {
    Minecraft mc = Minecraft.m_91087_();
    if (event.getAction() == GLFW.GLFW_PRESS && mc.f_91080_ == null && mc.f_91074_ != null && SteamMechRuntime.form(mc.f_91074_) instanceof SteamMechEntity mech && !mech.workMode()) {
      // 전투 모드에서만 재장전(1)과 발사 모드 전환(2)을 서버에 요청한다.
      if (RELOAD_KEY.m_90832_(event.getKey(), event.getScanCode())) LibraryNetwork.sendToServer(new LibraryMechGunControlPayload(1));
      if (FIRE_MODE_KEY.m_90832_(event.getKey(), event.getScanCode())) LibraryNetwork.sendToServer(new LibraryMechGunControlPayload(2));
    }
    // The inventory request is sent in both work and combat modes, unlike reload and fire mode.
    if (event.getAction() == GLFW.GLFW_PRESS && INVENTORY_KEY.m_90832_(event.getKey(), event.getScanCode()) && mc.f_91080_ == null && mc.f_91074_ != null
            && SteamMechRuntime.form(mc.f_91074_) instanceof SteamMechEntity) LibraryNetwork.sendToServer(new LibraryMechInventoryPayload());
    // Sends the negation of the current workMode, so the server is asked to toggle: a mech in work
    // mode sends false.
    if (event.getAction() == GLFW.GLFW_PRESS && WORK_KEY.m_90832_(event.getKey(), event.getScanCode()) && mc.f_91080_ == null && mc.f_91074_ != null
            && SteamMechRuntime.form(mc.f_91074_) instanceof SteamMechEntity mech) LibraryNetwork.sendToServer(new LibraryMechModePayload(!mech.workMode()));
  }

  /**
   * Does all per-tick polling. Everything after the phase check runs once per tick, at END only.
   */
  @SubscribeEvent public static void autofire(TickEvent.ClientTickEvent event) {
    Minecraft minecraft = Minecraft.m_91087_();
    LocalPlayer player = minecraft.f_91074_;
    if (event.phase != TickEvent.Phase.END) return;
    SteamMechDrillEffects.tick();
    TunnelTerrainVision.tick();
    // Every 20 ticks of the local player's tick counter, each mech close enough that passes
    // showExhaust spawns one particle. The particle sits 0.55 out horizontally along the mech's
    // yaw, 2.25 up, and rises at 0.025.
    if (minecraft.f_91073_ != null && player != null && player.f_19797_ % 20 == 0) {
      for (Entity entity : minecraft.f_91073_.m_104735_()) if (entity instanceof SteamMechEntity mech && mech.m_20280_(player) < 1_024.0
              && mech.showExhaust(minecraft.f_91066_.m_92176_().m_90612_(), minecraft.m_91288_())) {
        double yaw = Math.toRadians(mech.m_146908_());
        minecraft.f_91073_.m_7106_(ParticleTypes.f_123759_, mech.m_20185_() + Math.sin(yaw) * .55, mech.m_20186_() + 2.25, mech.m_20189_() - Math.cos(yaw) * .55, 0, .025, 0);
      }
    }
    boolean jumpNow = minecraft.f_91080_ == null && player != null && SteamMechRuntime.form(player) instanceof SteamMechEntity && minecraft.f_91066_.f_92089_.m_90857_();
    // The jump is sent only on the rising edge and only outside transformation forms. requestJump
    // is also called on the client-side mech with the same player.
    if (jumpNow && !jumpHeld && SteamMechRuntime.form(player) instanceof SteamMechEntity mech && !mech.isTransformation()) {
      LibraryNetwork.sendToServer(new LibraryMechJumpPayload());
      mech.requestJump(player);
    }
    // Updated every tick, even when no mech is present, so a key already held when the player
    // transforms does not count as a new press.
    jumpHeld = jumpNow;
    // In transformation forms, movement is sent to the server every tick and applied locally first
    // through SteamMechRuntime.input.
    if (player != null && SteamMechRuntime.form(player) instanceof SteamMechEntity form && (form.isTransformation())) {
      // Input counts only when no screen value is set and one of jetpack, submarine, tunnel or
      // flight is active; otherwise all four values are false or 0.
      boolean enabled = minecraft.f_91080_ == null && (form.jetpackEnabled() || form.submarineMode() || form.tunnelMode() || form.flightMode());
      boolean up = enabled && !form.tunnelMode() && minecraft.f_91066_.f_92089_.m_90857_();
      boolean down = enabled && (form.submarineMode() || form.flightMode()) && minecraft.f_91066_.f_92090_.m_90857_();
      // Submarine, tunnel and flight build forward from the forward and back keys as +1, -1 or 0;
      // holding both gives 0. A jetpack-only form reuses the player's own f_20902_ value.
      float forward = enabled ? (form.submarineMode() || form.tunnelMode() || form.flightMode())
              ? (minecraft.f_91066_.f_92085_.m_90857_() ? 1 : 0) - (minecraft.f_91066_.f_92087_.m_90857_() ? 1 : 0) : player.f_20902_ : 0;
      // Strafe is always 0 in tunnel mode. Up is also disabled there, and down exists only in
      // submarine or flight mode.
      float strafe = enabled && !form.tunnelMode() ? (form.submarineMode() || form.flightMode())
              ? (minecraft.f_91066_.f_92086_.m_90857_() ? 1 : 0) - (minecraft.f_91066_.f_92088_.m_90857_() ? 1 : 0) : player.f_20900_ : 0;
      SteamMechRuntime.input(player, up, down, forward, strafe);
      LibraryNetwork.sendToServer(new LibraryMechInputPayload(up, down, forward, strafe));
    }
    // Drilling needs a work-mode, non-tank mech, a present interaction manager and the f_92096_
    // key held.
    boolean workHeld = minecraft.f_91080_ == null && player != null && minecraft.f_91072_ != null && SteamMechRuntime.form(player) instanceof SteamMechEntity mech
            && (!mech.tankMode() && mech.workMode() && minecraft.f_91066_.f_92096_.m_90857_());
    boolean active = false;
    // While transformed, the block target comes from a fresh ray of NuclearMechLaser.miningRange.
    // Otherwise it falls back to the vanilla hit result, where workHeld is already false.
    HitResult workHit = player != null && SteamMechRuntime.form(player) instanceof SteamMechEntity form
            ? player.m_19907_(NuclearMechLaser.miningRange(player), 0, false) : minecraft.f_91077_;
    if (workHeld && workHit instanceof BlockHitResult hit && hit.m_6662_() == HitResult.Type.BLOCK) {
      drillTarget = hit.m_82425_();
      minecraft.f_91072_.m_105283_(hit.m_82425_(), hit.m_82434_());
      active = true;
    }
    // When drilling stops or the ray leaves every block, the interaction manager is told once and
    // drillTarget is cleared, so the call does not repeat each tick.
    if (!active && drillTarget != null) {
      if (minecraft.f_91072_ != null) minecraft.f_91072_.m_105276_();
      drillTarget = null;
    }
    // The start packet goes out on the first held tick, then on every fourth tick while held. For
    // example, holding from tick 5 sends packets at ticks 5, 8, 12 and so on. workHeld implies
    // player is non-null here.
    if (workHeld && (!drilling || player.f_19797_ % 4 == 0)) LibraryNetwork.sendToServer(new LibraryMechDrillPayload(true));
    // The stop packet is sent once, on the tick after the key is released.
    if (!workHeld && drilling) LibraryNetwork.sendToServer(new LibraryMechDrillPayload(false));
    drilling = workHeld;
    // 키 입력은 modeKey에서 처리하므로 쌓인 클릭은 버린다.
    while (WORK_KEY.m_90859_()) {
    }
    while (INVENTORY_KEY.m_90859_()) {
    }
    while (RELOAD_KEY.m_90859_()) {
    }
    while (FIRE_MODE_KEY.m_90859_()) {
    }
    // Combat means transformed with none of flight, tank, work, submarine or tunnel active.
    boolean combat = minecraft.f_91080_ == null && player != null && SteamMechRuntime.form(player) instanceof SteamMechEntity mech
            && (!mech.flightMode() && !mech.tankMode() && !mech.workMode() && !mech.submarineMode() && !mech.tunnelMode());
    // Aiming also needs a ready gun, f_92095_ held, and the main-hand and player checks to fail.
    // The result drives SteamMechGunView each tick.
    boolean aim = combat && SteamMechRuntime.form(player) instanceof SteamMechEntity aimingMech
            && (aimingMech.gunReady() && !player.m_21205_().m_41614_() && !player.m_6117_() && minecraft.f_91066_.f_92095_.m_90857_());
    SteamMechGunView.tick(aim);
    boolean trigger = combat && !player.m_6117_() && minecraft.f_91066_.f_92096_.m_90857_();
    if (trigger && SteamMechRuntime.form(player) instanceof SteamMechEntity mech && mech.gunReady()) {
      IGun gun = IGun.getIGunOrNull(mech.installedGun());
      boolean automatic = gun != null && gun.getFireMode(mech.installedGun()) == FireMode.AUTO;
      // Nuclear-tier mechs send an attack on the first held tick, then every five ticks, without a
      // client shot. Other tiers fire on the first held tick, or every tick when the gun is AUTO.
      // So holding a semi-auto trigger for ten ticks fires once.
      if (mech.nuclearTier()) {
        if (!triggerHeld || player.f_19797_ % 5 == 0) LibraryNetwork.sendToServer(new LibraryMechAttackPayload(false));
      } else if (!triggerHeld || automatic) {
        // The client's shot fires TACZ's recoil (the server drops its packet for pilots); mech_attack fires.
        IClientPlayerGunOperator.fromLocalPlayer(player).shoot();
        LibraryNetwork.sendToServer(new LibraryMechAttackPayload(false));
      }
    }
    // triggerHeld stays false while the gun is not ready, so the first tick after it becomes ready
    // counts as a fresh pull.
    triggerHeld = trigger && player != null && SteamMechRuntime.form(player) instanceof SteamMechEntity armed && armed.gunReady();
    // Aim start (3) and aim end (4) are sent only when aim differs from last tick.
    if (aim != aimHeld && player != null && SteamMechRuntime.form(player) instanceof SteamMechEntity) LibraryNetwork.sendToServer(new LibraryMechGunControlPayload(aim ? 3 : 4));
    aimHeld = aim;
  }

  // 메카 변신 중에는 플레이어 손 대신 메카 1인칭 모델을 그린다.
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void hideHands(RenderHandEvent event) {
    LocalPlayer p = Minecraft.m_91087_().f_91074_;
    if (p != null && SteamMechRuntime.form(p) instanceof SteamMechEntity mech) {
      event.setCanceled(true);
      // The event fires per hand and both are cancelled, but the mech model is drawn only for the
      // main hand, so it appears once.
      if (event.getHand() == InteractionHand.MAIN_HAND) SteamMechFirstPerson.render(event, mech);
    }
  }

  @SubscribeEvent public static void hidePilot(RenderPlayerEvent.Pre event) {
    // Applies to any rendered player whose form is a mech, not only the local one.
    if (SteamMechRuntime.form(event.getEntity()) instanceof SteamMechEntity) event.setCanceled(true);
  }

  /**
   * Runs at HIGHEST priority so cancellation happens before other listeners see vanilla attack or
   * use input.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST) public static void input(InputEvent.InteractionKeyMappingTriggered event) {
    LocalPlayer player = Minecraft.m_91087_().f_91074_;
    // Boarding a helicopter takes precedence over every mech check and works even when the player
    // is not transformed.
    if (player != null && event.isUseItem() && event.getHand() == InteractionHand.MAIN_HAND) {
      SteamMechEntity target = FutureHelicopterTransport.boardingTarget(player);
      if (target != null) {
        event.setCanceled(true);
        event.setSwingHand(false);
        LibraryNetwork.sendToServer(new LibraryHelicopterBoardPayload(target.m_19879_()));
        return;
      }
    }
    if (player == null || !(SteamMechRuntime.form(player) instanceof SteamMechEntity mech)) return;
    // If the hand's stack passes m_41614_, a use event is left to vanilla unchanged.
    if (event.isUseItem() && player.m_21120_(event.getHand()).m_41614_()) return;
    // Flight, submarine and tunnel modes block all vanilla interaction without a swing.
    if (mech.flightMode() || mech.submarineMode() || mech.tunnelMode()) {
      event.setCanceled(true);
      event.setSwingHand(false);
      return;
    }
    if (!mech.workMode()) {
      // 전투 모드: 바닐라 공격/사용 입력은 막는다.
      event.setCanceled(true); event.setSwingHand(false);
      return;
    }
    // In work mode, attacks are cancelled because drilling is driven from autofire instead.
    if (event.isAttack()) { event.setCanceled(true); event.setSwingHand(false); }
    if (event.isUseItem()) {
      Minecraft mc = Minecraft.m_91087_();
      event.setCanceled(true);
      event.setSwingHand(false);
      // A use is replaced by a manual block interaction at the reach from m_105286_. Use events
      // with no block hit are cancelled and do nothing.
      if (mc.f_91072_ != null && player.m_19907_(mc.f_91072_.m_105286_(), 0, false) instanceof BlockHitResult hit && hit.m_6662_() == HitResult.Type.BLOCK) {
        boolean holdingBlock = player.m_21120_(event.getHand()).m_41720_() instanceof BlockItem;
        var result = mc.f_91072_.m_233732_(player, event.getHand(), hit);
        // The hand swings only when the interaction result passes m_19080_ and the held item is a
        // BlockItem.
        if (result.m_19080_() && holdingBlock) player.m_6674_(event.getHand());
      }
    }
  }

  @SubscribeEvent public static void overlay(RenderGuiEvent.Post event) {
    Minecraft minecraft = Minecraft.m_91087_();
    // The passenger HUD wins: while riding a transport, the mech HUD below is never drawn.
    SteamMechEntity transport = FutureTransport.riding(minecraft.f_91074_);
    if (transport != null) {
      GuiGraphics g = event.getGuiGraphics();
      // Shows the transport type and the passenger list size over a fixed 4.
      g.m_280488_(minecraft.f_91062_, (transport.airshipMode() ? "스팀 비행선" : transport.helicopterMode() ? "퓨처 헬기"
          : transport.tunnelMode() ? "퓨처 굴착기" : "퓨처 잠수함") + " 동승 · "
          + transport.m_20197_().size() + "/4", 8, 12, 0xFFE6C583);
      g.m_280488_(minecraft.f_91062_, transport.flightMode()
          ? "무기·마법 자유 사용 · F5 외부 시점 · Shift 하차 / 완속 낙하"
          : "마우스 둘러보기 · F5 외부 시점 · Shift 안전 하차", 8, 28, 0xFFE6C583);
      return;
    }
    if (minecraft.f_91074_ == null || !(SteamMechRuntime.form(minecraft.f_91074_) instanceof SteamMechEntity mech)) return;
    GuiGraphics graphics = event.getGuiGraphics();
    minecraft.m_91268_().m_85445_();
    minecraft.m_91268_().m_85446_();
    // Tunnel, flight and submarine modes each draw their own text and return, skipping the bars
    // and gun lines.
    if (mech.tunnelMode()) {
      graphics.m_280488_(minecraft.f_91062_, "굴착 | W 전진 · S 후진 · 마우스 방향 · G 전환", 8, 12, 0xFF64DCFF);
      // Locale.ROOT keeps the decimal separator a period whatever the system locale is.
      graphics.m_280488_(minecraft.f_91062_, String.format(Locale.ROOT, "위치 %.1f / %.1f / %.1f · 기울기 %.0f°",
          minecraft.f_91074_.m_20185_(), minecraft.f_91074_.m_20186_(), minecraft.f_91074_.m_20189_(), minecraft.f_91074_.m_146909_()), 8, 28, 0xFFE6C583);
      graphics.m_280488_(minecraft.f_91062_, TunnelDrillRuntime.clear(minecraft.f_91074_)
          ? "벽 밖 · 해제 가능" : "지하 이동 중 · 벽 밖에서만 해제 가능", 8, 44, 0xFFE6C583);
      return;
    }
    if (mech.flightMode()) {
      graphics.m_280488_(minecraft.f_91062_, (mech.airshipMode() ? "비행선" : "헬기")
          + " | WASD 이동 · Space 상승 · Shift 하강 · G 전환", 8, 12, 0xFFE6C583);
      graphics.m_280488_(minecraft.f_91062_, "입력 중지: 호버링 · 동료 " + mech.m_20197_().size() + "/4 · 빈손 우클릭 탑승", 8, 28, 0xFFE6C583);
      return;
    }
    if (mech.submarineMode()) {
      graphics.m_280488_(minecraft.f_91062_, "잠수함 | WASD 이동 · Space 상승 · Shift 하강 · G 전환", 8, 12, 0xFFE6C583);
      graphics.m_280488_(minecraft.f_91062_, "입력 중지: 깊이 유지 · 총/드릴 사용 불가", 8, 28, 0xFFE6C583);
      return;
    }
    // Draws a bar background from x 8 to 130. The fill spans up to 120 pixels, scaled by m_21223_
    // over m_21233_ and truncated by the int cast. A ratio of 0.33 gives 39.6, so 39, and the
    // right edge is 48.
    graphics.m_280509_(8, 24, 130, 30, 0xCC241C14);
    graphics.m_280509_(9, 25, 9 + (int) (120 * minecraft.f_91074_.m_21223_() / minecraft.f_91074_.m_21233_()), 29, 0xFFD9AD5D);
    graphics.m_280488_(minecraft.f_91062_, (mech.futureTier() ? "FUTURE 4티어" : mech.nuclearTier() ? "NUCLEAR 3티어" : mech.electricTier() ? "ELECTRIC " + mech.tier() + "티어" : "STEAM") + " 변신 | "
            + (mech.workMode() ? mech.nuclearTier() ? "작업·채굴 레이저/설치" : "작업·드릴/채굴/설치" : mech.nuclearTier() ? "전투·어깨 레이저" : mech.electricTier() ? "전투·가슴 무장" : "전투·장착 총") + " | "
            + WORK_KEY.m_90863_().getString() + " | G 장착·수중", 8, 12, 0xFFE6C583);
    // Nuclear tiers show laser stats in place of gun info, plus an overdrive line for the future
    // tier, then return.
    if (mech.nuclearTier()) {
      graphics.m_280488_(minecraft.f_91062_, (mech.workMode() ? "채굴 " + String.format(Locale.ROOT, "%.1f", NuclearMechLaser.miningRange(minecraft.f_91074_)) + "칸" : "전투 60칸")
              + " · 관통 50% · 헤드샷 없음 · 5틱 간격", 8, 36, 0xFFE6C583);
      if (mech.futureTier()) graphics.m_280488_(minecraft.f_91062_, "매터 오버드라이브 " + (mech.overdrive()
          ? "ON · 연쇄 3명 / 6칸 · 마나 10/초" : "OFF · 전용 스킬로 전환"), 8, 49,
          mech.overdrive() ? 0xFFFF6699 : 0xFFE6C583);
      return;
    }
    // Transformation forms add a jetpack and underwater status line at y 49.
    if (mech.isTransformation()) {
      graphics.m_280488_(minecraft.f_91062_, "제트팩 " + (mech.jetpackEnabled() ? "ON · Space 추진" : "OFF · 일반 점프")
              + " · 수중 " + (mech.buoyancyMode() ? "ON · 바닥 걷기" : "OFF"), 8, 49, 0xFFE6C583);
    }
    // Work mode ends here, so no gun line is drawn.
    if (mech.workMode()) return;
    // Shows that electric-tier arms are unfolding: a gun is installed but not yet ready.
    if (mech.electricTier() && !mech.gunReady() && !mech.installedGun().m_41619_()) {
      graphics.m_280488_(minecraft.f_91062_, mech.nuclearTier() ? "어깨 무장 전개 중" : "가슴 무장 전개 중", 8, 64, 0xFFE6C583);
    }
    ItemStack stack = mech.installedGun();
    IGun gun = IGun.getIGunOrNull(stack);
    // Shown ammo adds one for a round in the barrel. With 29 in the magazine and one chambered,
    // the line reads 30발.
    String info = gun == null ? "총을 장착하세요" : stack.m_41786_().getString() + " | "
        + (gun.getCurrentAmmoCount(stack) + (gun.hasBulletInBarrel(stack) ? 1 : 0))
        + "발 | " + gun.getFireMode(stack) + " | R 재장전 / V 모드";
    // The reload note comes from the local player's synced reload state, not from the mech.
    if (gun != null && IGunOperator.fromLivingEntity(minecraft.f_91074_).getSynReloadState().getStateType().isReloading()) info += " | 재장전 중";
    graphics.m_280488_(minecraft.f_91062_, info, 8, 36, 0xFFE6C583);
  }

  @SubscribeEvent
  public static void tunnelOverlay(RenderBlockScreenEffectEvent event) {
    LocalPlayer p = Minecraft.m_91087_().f_91074_;
    // Only the BLOCK overlay type is cancelled, and only while TunnelDrillRuntime.viewActive holds
    // for the local player.
    if (p != null && TunnelDrillRuntime.viewActive(p) && event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.BLOCK) event.setCanceled(true);
  }
}
