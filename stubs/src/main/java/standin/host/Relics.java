// Stand-in for Relics' rage glove (relics:rage_glove): a curio of the hands slot, put on by using it, whose relics:charge
// component gains one charge each time its wearer hurts something with his own hand.
package standin.host;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.common.CuriosInventory;

final class Relics {
    private Relics() {
    }

    static void register(IEventBus gameBus) {
        // Relics counts as loaded only because of this call, whereas NeoForge's ModList lists the
        // mods it found at launch and offers no way to add one.
        ModList.get().add("relics");
        DataComponentType<Integer> charge = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.parse("relics:charge"),
                DataComponentType.<Integer>builder().persistent(Codec.INT).build());
        Item glove = Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("relics:rage_glove"), new Item(new Item.Properties().stacksTo(1)) {
            @Override
            public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
                ItemStack held = player.getItemInHand(hand);
                boolean worn = CuriosApi.getCuriosInventory(player).map(inventory -> ((CuriosInventory) inventory).equip(held)).orElse(false);
                return worn ? InteractionResultHolder.sidedSuccess(held, level.isClientSide()) : InteractionResultHolder.pass(held);
            }
        });
        // The glove is allowed in the hands slot only through this map entry, whereas Curios
        // decides which slots an item fits from item tags such as curios:hands.
        CuriosApi.SLOTS.put("relics:rage_glove", "hands");
        gameBus.addListener((LivingDamageEvent.Post event) -> {
            if (event.getSource().getDirectEntity() instanceof Player player && event.getSource().getEntity() == player)
                CuriosApi.getCuriosInventory(player).flatMap(inventory -> inventory.findFirstCurio(glove))
                        .ifPresent(worn -> worn.stack().update(charge, 0, value -> value + 1));
        });
    }
}
