/*
 * Connects Curios accessories to Apotheosis loot. It registers a slot group and a loot category
 * for any item Curios can place in a slot, and it registers codecs for a curio gem bonus and a
 * curio affix. When Curios asks for a curio's attribute modifiers, it gathers the modifiers that
 * the item's affixes and socketed gems assign to the curio group and adds them again under ids
 * unique to each slot. When a server player takes damage from a source with an entity, it picks
 * the strongest on-hit buff for each effect across active curios. It applies that buff subject to
 * a cooldown kept in the player's persistent data, and copies that data across player clones.
 */
package net.mcreator.akashiclibrary.integration.curioapoth;

import dev.shadowsoffire.apotheosis.Apoth;
import dev.shadowsoffire.apotheosis.adventure.affix.AffixRegistry;
import dev.shadowsoffire.apotheosis.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.loot.LootCategory;
import dev.shadowsoffire.apotheosis.socket.SocketHelper;
import dev.shadowsoffire.apotheosis.socket.gem.bonus.GemBonus;
import dev.shadowsoffire.apothic_attributes.api.ALObjects;
import dev.shadowsoffire.apothic_attributes.modifiers.EntitySlotGroup;
import dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiers;
import dev.shadowsoffire.apothic_attributes.modifiers.StackAttributeModifiersEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.event.CurioAttributeModifierEvent;

public final class CurioApotheosis {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("akashic_library", "curio");
    /**
     * Uses an empty direct holder set; attributes() matches entries against this exact group by
     * equality.
     */
    public static final EntitySlotGroup GROUP = new EntitySlotGroup(ID, HolderSet.direct(List.of()));
    public static final LootCategory CATEGORY = new LootCategory(CurioApotheosis::accessory, GROUP, 10000);
    /**
     * Persistent-data key of a compound that maps each effect id string to the game time before
     * which that effect may not proc again.
     */
    private static final String COOLDOWNS = "akashic_library_curio_buff_cooldowns";
    /**
     * True while attributes() collects a curio's affix and gem modifiers, so CurioLootSlotsMixin
     * can give the curio category a slot to collect them for.
     */
    public static final ThreadLocal<Boolean> COLLECTING = ThreadLocal.withInitial(() -> false);

