// Stand-in for Minecraft's net.minecraft.client.Minecraft: the one client instance, no rendering.
package net.minecraft.client;

import java.util.concurrent.CompletableFuture;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

import standin.host.HostLog;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public final Options f_91066_ = options;
    public final Font font = new Font();
    public final Font f_91062_ = font;
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer();
    public final GameRenderer f_91063_ = gameRenderer;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final LevelRenderer f_91060_ = levelRenderer;

    public LocalPlayer player;
    /**
     * The game has one field under both names. Here each name in these pairs is its own field, so
     * a direct write to one leaves the other stale; go through the setters.
     */
    public LocalPlayer f_91074_;
    public ClientLevel level;
    public ClientLevel f_91073_;
    public Screen screen;
    public Screen f_91080_;
    public MultiPlayerGameMode gameMode;
    public MultiPlayerGameMode f_91072_;
    public boolean smartCull = true;
    public boolean f_90980_ = true;
    public HitResult hitResult;
    public HitResult f_91077_;

    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final TextureManager textureManager = new TextureManager();
    private final ModelManager modelManager = new ModelManager();
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ToastComponent toasts = new ToastComponent();
    private final LanguageManager languageManager = new LanguageManager();
    private ResourceManager resourceManager = ResourceManager.Empty.INSTANCE;
    private ClientPacketListener connection;
    private Entity cameraEntity;
    private boolean paused;
    private float frameTime;

    protected Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public static Minecraft m_91087_() {
        return getInstance();
    }

    // Host side: what the game sets when a world is joined.
    public void setPlayer(LocalPlayer player) {
        this.player = player;
        this.f_91074_ = player;
        if (cameraEntity == null) cameraEntity = player;
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
        this.f_91073_ = level;
    }

    public void setGameMode(MultiPlayerGameMode gameMode) {
        this.gameMode = gameMode;
        this.f_91072_ = gameMode;
    }

    // The attack key: a click starts an attack (false: refused, nothing happens); held, it keeps mining each tick (continueAttack).
    public boolean startAttack() { return true; }
    /** The attack key held, each client tick: on the block aimed at, the click input (cancelled: mining stops), then the game mode mines on. */
    public void continueAttack(boolean held) {
        if (gameMode == null || player == null || player.isUsingItem()) return;
        if (held && hitResult instanceof net.minecraft.world.phys.BlockHitResult block && block.getType() == HitResult.Type.BLOCK
                && !player.level().getBlockState(block.getBlockPos()).isAir()) {
            var input = new net.minecraftforge.client.event.InputEvent.InteractionKeyMappingTriggered(0, options.keyAttack, net.minecraft.world.InteractionHand.MAIN_HAND);
            if (!net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(input).isCanceled()) {
                // The game also waits out a miss-time cooldown before mining, then swings the hand
                // and spawns crack particles after a mining step; none of that happens here.
                gameMode.continueDestroyBlock(block.getBlockPos(), block.getDirection());
                return;
            }
        }
        gameMode.stopDestroyBlock();
    }

    public void setHitResult(HitResult hitResult) {
        this.hitResult = hitResult;
        this.f_91077_ = hitResult;
    }

    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void setCameraEntity(Entity cameraEntity) {
        this.cameraEntity = cameraEntity;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setFrameTime(float frameTime) {
        this.frameTime = frameTime;
    }

    /**
     * A null screen stays null here; the game opens its title screen instead when no world is
     * loaded.
     */
    public void setScreen(Screen screen) {
        Screen old = this.screen;
        if (old != null && old != screen) old.removed();
        this.screen = screen;
        this.f_91080_ = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        HostLog.screen(screen);
    }

    public void m_91152_(Screen screen) {
        setScreen(screen);
    }

    public Window getWindow() {
        return window;
    }

    public Window m_91268_() {
        return getWindow();
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public SoundManager m_91106_() {
        return getSoundManager();
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public TextureManager m_91097_() {
        return getTextureManager();
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public ItemRenderer m_91291_() {
        return getItemRenderer();
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public EntityRenderDispatcher m_91290_() {
        return getEntityRenderDispatcher();
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers();
    }

    public ToastComponent getToasts() {
        return toasts;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public ResourceManager m_91098_() {
        return getResourceManager();
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public ClientPacketListener m_91403_() {
        return getConnection();
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }

    public Entity m_91288_() {
        return getCameraEntity();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean m_91104_() {
        return isPaused();
    }

    public float getFrameTime() {
        return frameTime;
    }

    public float m_91296_() {
        return getFrameTime();
    }

    /**
     * Always true; the game reports whether its window has focus.
     */
    public boolean isWindowActive() {
        return true;
    }

    public boolean m_91302_() {
        return isWindowActive();
    }

    public boolean isSameThread() {
        return true;
    }

    public boolean m_18695_() {
        return isSameThread();
    }

    /**
     * The task always runs at once on the caller's thread; the game queues it for its own thread
     * when called from another.
     */
    public void execute(Runnable task) {
        task.run();
    }

    /**
     * This completes at once and reloads nothing; the game's future completes only after the packs
     * are reloaded.
     */
    public CompletableFuture<Void> reloadResourcePacks() {
        return CompletableFuture.completedFuture(null);
    }
}
