// Stand-in for the items of mods that stubs/ holds no classes of (Create Crafts & Additions, Create Nuclear, ProjectE,
// Immersive Aircraft, Mowzie's Mobs), registered under their ids as those mods' loaders would: the mech parts, the spear and ProjectE's transmutation table.
package standin.host;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;

final class ForeignItems {
    private ForeignItems() {
    }

    static void register() {
        for (String id : new String[] {"createaddition:electric_motor", "createnuclear:reactor_core", "projecte:red_matter_block", "immersive_aircraft:propeller"})
            Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), new Item(new Item.Properties()));
        Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse("projecte:transmutation_table"), new moze_intel.projecte.gameObjs.blocks.TransmutationStone());
        // The spear tells of its finisher on its tooltip.
        Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse("mowziesmobs:spear"), new SwordItem(new Item.Properties().durability(250)) {
            @Override
            public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> lines, TooltipFlag flag) {
                lines.add(Component.translatable("item.mowziesmobs.spear.text.1"));
            }
        });
    }
}