    /**
     * Takes the mod event bus for registries and setup listeners; the three gameplay listeners go
     * on the NeoForge game bus instead. The codec registrations run as enqueued work during common
     * setup.
     */
    public static void register(IEventBus bus) {
        DeferredRegister<EntitySlotGroup> groups = DeferredRegister.create(ALObjects.BuiltInRegs.ENTITY_SLOT_GROUP.key(), "akashic_library");
        groups.register("curio", () -> GROUP);
        groups.register(bus);
        DeferredRegister<LootCategory> categories = DeferredRegister.create(Apoth.BuiltInRegs.LOOT_CATEGORY.key(), "akashic_library");
        categories.register("curio", () -> CATEGORY);
        categories.register(bus);
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> GemBonus.CODEC.register(ResourceLocation.fromNamespaceAndPath("akashic_library", "curio_gem"), CurioGemBonus.CODEC)));
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> AffixRegistry.INSTANCE.registerCodec(ResourceLocation.fromNamespaceAndPath("akashic_library", "curio_attribute"), CurioAttributeAffix.CODEC)));
        NeoForge.EVENT_BUS.addListener(EventPriority.LOW, CurioApotheosis::attributes);
        NeoForge.EVENT_BUS.addListener(CurioApotheosis::hurt);
        NeoForge.EVENT_BUS.addListener(CurioApotheosis::copyCooldowns);
    }

    /**
     * Returns true for a non-empty stack for which Curios lists at least one slot, checked with
     * both the false and the true flag.
     */
    private static boolean accessory(ItemStack stack) {
        if (stack.isEmpty()) return false;
        return !CuriosApi.getItemStackSlots(stack, false).isEmpty() || !CuriosApi.getItemStackSlots(stack, true).isEmpty();
    }

    private static void attributes(CurioAttributeModifierEvent event) {
        SlotContext ctx = event.getSlotContext();
        // Cosmetic slots and items outside the curio category add nothing.
        if (ctx.cosmetic() || LootCategory.forItem(event.getItemStack()) != CATEGORY) return;
        // When an entity is present, the slot must be reported active by its curios inventory, and
        // a missing inventory counts as inactive. With no entity the check is skipped.
        if (ctx.entity() != null && !CuriosApi.getCuriosInventory(ctx.entity())
            .map(i -> i.isSlotActive(ctx.identifier(), ctx.index()))
            .orElse(false)) return;

        // Starts from an empty modifier set, so only affix and gem output is collected.
        StackAttributeModifiersEvent collected = new StackAttributeModifiersEvent(
            event.getItemStack(),
            StackAttributeModifiers.builder().build()
        );
        // The flag is true only around the two collection calls, and finally clears it even if an
        // affix or gem throws, so later work on this thread does not see it set.
        COLLECTING.set(true);
        try {
            AffixHelper.streamAffixes(event.getItemStack()).forEach(a -> a.addModifiers(collected));
            SocketHelper.getGems(event.getItemStack()).streamValidGems().forEach(g -> g.addModifiers(collected));
        } finally {
            COLLECTING.set(false);
        }
        // Re-key each curio-group modifier per slot so identical items in different slots don't collide
        for (StackAttributeModifiers.Entry entry : collected.getModifiers()) {
            // Entries bound to any other slot group are dropped here.
            if (!entry.slots().equals(GROUP)) continue;
            AttributeModifier old = entry.modifier();
            // For example, slot "ring", index 1 and old id apotheosis:x give
            // akashic_library:curio/ring/1/apotheosis/x, with the amount and operation unchanged.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("akashic_library", CurioRules.modifierPath(
                ctx.identifier(), ctx.index(), old.id().getNamespace(),
                old.id().getPath()
            ));
            event.addModifier(entry.attribute(), new AttributeModifier(id, old.amount(), old.operation()));
        }
    }

    private static void hurt(LivingDamageEvent.Post event) {
        // Only server players, damage above zero after reductions, and sources with an entity
        // trigger buffs.
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getNewDamage() <= 0.0F
            || event.getSource().getEntity() == null) return;
        // Holds one candidate per buff id, taken from all active curio slots.
        Map<String, CurioGemBonus.Value> selected = new HashMap<>();
        CuriosApi.getCuriosInventory(player).ifPresent(inv -> inv.getCurios().forEach((slot, handler) -> {
            for (int n = 0; n < handler.getStacks().getSlots(); n++) {
                if (!inv.isSlotActive(slot, n)) continue;
                ItemStack stack = handler.getStacks().getStackInSlot(n);
                if (stack.isEmpty() || LootCategory.forItem(stack) != CATEGORY) continue;
                SocketHelper.getGems(stack).streamValidGems().forEach(g -> g.getBonus().ifPresent(b -> {
                    if (!(b instanceof CurioGemBonus bonus)) return;
                    CurioGemBonus.Value v = bonus.value(g.purity());
                    // On a clash a is the kept value and c the new one. For example, kept 0.2/100
                    // against new 0.2/200 makes stronger true, so the longer buff wins.
                    if (v != null && !v.buff().isEmpty()) selected.merge(
                        v.buff(),
                        v,
                        (a, c) -> CurioRules.stronger(c.chance(), c.duration(), a.chance(), a.duration()) ? c : a
                    );
                }));
            }
        }));
        // A missing compound reads as empty and a missing key as 0, so an effect with no record
        // can proc at once.
        CompoundTag cooldowns = player.getPersistentData().getCompound(COOLDOWNS);
        // The overworld game time serves as the clock in every dimension, so cooldowns stay
        // consistent across dimensions.
        long now = player.server.overworld().getGameTime();
        selected.forEach((name, value) -> {
            ResourceLocation id = ResourceLocation.tryParse(name);
            // Unparsable or unregistered effect ids are skipped without error.
            if (id == null) return;
            Optional<Holder.Reference<MobEffect>> effect = BuiltInRegistries.MOB_EFFECT.getHolder(id);
            if (effect.isEmpty()) return;
            // The cooldown is kept per effect id and shared by all curios. A proc is blocked while
            // the effect is active or before the stored time.
            if (!CurioRules.canProc(player.hasEffect(effect.get()), now, cooldowns.getLong(name))) return;
            // nextDouble is in [0, 1), so chance 0 never procs and chance 1 always does.
            if (player.getRandom().nextDouble() >= value.chance()) return;
            // Applies amplifier 0 and records the cooldown only if addEffect succeeds; for
            // example, now 1000 with cooldown 600 blocks the effect until 1600.
            if (player.addEffect(new MobEffectInstance(effect.get(), value.duration(), 0)))
                cooldowns.putLong(name, now + value.cooldown());
        });
        // Writes the compound back, since a tag read from a missing key would otherwise be lost.
        player.getPersistentData().put(COOLDOWNS, cooldowns);
    }

    private static void copyCooldowns(PlayerEvent.Clone event) {
        // Stores a copy, so the new player entity does not share the original's tag.
        if (event.getOriginal().getPersistentData().contains(COOLDOWNS))
            event.getEntity().getPersistentData().put(COOLDOWNS, event.getOriginal().getPersistentData().getCompound(COOLDOWNS).copy());
    }

    private CurioApotheosis() {}
}
