/*
 * Shows a searchable, scrollable list of every biome id followed by every biome tag (prefixed with
 * #) from the current level's registry, and hands the clicked entry to a callback before returning
 * to the parent screen. init fills the entries, render and mouseClicked share the same row
 * geometry over the filtered list, and scroll holds the first visible row.
 */
package net.mcreator.akashiclibrary.client.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.Biome;

public final class LibraryBiomePickerScreen extends Screen {
    private final Screen parent;
    private final Consumer<String> chosen;
    private final List<String> entries = new ArrayList<>();
    private EditBox search;
    private int scroll;

    public LibraryBiomePickerScreen(Screen parent, Consumer<String> chosen) {
        super(LibraryText.literal("Biome Picker"));
        this.parent = parent;
        this.chosen = chosen;
    }

    @Override
    protected void init() {
        this.search = new EditBox(this.font, this.width / 2 - 190, 45, 380, 20,
                LibraryText.literal("바이옴/태그 검색..."));
        this.search.setHint(LibraryText.literal("바이옴/태그 검색..."));
        this.search.setResponder(value -> this.scroll = 0);
        this.addRenderableWidget(this.search);
        // init reruns on every resize, so the list is cleared before refilling to avoid
        // duplicates.
        this.entries.clear();
        // With no loaded level the list stays empty and only the search box appears.
        if (this.minecraft.level != null) {
            Registry<Biome> registry = this.minecraft.level.registryAccess().registryOrThrow(Registries.BIOME);
            // Plain biome ids are sorted and come first, then the sorted tag names are appended,
            // so tags always follow biomes.
            registry.keySet().stream().map(Object::toString).sorted().forEach(this.entries::add);
            registry.getTagNames().map(tag -> "#" + tag.location()).sorted().forEach(this.entries::add);
        }
    }

    private int rows() {
        // For example, a height of 240 gives (240 - 112) / 18 = 7 visible rows, with at least 1.
        return Math.max(1, (this.height - 112) / 18);
    }

    private List<String> filtered() {
        String query = this.search.getValue().toLowerCase(Locale.ROOT);
        return this.entries.stream().filter(entry -> entry.toLowerCase(Locale.ROOT).contains(query)).toList();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xEE181818);
        graphics.drawCenteredString(this.font, "게임 바이옴 / 태그 선택", this.width / 2, 20, 0xFFFF55);
        List<String> filtered = filtered();
        int panelWidth = Math.min(480, this.width - 40);
        int panelX = (this.width - panelWidth) / 2;
        for (int row = 0; row < rows(); row++) {
            int index = this.scroll + row;
            if (index >= filtered.size()) break;
            int slotY = 78 + row * 18;
            graphics.fill(panelX, slotY, panelX + panelWidth, slotY + 17, 0xFF303030);
            graphics.renderOutline(panelX, slotY, panelWidth, 17, 0xFF666666);
            // Entries starting with # are tags and are drawn green; biome ids are drawn white.
            graphics.drawString(this.font, filtered.get(index), panelX + 6, slotY + 4,
                    filtered.get(index).startsWith("#") ? 0x66FF66 : 0xFFFFFF, false);
        }
        graphics.drawCenteredString(this.font, "ESC: 취소", this.width / 2, this.height - 22, 0xAAAAAA);
        // render does not call super, so the search box is the only widget and is drawn here by
        // hand.
        this.search.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
        if (mouseButton == 0) {
            List<String> filtered = filtered();
            int panelWidth = Math.min(480, this.width - 40);
            int panelX = (this.width - panelWidth) / 2;
            for (int row = 0; row < rows(); row++) {
                int index = this.scroll + row;
                if (index >= filtered.size()) break;
                int slotY = 78 + row * 18;
                // The hit box matches the 17-pixel slot drawn in render, so the 1-pixel gap
                // between rows selects nothing.
                if (mouseX >= panelX && mouseX < panelX + panelWidth && mouseY >= slotY && mouseY < slotY + 17) {
                    this.chosen.accept(filtered.get(index));
                    this.minecraft.setScreen(this.parent);
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The wheel moves one row per notch, and the result is clamped to 0 through filtered size
        // minus visible rows.
        this.scroll = Math.max(0, Math.min(Math.max(0, filtered().size() - rows()),
                this.scroll - (int) Math.signum(scrollY)));
        return true;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
