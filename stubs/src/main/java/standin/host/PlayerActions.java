// Stand-in for the game's handling of the player's hands and keys (ServerPlayerGameMode, the interact packets, the
// spell wheel, the key states): the start's `use`, `interact`, `attack`, `hit`, `cast`, `hold`, `release`, `status` lines.
package standin.host;

import java.util.Locale;
import java.util.Set;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;

final class PlayerActions {
    static final Set<String> LINES = Set.of("use", "interact", "attack", "hit", "cast", "hold", "release", "status");
    /** Bow-like items are used "forever"; a full draw is 20 ticks. */
    private static final int FOREVER = 72000, FULL_DRAW = 20;

    private PlayerActions() {
    }

    static void run(Host host, String line) {
        String[] w = line.trim().split("\\s+");
        ServerPlayer player = host.player;
        try {
            switch (w[0]) {
                case "use" -> rightClick(player, null, w.length >= 4
                        ? BlockPos.containing(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])) : null);
                case "interact" -> {
                    Entity target = entity(player, w[1]);
                    if (target != null) rightClick(player, target, null);
                }
                case "attack" -> {
                    Entity target = entity(player, w[1]);
                    // The player aims at it: the crosshair is on the entity.
                    if (target != null) Minecraft.getInstance().setHitResult(new net.minecraft.world.phys.EntityHitResult(target));
                    if (!Minecraft.getInstance().startAttack()) break;
                    var input = clicked(true, InteractionHand.MAIN_HAND);
                    if (target != null && !input.isCanceled()) player.attack(target);
                    if (input.shouldSwingHand()) player.swing(InteractionHand.MAIN_HAND);
                }
                case "hit" -> {
                    Entity attacker = entity(player, w[1]);
                    if (attacker instanceof Player other) player.hurt(player.damageSources().playerAttack(other), Float.parseFloat(w[2]));
                    else if (attacker instanceof LivingEntity mob) player.hurt(player.damageSources().mobAttack(mob), Float.parseFloat(w[2]));
                }
                case "cast" -> cast(player, w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                case "hold", "release" -> hold(host, w[1], w[0].equals("hold"));
                case "status" -> status(player);
                default -> { }
            }
        } catch (RuntimeException e) {
            HostLog.out.println("[error] " + line + ": " + e);
        }
    }

    private static boolean post(Event event) {
        NeoForge.EVENT_BUS.post(event);
        return event instanceof ICancellableEvent cancellable && cancellable.isCanceled();
    }

    private static Entity entity(ServerPlayer player, String id) {
        for (ServerLevel level : player.server.getAllLevels()) {
            Entity entity = level.getEntityOrPart(Integer.parseInt(id));
            if (entity != null) return entity;
        }
        HostLog.chat("No entity with id " + id);
        return null;
    }

    /** The client's click input (Forge's InteractionKeyMappingTriggered): a cancelled one does nothing further. */
    private static net.minecraftforge.client.event.InputEvent.InteractionKeyMappingTriggered clicked(boolean attack, InteractionHand hand) {
        var options = Minecraft.getInstance().options;
        var input = new net.minecraftforge.client.event.InputEvent.InteractionKeyMappingTriggered(attack ? 0 : 1, attack ? options.keyAttack : options.keyUse, hand);
        post(input);
        return input;
    }

    /**
     * The use key (Minecraft.startUseItem): for each hand in turn, the click input, then the entity or block aimed at,
     * then the held item, until one does something.
     */
    static void rightClick(ServerPlayer player, Entity entity, BlockPos block) {
        for (InteractionHand hand : InteractionHand.values()) {
            var input = clicked(false, hand);
            if (input.isCanceled()) {
                if (input.shouldSwingHand()) player.swing(hand);
                return;
            }
            InteractionResult result = entity != null ? interactOn(player, entity, hand) : block != null ? useItemOn(player, hand, block) : InteractionResult.PASS;
            if (result.consumesAction() || result == InteractionResult.FAIL) return;
            if (useItem(player, hand).consumesAction()) return;
        }
    }

    private static InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        var forge = new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickItem(player, hand);
        if (post(forge)) return forge.getCancellationResult();
        var neo = new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickItem(player, hand);
        if (post(neo)) return neo.getCancellationResult();
        var result = stack.use(player.level(), player, hand);
        if (result.getObject() != stack) player.setItemInHand(hand, result.getObject());
        finishUsing(player);
        return result.getResult();
    }

    /**
     * The use key is kept down until the use is done: eaten or run out (completeUsingItem), or a bow drawn full and let go;
     * each tick held runs the item's use tick, as LivingEntity's updateUsingItem does.
     */
    private static void finishUsing(ServerPlayer player) {
        if (!player.isUsingItem()) return;
        int held = player.getUseItemRemainingTicks() < FOREVER ? 0 : FOREVER - FULL_DRAW;
        for (int left = player.getUseItemRemainingTicks(); left > held; left--) player.getUseItem().onUseTick(player.level(), player, left);
        if (player.getUseItemRemainingTicks() < FOREVER) {
            player.completeUsingItem();
        } else {
            player.useItemRemaining = FOREVER - FULL_DRAW;
            player.releaseUsingItem();
        }
    }

    /** Right-click on the top face of a block: the server's ServerPlayerGameMode.useItemOn, with the held stack. */
    private static InteractionResult useItemOn(ServerPlayer player, InteractionHand hand, BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos).add(0, 0.5, 0), Direction.UP, pos, false);
        return player.gameMode.useItemOn(player, player.level(), player.getItemInHand(hand), hand, hit);
    }

    /** Right-click on an entity (the interact-at then the interact packet, Player.interactOn): the events, then the entity's interact. */
    private static InteractionResult interactOn(ServerPlayer player, Entity target, InteractionHand hand) {
        var specific = new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteractSpecific(player, hand, target, target.position().subtract(player.position()));
        if (post(specific) && specific.getCancellationResult().consumesAction()) return specific.getCancellationResult();
        var forge = new net.minecraftforge.event.entity.player.PlayerInteractEvent.EntityInteract(player, hand, target);
        if (post(forge)) return forge.getCancellationResult();
        var neo = new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract(player, hand, target);
        if (post(neo)) return neo.getCancellationResult();
        return target.interact(player, hand);
    }

    /** The spell wheel's cast: the spell at the given level (its lowest by default) from the spellbook; a refusal shows on the action bar. */
    static void cast(ServerPlayer player, String id, int level) {
        ResourceLocation key = id.contains(":") ? ResourceLocation.tryParse(id) : ResourceLocation.fromNamespaceAndPath("irons_spellbooks", id);
        AbstractSpell spell = SpellRegistry.getSpell(key);
        if (spell == SpellRegistry.none()) {
            HostLog.chat("Unknown spell " + id);
            return;
        }
        CastResult result = spell.castSpell(player.level(), level > 0 ? level : spell.getMinLevel(), player, CastSource.SPELLBOOK);
        if (!result.isSuccess() && result.message != null) player.displayClientMessage(result.message, true);
    }

    /** Keeps a key down across ticks (or lets it go): a mod's key mapping, a vanilla one, or the game's attack, use and jump. */
    static void hold(Host host, String name, boolean down) {
        var options = Minecraft.getInstance().options;
        KeyMapping mapping = switch (name.toLowerCase(Locale.ROOT)) {
            case "attack" -> options.keyAttack;
            case "use" -> options.keyUse;
            case "jump" -> options.keyJump;
            case "shift", "sneak" -> options.keyShift;
            default -> find(host, name);
        };
        if (mapping == null) {
            HostLog.chat("No key mapping on " + name);
            return;
        }
        // A mouse button: the pre event may swallow it; a key: the key event follows the mapping's change.
        int code = mapping.getKey().getValue(), action = down ? 1 : 0;
        boolean mouse = mapping.getKey().getType() == com.mojang.blaze3d.platform.InputConstants.Type.MOUSE;
        if (mouse && post(new net.minecraftforge.client.event.InputEvent.MouseButton.Pre(code, action, 0))) return;
        if (down) mapping.click();
        else mapping.release();
        if (mapping == options.keyShift) {
            host.player.setShiftKeyDown(down);
            host.localPlayer.setShiftKeyDown(down);
            // The shift key is also the window's shift modifier, which screens and tooltips read.
            net.minecraft.client.gui.screens.Screen.setModifiers(down, net.minecraft.client.gui.screens.Screen.hasControlDown(), net.minecraft.client.gui.screens.Screen.hasAltDown());
        }
        post(mouse ? new net.minecraftforge.client.event.InputEvent.MouseButton.Post(code, action, 0) : new net.minecraftforge.client.event.InputEvent.Key(code, 0, action, 0));
        if (down && (mapping == options.keyAttack || mapping == options.keyUse)) clicked(mapping == options.keyAttack, InteractionHand.MAIN_HAND);
    }

    private static KeyMapping find(Host host, String name) {
        for (KeyMapping mapping : host.keys) if (mapping.getKeyName().equalsIgnoreCase(name)) return mapping;
        for (KeyMapping mapping : KeyMapping.all()) if (mapping.getKeyName().equalsIgnoreCase(name)) return mapping;
        return null;
    }

    /** What the screen would show of the player and the world around: nothing is drawn, so it is printed. */
    static void status(ServerPlayer player) {
        StringBuilder effects = new StringBuilder();
        for (MobEffectInstance effect : player.getActiveEffects()) effects.append(effects.isEmpty() ? "" : ", ").append(effect);
        ItemStack held = player.getMainHandItem();
        HostLog.out.printf(Locale.ROOT, "[status] Dev health %.1f/%.1f food %d pos %.2f %.2f %.2f dimension %s held %s effects [%s] saturation %.1f%n",
                player.getHealth(), player.getMaxHealth(), player.getFoodData().getFoodLevel(), player.getX(), player.getY(), player.getZ(),
                player.level().dimension().location(), held.isEmpty() ? "nothing" : held.getCount() + " " + held.getItem(), effects,
                player.getFoodData().getSaturationLevel());
        // The open menu's own slots (a chest's), as its screen would show them.
        if (player.containerMenu != player.inventoryMenu) for (int i = 0; i < player.containerMenu.f_38839_.size(); i++) {
            var slot = player.containerMenu.getSlot(i);
            if (slot.hasItem() && slot.f_40218_ != player.getInventory())
                HostLog.out.printf(Locale.ROOT, "[status] menu slot %d: %d %s%n", i, slot.getItem().getCount(), slot.getItem().getItem());
        }
        for (Entity entity : player.level().getEntities(player, player.getBoundingBox().inflate(64), e -> true)) {
            String health = entity instanceof LivingEntity living ? String.format(Locale.ROOT, " health %.1f/%.1f", living.getHealth(), living.getMaxHealth())
                    : entity instanceof net.minecraft.world.entity.item.ItemEntity item ? " " + item.getItem().getCount() + " " + item.getItem().getItem() : "";
            HostLog.out.printf(Locale.ROOT, "[status] entity %d %s%s pos %.2f %.2f %.2f%n", entity.getId(), EntityType.getKey(entity.getType()),
                    health, entity.getX(), entity.getY(), entity.getZ());
        }
    }
}
