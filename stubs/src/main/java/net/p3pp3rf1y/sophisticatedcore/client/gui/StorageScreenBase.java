// Stand-in for Sophisticated Core's net.p3pp3rf1y.sophisticatedcore.client.gui.StorageScreenBase: the storage screen
// renders through its own copy of the container screen's render (renderSuper), which draws the stack carried on the
// pointer with renderFloatingItem (nothing is drawn).
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

public abstract class StorageScreenBase<S extends StorageContainerMenuBase> extends AbstractContainerScreen<S> {
    protected StorageScreenBase(S menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97727_ = 114 + menu.getNumberOfRows() * 18;
        f_97731_ = f_97727_ - 94;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderSuper(graphics, mouseX, mouseY, partialTick);
    }

    protected void renderSuper(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        ItemStack carried = m_6262_().getCarried();
        if (!carried.isEmpty()) renderFloatingItem(graphics, carried, mouseX - getGuiLeft() - 8, mouseY - getGuiTop() - 8, null);
    }
}
