// Stand-in for ProjectE's moze_intel.projecte.gameObjs.container.TransmutationContainer: the menu the mod knows by its class name.
package moze_intel.projecte.gameObjs.container;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class TransmutationContainer extends AbstractContainerMenu {
    public TransmutationContainer(int containerId) {
        super(null, containerId);
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
