/*
 * Loot modifier that pays Chiikawa pet task rewards in library gold. For the chiikawa task tables
 * listed in coinChancePercent, when the context entity is a tamed animal whose type is registered
 * under the chiikawa namespace, every emerald is removed and one gold cheque worth
 * GOLD_PER_EMERALD each is added, with a percent chance of an extra vending coin. REGISTRY carries
 * the codec registration that loot modifier JSON refers to.
 */
package net.mcreator.akashiclibrary.integration.chiikawa;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.UUID;

import net.mcreator.akashiclibrary.shop.LibraryGoldCheques;
import net.mcreator.akashiclibrary.shop.LibraryMerchantRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ChiikawaTaskRewards extends LootModifier {
    /**
     * A unit codec reads no fields, so decoded instances have no conditions and all filtering
     * happens in doApply.
     */
    public static final Codec<ChiikawaTaskRewards> CODEC = Codec.unit(() -> new ChiikawaTaskRewards(new LootItemCondition[0]));
    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> REGISTRY = DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "akashic_library");
    /**
     * Loot modifier JSON selects this codec with the type "akashic_library:chiikawa_task_rewards".
     */
    public static final RegistryObject<Codec<ChiikawaTaskRewards>> TASK_REWARDS = REGISTRY.register("chiikawa_task_rewards", () -> CODEC);
    public static final long GOLD_PER_EMERALD = 500;
    /**
     * Fixed issuer id passed with every cheque.
     */
    private static final UUID EMPLOYER = UUID.fromString("3766b663-a3b0-4b53-a073-a9d77126c21a");

    public ChiikawaTaskRewards(LootItemCondition[] conditions) { super(conditions); }

    /** Percent chance of an extra vending coin for the given Chiikawa pet task loot table, 0 for other tables. */
    public static int coinChancePercent(ResourceLocation table) {
        if (!table.m_135827_().equals("chiikawa")) return 0;
        return switch (table.m_135815_()) {
            case "pet_task/weeding", "pet_task/street_performance" -> 5;
            case "pet_task/advanced_weeding", "pet_task/melee_hunting", "pet_task/ranged_hunting" -> 10;
            default -> 0;
        };
    }

    @Override protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        int chance = coinChancePercent(context.getQueriedLootTableId());
        // A zero chance marks a table this modifier ignores, which covers every table outside
        // chiikawa.
        if (chance == 0) return loot;
        Entity pet = context.m_78953_(LootContextParams.f_81455_);
        // A missing entity fails the instanceof check; the entity type's registry id must also be
        // in the chiikawa namespace.
        if (!(pet instanceof TamableAnimal) || !BuiltInRegistries.f_256780_.m_7981_(pet.m_6095_()).m_135827_().equals("chiikawa")) return loot;

        // Emeralds are replaced by a gold cheque of equal worth.
        long emeralds = 0;
        // Sums emeralds over all stacks; with none, the loot is returned unchanged and no coin is
        // rolled.
        for (ItemStack stack : loot) if (stack.m_150930_(Items.f_42616_)) emeralds += stack.m_41613_();
        if (emeralds <= 0) return loot;
        // E.g. 3 emeralds give 1500 gold; multiplyExact throws on overflow instead of wrapping.
        long gold = Math.multiplyExact(emeralds, GOLD_PER_EMERALD);
        var cheque = LibraryGoldCheques.get(context.m_78952_().m_7654_())
                .issueReward(gold, EMPLOYER, "\uce58\uc774\uce74\uc640 \uc54c\ubc14 \uac8c\uc2dc\ud310");
        // Emeralds are removed only after the cheque is issued.
        loot.removeIf(stack -> stack.m_150930_(Items.f_42616_));
        loot.add(cheque);
        // Rolls 0..99 and pays a coin below chance, so a chance of 5 pays on 5 of 100 rolls.
        if (context.m_230907_().m_188503_(100) < chance) loot.add(new ItemStack(LibraryMerchantRegistry.VENDING_COIN.get()));
        return loot;
    }

    @Override public Codec<? extends IGlobalLootModifier> codec() { return CODEC; }
}
