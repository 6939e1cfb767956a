/*
 * Lists every registered entity type whose instance is a Mob, sorted by its display name, in a
 * fixed-size centred panel with a search box, and passes the clicked id to a callback before
 * returning to the parent. init builds the list once per layout, filtered narrows it by the search
 * text, and render and mouseClicked share the same row positions offset by scroll.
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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public final class LibraryEntityPickerScreen extends Screen {
    /**
     * The panel is a fixed 640 by 390 centred in the window, and ROWS fixes how many 16-pixel rows
     * are shown regardless of window size.
     */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 390;
    private static final int ROWS = 17;
    private final Screen parent;
    private final Consumer<String> chosen;
    private final List<String> mobs = new ArrayList<>();
    private EditBox search;
    private int scroll;

    public LibraryEntityPickerScreen(Screen parent, Consumer<String> chosen) {
        super(LibraryText.literal("기존 몬스터 선택"));
        this.parent = parent;
        this.chosen = chosen;
    }

    @Override
    protected void init() {
        int left = (this.width - WIDTH) / 2;
        int top = (this.height - HEIGHT) / 2;
        this.search = new EditBox(this.font, left + 28, top + 48, 584, 22,
                LibraryText.literal("검색"));
        this.search.setHint(LibraryText.literal("몬스터 이름 또는 ID 검색..."));
        this.search.setMaxLength(256);
        this.search.setResponder(value -> this.scroll = 0);
        this.addRenderableWidget(this.search);

        this.mobs.clear();
        if (this.minecraft != null && this.minecraft.level != null) {
            // Each entity type is instantiated once against the client level, and the instance is
            // only checked with instanceof and then dropped; a null result or any thrown error
            // simply leaves that type out.
            for (var type : BuiltInRegistries.ENTITY_TYPE) {
                ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
                // The player type is skipped explicitly.
                if (id == null || id.toString().equals("minecraft:player")) continue;
                try {
                    if (type.create(this.minecraft.level) instanceof Mob) this.mobs.add(id.toString());
                } catch (Throwable ignored) {
                }
            }
            // Sorting uses the translated name, ignoring case, rather than the id.
            this.mobs.sort((a, b) -> display(a).compareToIgnoreCase(display(b)));
        }
    }

    private List<String> filtered() {
        String query = this.search == null ? "" : this.search.getValue().trim().toLowerCase(Locale.ROOT);
        // With an empty query the backing list itself is returned, not a copy; otherwise a match
        // on either the id or the display name keeps an entry.
        return query.isEmpty() ? this.mobs : this.mobs.stream().filter(id ->
                id.toLowerCase(Locale.ROOT).contains(query)
                        || display(id).toLowerCase(Locale.ROOT).contains(query)).toList();
    }

    private String display(String id) {
        ResourceLocation key = ResourceLocation.tryParse(id);
        try {
            // An unparsable id or a blank description falls back to showing the raw id.
            String value = key == null ? "" : BuiltInRegistries.ENTITY_TYPE.get(key).getDescription().getString();
            return value.isBlank() ? id : value;
        } catch (Throwable ignored) {
            return id;
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = (this.width - WIDTH) / 2;
        int top = (this.height - HEIGHT) / 2;
        graphics.fill(0, 0, this.width, this.height, 0xB0000000);
        graphics.fill(left, top, left + WIDTH, top + HEIGHT, 0xF0202020);
        graphics.renderOutline(left, top, WIDTH, HEIGHT, 0xFF888888);
        graphics.drawCenteredString(this.font, "기존 몬스터 선택", this.width / 2, top + 18, 0xFFFF55);
        List<String> filtered = filtered();
        for (int row = 0; row < ROWS; row++) {
            int index = this.scroll + row;
            if (index >= filtered.size()) break;
            String id = filtered.get(index);
            int y = top + 82 + row * 16;
            // The hover test uses the same rectangle as the click test, so the highlighted row is
            // the one a click selects.
            boolean hover = inside(mouseX, mouseY, left + 28, y, 584, 15);
            graphics.fill(left + 28, y, left + WIDTH - 28, y + 15, hover ? 0xFF505050 : 0xFF303030);
            // The display name and id are drawn in two columns, each shortened by trim so they do
            // not overlap.
            graphics.drawString(this.font, trim(display(id), 34), left + 36, y + 3, 0xFFFFFF, false);
            graphics.drawString(this.font, trim(id, 36), left + 320, y + 3, 0xAAAAAA, false);
        }
        graphics.drawCenteredString(this.font, "마우스 휠: 목록 이동 · 클릭: 선택 · ESC: 취소",
                this.width / 2, top + HEIGHT - 24, 0xAAAAAA);
        this.search.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
        if (mouseButton == 0) {
            int left = (this.width - WIDTH) / 2;
            int top = (this.height - HEIGHT) / 2;
            List<String> filtered = filtered();
            for (int row = 0; row < ROWS; row++) {
                int index = this.scroll + row;
                if (index >= filtered.size()) break;
                // Rows are tested top to bottom, and the first one under the cursor wins.
                if (inside(mouseX, mouseY, left + 28, top + 82 + row * 16, 584, 15)) {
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
        // One row per wheel notch, clamped so scroll stays between 0 and the filtered size minus
        // ROWS.
        this.scroll = Math.max(0, Math.min(Math.max(0, filtered().size() - ROWS), this.scroll - (int) Math.signum(scrollY)));
        return true;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreen(this.parent);
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private static String trim(String value, int max) {
        // Strings longer than max are cut to max - 2 characters plus "..", so the result is
        // exactly max long; for example a 40-character id with max 36 keeps 34 characters and adds
        // "..".
        return value.length() <= max ? value : value.substring(0, max - 2) + "..";
    }
}
