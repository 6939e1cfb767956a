// Stand-in for the Forge and NeoForge loaders and the game around them: it constructs the mod, registers its
// event subscribers, posts the loading events, starts a server with one operator player, then reads typed lines.
package standin.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.ForgeBus;
import net.minecraftforge.fml.LogicalSide;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    public static final String PACKAGE = "net.mcreator.akashiclibrary";
    public final IEventBus modBus = BusBuilder.builder().build();
    public final IEventBus gameBus = NeoForge.EVENT_BUS;
    public final List<Object> mods = new ArrayList<>();
    public final List<KeyMapping> keys = new ArrayList<>();
    public MinecraftServer server;
    public ServerLevel overworld;
    public ServerPlayer player;
    public LocalPlayer localPlayer;
    private final HostData data = new HostData();
    /** Client-side commands (Forge's ClientCommandHandler): filled by RegisterClientCommandsEvent, tried before the server's. */
    public final com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> clientCommands = new com.mojang.brigadier.CommandDispatcher<>();
    private final WorldSim world = new WorldSim();

    public static void main(String[] args) throws IOException {
        Host host = start();
        HostLog.out.println("akashic_library started. Type /<command> as player Dev, 'key <K>' to press a key, 'quit' to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            try {
                host.line(line);
            } catch (RuntimeException e) {
                HostLog.out.println("[error] " + e);
            }
        }
        host.data.stop(host.server, host.player, host.gameBus);
    }

    /** Loads the mod as the loader does, then starts the server and logs the player in. */
    public static Host start() {
        Host host = new Host();
        try {
            host.load();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not load akashic_library", e);
        }
        host.startServer();
        return host;
    }

    private void load() throws ReflectiveOperationException {
        ModLoadingContext.setModBus(modBus);
        net.minecraftforge.fml.loading.FMLLoader.setDist(net.minecraftforge.api.distmarker.Dist.CLIENT);
        List<Class<?>> classes = ModClasses.find(PACKAGE);
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(net.minecraftforge.fml.common.Mod.class) || type.isAnnotationPresent(net.neoforged.fml.common.Mod.class)) {
                mods.add(construct(type));
            }
        }
        // All of the mod's Forge configs, server ones included, take their values from the game
        // dir's config folder at load, whereas Forge reads server configs from the world's
        // serverconfig folder as the server starts.
        ForgeConfigFiles.load(ModLoadingContext.get().getActiveContainer());
        for (Class<?> type : classes) {
            subscribe(type);
        }
        // The other mods' registers, as their own loaders attach them.
        io.redspace.ironsspellbooks.api.registry.AttributeRegistry.register(modBus);
        io.redspace.ironsspellbooks.registries.ItemRegistry.register(modBus);
        io.redspace.ironsspellbooks.registries.SoundRegistry.register(modBus);
        io.redspace.ironsspellbooks.spells.evocation.SummonVexSpell.register();
        io.redspace.ironsspellbooks.spells.eldritch.SculkTentaclesSpell.register();
        io.redspace.ironsspellbooks.spells.fire.FireballSpell.register();
        com.tacz.guns.GunMod.register(modBus);
        NamedModMobs.register();
        com.github.L_Ender.cataclysm.entity.Ignis.register();
        IceFireDragons.register();
        dev.shadowsoffire.apotheosis.Apoth.Items.register(modBus);
        com.specs.irons_spellbooks.item.ModDataComponents.register(modBus);
        com.specs.irons_spellbooks.unlock.SpellUnlockAttachments.register(modBus);
        com.specs.irons_spellbooks.client.SpecsSpellHudScreen.register(modBus, gameBus);
        net.minecraft.world.item.Items.AIR.toString();
        net.minecraft.world.level.block.Blocks.AIR.toString();
        net.minecraft.world.effect.MobEffects.WITHER.toString();
        dev.shadowsoffire.attributeslib.api.ALObjects.Attributes.CURRENT_HP_DAMAGE.toString();
        ForeignItems.register();
        Relics.register(gameBus);
        Warium.register();
        Chiikawa.register();
        TerrainBosses.register();
        com.obscuria.aquamirae.common.entities.MazeMother.register();
        danger.orespawn.entity.EntityAnt.register();
        danger.orespawn.entity.Godzilla.register();
        com.github.alexthe666.alexsmobs.entity.EntityVoidWorm.register();
        com.lycanitesmobs.core.entity.base.TameableCreatureEntity.register();
        MowziesMobs.register();
        Spore.register();
        net.unusual.block_factorys_bosses.entity.boss.kraken.KrakenTentacleEntity.register();
        Thalassophobia.register();
        WorldGen.register();
        com.lycanitesmobs.core.entity.spawner.Spawner.register();
        alabaster.crabbersdelight.common.fishingspot.FishingSpotManager.register();
        org.valkyrienskies.mod.forge.common.ValkyrienSkiesModForge.register();
        org.valkyrienskies.eureka.block.ShipHelmBlock.register();
        net.blay09.mods.waystones.Waystones.register();
        net.p3pp3rf1y.sophisticatedbackpacks.SophisticatedBackpacks.register();
        dev.ftb.mods.ftblibrary.FTBLibraryClient.register(modBus, gameBus);
        snownee.jade.overlay.WailaTickHandler.register(gameBus);
        dev.miguellopesdel.projectex.client.EmcOverlay.register(gameBus);
        OtherModWeapons.register(modBus, gameBus);
        me.xjqsh.lrtactical.api.LrTacticalAPI.register();
        // Minecraft's own items and blocks that no stand-in class above registered.
        VanillaItems.register();
        RegisterEvent.postAll(modBus, null);
        var forgeAttributes = new net.minecraftforge.event.entity.EntityAttributeCreationEvent();
        post(modBus, forgeAttributes);
        forgeAttributes.getAttributes().forEach(net.minecraft.world.entity.ai.attributes.DefaultAttributes::put);
        var neoAttributes = new net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent();
        post(modBus, neoAttributes);
        neoAttributes.getAttributes().forEach(net.minecraft.world.entity.ai.attributes.DefaultAttributes::put);
        // The modification event names every type (living ones take the additions: a type with no defaults of its own
        // has the living defaults).
        var modification = new net.minecraftforge.event.entity.EntityAttributeModificationEvent(new ArrayList(net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.stream().toList()));
        post(modBus, modification);
        modification.getAdded().forEach(net.minecraft.world.entity.ai.attributes.DefaultAttributes::modify);
        post(modBus, new net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent());
        post(modBus, new net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent());
        post(modBus, new net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent());
        // The stand-in is one process with a client: the client side loads too.
        post(modBus, new net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent());
        post(modBus, new net.neoforged.fml.event.lifecycle.FMLClientSetupEvent());
        // Only Forge's key mapping event is posted, so mappings a mod adds through NeoForge's
        // event never reach keys and cannot be pressed, whereas NeoForge's client posts its own.
        net.minecraftforge.client.event.RegisterKeyMappingsEvent forgeKeys = new net.minecraftforge.client.event.RegisterKeyMappingsEvent();
        post(modBus, forgeKeys);
        keys.addAll(forgeKeys.getMappings());
        post(modBus, new net.neoforged.neoforge.client.event.RegisterMenuScreensEvent());
        var forgeRenderers = new net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers();
        var neoRenderers = new net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers();
        post(modBus, forgeRenderers);
        post(modBus, neoRenderers);
        EntityRenderers.create(forgeRenderers.getRenderers(), neoRenderers.getRenderers());
        // The client's first resource load: its reload listeners read the class path's assets.
        var reloadListeners = new net.minecraftforge.client.event.RegisterClientReloadListenersEvent();
        post(modBus, reloadListeners);
        Minecraft.getInstance().setResourceManager(HostData.clientResources());
        reloadListeners.getListeners().forEach(listener -> listener.onResourceManagerReload(Minecraft.getInstance().getResourceManager()));
        WorldSim.loaded(modBus);
        post(modBus, new net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent());
        post(modBus, new net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent());
        data.findPacks(modBus);
    }

    private Object construct(Class<?> type) throws ReflectiveOperationException {
        // Uses the first public constructor it gets, in no set order, whereas NeoForge's mod
        // container rejects a mod class with more than one public constructor and can also supply
        // Dist and FMLModContainer arguments, which throw here.
        for (Constructor<?> constructor : type.getConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            Object[] arguments = new Object[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
                if (parameters[i] == IEventBus.class) arguments[i] = modBus;
                else if (parameters[i] == net.minecraftforge.eventbus.api.IEventBus.class) arguments[i] = ForgeBus.wrap(modBus);
                else if (parameters[i] == net.neoforged.fml.ModContainer.class) arguments[i] = ModLoadingContext.get().getActiveContainer();
                else throw new IllegalStateException("Cannot construct " + type + ": " + parameters[i]);
            }
            try {
                return constructor.newInstance(arguments);
            } catch (InvocationTargetException e) {
                throw rethrow(e);
            }
        }
        throw new IllegalStateException("No public constructor: " + type);
    }

    /**
     * Forge subscribers go to the bus their annotation names. NeoForge subscribers that name the mod bus go there;
     * the others go by the event's type, mod-bus events to the mod bus. Server-only classes stay out: this is a client.
     */
    private void subscribe(Class<?> type) {
        var forge = type.getAnnotation(net.minecraftforge.fml.common.Mod.EventBusSubscriber.class);
        var neo = type.getAnnotation(net.neoforged.fml.common.EventBusSubscriber.class);
        if (forge == null && neo == null) return;
        boolean client = forge != null
                ? List.of(forge.value()).contains(net.minecraftforge.api.distmarker.Dist.CLIENT)
                : List.of(neo.value()).contains(net.neoforged.api.distmarker.Dist.CLIENT);
        if (!client) return;
        for (Method method : type.getDeclaredMethods()) {
            var forgeSub = method.getAnnotation(net.minecraftforge.eventbus.api.SubscribeEvent.class);
            var neoSub = method.getAnnotation(net.neoforged.bus.api.SubscribeEvent.class);
            // Non-public methods are registered too, via setAccessible, whereas Forge's bus takes
            // a subscriber class's public static methods only; a method with other than one
            // parameter is skipped here, where Forge's bus throws.
            if (forgeSub == null && neoSub == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) continue;
            Class<?> event = method.getParameterTypes()[0];
            boolean mod = forge != null ? forge.bus() == net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus.MOD
                    : neo.bus() == net.neoforged.fml.common.EventBusSubscriber.Bus.MOD || modEvent(event);
            EventPriority priority = forgeSub != null ? forgeSub.priority().toNeo() : neoSub.priority();
            boolean cancelled = forgeSub != null ? forgeSub.receiveCanceled() : neoSub.receiveCanceled();
            listen(mod ? modBus : gameBus, priority, cancelled, event, method);
        }
    }

    private static boolean modEvent(Class<?> event) {
        return net.neoforged.fml.event.IModBusEvent.class.isAssignableFrom(event)
                || net.minecraftforge.fml.event.IModBusEvent.class.isAssignableFrom(event);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> void listen(IEventBus bus, EventPriority priority, boolean cancelled, Class<?> event, Method method) {
        method.setAccessible(true);
        bus.addListener(priority, cancelled, (Class<T>) event, value -> {
            try {
                method.invoke(null, value);
            } catch (InvocationTargetException e) {
                throw rethrow(e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static RuntimeException rethrow(InvocationTargetException e) {
        if (e.getCause() instanceof RuntimeException runtime) return runtime;
        if (e.getCause() instanceof Error error) throw error;
        return new IllegalStateException(e.getCause());
    }

    private static boolean post(IEventBus bus, Event event) {
        bus.post(event);
        return event instanceof net.neoforged.bus.api.ICancellableEvent cancellable && cancellable.isCanceled();
    }

    private void startServer() {
        server = new MinecraftServer();
        net.minecraftforge.server.ServerLifecycleHooks.setCurrentServer(server);
        server.createLevels(null);
        overworld = server.overworld();
        data.start(server, gameBus);
        post(gameBus, new net.minecraftforge.event.server.ServerAboutToStartEvent(server));
        post(gameBus, new net.neoforged.neoforge.event.server.ServerAboutToStartEvent(server));
        VanillaCommands.register(server.getCommands().getDispatcher());
        post(gameBus, new net.minecraftforge.event.RegisterCommandsEvent(server.getCommands().getDispatcher()));
        post(gameBus, new net.neoforged.neoforge.event.RegisterCommandsEvent(server.getCommands().getDispatcher()));
        post(gameBus, new net.minecraftforge.event.server.ServerStartingEvent(server));
        post(gameBus, new net.neoforged.neoforge.event.server.ServerStartingEvent(server));
        post(gameBus, new net.minecraftforge.event.server.ServerStartedEvent(server));
        post(gameBus, new net.neoforged.neoforge.event.server.ServerStartedEvent(server));
        data.loadLevels(server);
        // Hashed from the bare name, so Dev's UUID differs from the offline UUID the game makes,
        // which hashes "OfflinePlayer:" before the name.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        player = new ServerPlayer(server, overworld, profile);
        data.loadPlayer(server, player);
        server.getPlayerList().addPlayer(player);
        server.getPlayerList().op(player.getUUID());
        overworld.addFreshEntity(player);
        // The client's world holds the local player under the server player's id, as after the login packets.
        ClientLevel clientLevel = new ClientLevel(null, Level.OVERWORLD);
        localPlayer = new LocalPlayer(clientLevel, profile, null);
        localPlayer.setId(player.getId());
        clientLevel.addFreshEntity(localPlayer);
        clientLevel.server = () -> player.level();
        Minecraft.getInstance().setLevel(clientLevel);
        Minecraft.getInstance().setPlayer(localPlayer);
        // Screen buttons go to the open server menu, as the container button packet does; block breaking to the server's game mode.
        net.minecraft.client.multiplayer.MultiPlayerGameMode gameMode = new net.minecraft.client.multiplayer.MultiPlayerGameMode();
        gameMode.setHandler(new net.minecraft.client.multiplayer.MultiPlayerGameMode.Handler() {
            @Override
            public void containerButton(int containerId, int buttonId) {
                if (player.containerMenu.f_38840_ == containerId) player.containerMenu.clickMenuButton(player, buttonId);
            }

            @Override
            public void blockAction(net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickBlock.Action action, net.minecraft.core.BlockPos pos, net.minecraft.core.Direction face) {
                player.gameMode.handleBlockBreakAction(pos, action, face);
            }
        });
        Minecraft.getInstance().setGameMode(gameMode);
        Minecraft.getInstance().setConnection(new net.minecraft.client.multiplayer.ClientPacketListener(new net.minecraft.network.Connection(net.minecraft.network.protocol.PacketFlow.CLIENTBOUND)));
        net.minecraft.network.Connection.link(player.connection.connection, Minecraft.getInstance().getConnection().getConnection());
        post(gameBus, new net.minecraftforge.client.event.RegisterClientCommandsEvent(clientCommands));
        post(gameBus, new net.neoforged.neoforge.client.event.RegisterClientCommandsEvent(clientCommands));
        net.minecraftforge.network.simple.SimpleChannel.serverPlayer = () -> player;
        post(gameBus, new net.minecraftforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player));
        post(gameBus, new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** One typed line: a command as the player, or a key press; then one tick. */
    public void line(String line) {
        if (line.startsWith("/")) {
            command(line.substring(1));
        } else if (line.startsWith("key ")) {
            if (!ScreenInput.key(line.substring(4).trim())) press(line.substring(4).trim());
        } else if (ScreenInput.handles(line)) {
            ScreenInput.line(line);
        } else if (PlayerActions.LINES.contains(line.trim().split(" ")[0])) {
            PlayerActions.run(this, line);
        }
        tick();
    }

    public int command(String command) {
        try {
            if (clientCommands.getRoot().getChild(command.split(" ", 2)[0]) != null) return clientCommands.execute(command, player.createCommandSourceStack());
            return server.getCommands().getDispatcher().execute(command, player.createCommandSourceStack());
        } catch (CommandSyntaxException e) {
            HostLog.chat(e.getMessage());
        } catch (RuntimeException e) {
            HostLog.chat("An unexpected error occurred trying to execute that command: " + e);
        }
        return 0;
    }

    /** Presses the key mapping bound to the given key name (K, J, V...) once. */
    public void press(String key) {
        for (KeyMapping mapping : keys) {
            if (mapping.getKeyName().equalsIgnoreCase(key)) {
                mapping.click();
                // Posts only a press (action 1) and no release, with scan code and modifiers 0;
                // the game's keyboard handler posts a key event for each press and each release.
                post(gameBus, new net.minecraftforge.client.event.InputEvent.Key(mapping.getKey().getValue(), 0, 1, 0));
                return;
            }
        }
        HostLog.chat("No key mapping on " + key);
    }

    /** One server tick with the client tick after it, in both event forms. */
    public void tick() {
        post(gameBus, new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        post(gameBus, new net.neoforged.neoforge.event.tick.ServerTickEvent.Pre(() -> true, server));
        server.tickServer();
        for (ServerLevel level : server.getAllLevels()) {
            post(gameBus, new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, () -> true));
            post(gameBus, new net.neoforged.neoforge.event.tick.LevelTickEvent.Pre(() -> true, level));
            List<Entity> entities = new ArrayList<>();
            level.getAllEntities().forEach(entities::add);
            for (Entity entity : entities) {
                if (entity.isRemoved()) continue;
                try {
                    // Only Forge's living tick event is posted per entity; NeoForge's entity tick
                    // events, which its game posts around each entity's tick, are not.
                    if (entity instanceof LivingEntity living && post(gameBus, new net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent(living))) continue;
                    if (entity != player && entity.getVehicle() != null) level.tickPassenger(entity.getVehicle(), entity);
                    else if (entity != player) level.tickNonPassenger(entity);
                } catch (RuntimeException e) {
                    HostLog.out.println("[error] " + entity + ": " + e);
                }
            }
            post(gameBus, new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, () -> true));
            post(gameBus, new net.neoforged.neoforge.event.tick.LevelTickEvent.Post(() -> true, level));
        }
        // The server player's tick sends the open menu's changes.
        player.containerMenu.broadcastChanges();
        post(gameBus, new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        post(gameBus, new net.neoforged.neoforge.event.tick.PlayerTickEvent.Pre(player));
        PlayerMotion.tick(player, localPlayer);
        post(gameBus, new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        post(gameBus, new net.neoforged.neoforge.event.tick.PlayerTickEvent.Post(player));
        // After a respawn the host, as the connection, holds the new player.
        player = world.serverTicked(player);
        post(gameBus, new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        post(gameBus, new net.neoforged.neoforge.event.tick.ServerTickEvent.Post(() -> true, server));
        WorldSim.clientTick(player, localPlayer);
        post(gameBus, new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        post(gameBus, new net.neoforged.neoforge.client.event.ClientTickEvent.Pre());
        net.minecraft.client.Minecraft.getInstance().gameRenderer.pick(1.0F);
        net.minecraft.client.Minecraft.getInstance().continueAttack(net.minecraft.client.Minecraft.getInstance().screen == null && net.minecraft.client.Minecraft.getInstance().options.keyAttack.isDown());
        post(gameBus, new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        post(gameBus, new net.neoforged.neoforge.client.event.ClientTickEvent.Post());
        ScreenInput.frame();
    }
}
