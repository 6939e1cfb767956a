// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: layout fields and hooks, no drawing.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T f_97732_;
    protected final Component f_169604_;
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97728_;
    protected int f_97729_;
    protected int f_97730_;
    protected int f_97731_;
    protected int f_97735_;
    protected int f_97736_;
    /**
     * Only setHoveredSlot changes this here, while Minecraft's screen updates the hovered slot as
     * it renders.
     */
    protected Slot f_97734_;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.translatable("container.inventory");
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void init() {
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
        super.init();
    }

    @Override
    public T m_6262_() {
        return f_97732_;
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    public int getXSize() {
        return f_97726_;
    }

    public int getYSize() {
        return f_97727_;
    }

    public Slot getSlotUnderMouse() {
        return f_97734_;
    }

    // Host side: the slot the pointer rests on.
    public void setHoveredSlot(Slot slot) {
        this.f_97734_ = slot;
    }

    /** The active slot whose 16 x 16 cell (with a pixel's margin) holds the point, or null. */
    public Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - f_97735_ - slot.f_40220_;
            double y = mouseY - f_97736_ - slot.f_40221_;
            if (slot.isActive() && x >= -1 && y >= -1 && x < 17 && y < 17) return slot;
        }
        return null;
    }

    /** The widgets first; else a left click on a slot picks up or places the carried stack, through the server's menu. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        if (slot == null) return false;
        // Every click on a slot is sent as PICKUP, whatever the button or keys held, unlike
        // Minecraft, which also sends quick moves, throws, clones and drag spreads.
        f_96541_.gameMode.handleInventoryMouseClick(f_97732_.f_38840_, slot.f_40219_, button, ClickType.PICKUP, f_96541_.player);
        return true;
    }

    /** Closing goes through the player, who tells the server and closes this screen. */
    @Override
    public void m_7379_() {
        f_96541_.player.closeContainer();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBg(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        graphics.pose().translate((float) f_97735_, (float) f_97736_, 0.0F);
        for (Slot slot : f_97732_.f_38839_) {
            if (slot.isActive()) renderSlot(graphics, slot);
        }
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popPose();
    }

    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
    }

    /**
     * Empty here, so subclasses need not draw a background, while in Minecraft renderBg is
     * abstract.
     */
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }

    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        m_280003_(graphics, mouseX, mouseY);
    }

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        m_280072_(graphics, mouseX, mouseY);
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    // The slot's item and count: nothing drawn.
    protected void renderSlot(GuiGraphics graphics, Slot slot) {
    }

    /**
     * Draws nothing, unlike Minecraft, which draws the item stack and its text at the point.
     */
    protected void renderFloatingItem(GuiGraphics graphics, ItemStack stack, int x, int y, String text) {
    }

    @Override
    public void tick() {
        super.tick();
        containerTick();
    }

    protected void containerTick() {
        m_181908_();
    }

    protected void m_181908_() {
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
