/*
 * Lets the player link each of five animation roles to one clip name from a supplied list. The
 * screen edits a private deep copy of the settings and hands the save callback another copy only
 * when Apply is pressed, so Back discards the changes. The role field chooses the mode: when it is
 * empty, init builds one button per role plus Apply; when it is set, init builds a search box and
 * an unlink button, and render draws the filtered clips under it. Choosing a clip, unlinking, or
 * pressing Back inside a role clears role and calls rebuildWidgets, which reruns init in role-list
 * mode.
 */
package net.mcreator.akashiclibrary.client.content;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;

public final class LibraryAnimationSettingsScreen extends Screen {
    /**
     * ROLES holds the JSON keys written into settings, and LABELS holds the button captions at the
     * same index, so both arrays must stay the same length and order.
     */
    private static final String[] ROLES = {"idle", "walk", "attack", "hurt", "death"};
    private static final String[] LABELS = {"대기", "걷기", "공격", "피격", "사망"};
    private final Screen parent;
    private final List<String> clips;
    private final JsonObject settings;
    private final Consumer<JsonObject> save;
    /**
     * Empty means the role list is shown; otherwise this is the settings key that the next clicked
     * clip is stored under.
     */
    private String role = "";
    private EditBox search;
    /**
     * Index of the first visible clip in the filtered list; it is reset to 0 when a role is opened
     * or the search text changes.
     */
    private int offset;

    public LibraryAnimationSettingsScreen(Screen parent, List<String> clips, JsonObject settings,
                                          Consumer<JsonObject> save) {
        super(LibraryText.literal("애니메이션 동작 설정"));
        this.parent = parent;
        this.clips = List.copyOf(clips);
        this.settings = settings.deepCopy();
        this.save = save;
    }

    private int w() {
        return Math.min(560, width - 24);
    }

    private int x() {
        return (width - w()) / 2;
    }

    private int rows() {
        // Rows that fit between the list top at y 72 and the bottom buttons; for example a height
        // of 240 gives (240 - 132) / 22 = 4, and at least 1 is always kept.
        return Math.max(1, (height - 132) / 22);
    }

    @Override
    protected void init() {
        if (role.isEmpty()) {
            for (int i = 0; i < ROLES.length; i++) {
                String key = ROLES[i];
                // A missing key reads as "", and a blank name is shown as the unset label.
                String name = settings.has(key) ? settings.get(key).getAsString() : "";
                addRenderableWidget(Button.builder(
                                LibraryText.literal(LABELS[i] + ": " + (name.isBlank() ? "미설정" : name)),
                                b -> {
                                    role = key;
                                    offset = 0;
                                    rebuildWidgets();
                                })
                        .bounds(x(), 50 + i * 28, w(), 22)
                        .build());
            }
            addRenderableWidget(Button.builder(LibraryText.literal("적용"), b -> {
                        // A fresh copy is passed so the receiver cannot alter this screen's
                        // working object.
                        save.accept(settings.deepCopy());
                        minecraft.setScreen(parent);
                    })
                    .bounds(x() + w() - 100, height - 30, 100, 20)
                    .build());
        } else {
            search = new EditBox(font, x(), 42, w(), 20, LibraryText.literal("동작 검색"));
            search.setHint(LibraryText.literal("파일 안의 동작 이름 검색..."));
            search.setResponder(v -> offset = 0);
            addRenderableWidget(search);
            addRenderableWidget(Button.builder(LibraryText.literal("연결 해제"), b -> {
                        // Unlinking stores an empty string rather than removing the key, which the
                        // role list then shows as unset.
                        settings.addProperty(role, "");
                        role = "";
                        rebuildWidgets();
                    })
                    .bounds(x() + w() - 100, height - 30, 100, 20)
                    .build());
        }
        addRenderableWidget(Button.builder(LibraryText.literal("뒤로"), b -> onClose())
                .bounds(x(), height - 30, 100, 20)
                .build());
    }

    private List<String> filtered() {
        // The search box exists only after role mode has been built once, so null falls back to
        // matching every clip.
        String q = search == null ? "" : search.getValue().toLowerCase(Locale.ROOT);
        return clips.stream().filter(c -> c.toLowerCase(Locale.ROOT).contains(q)).toList();
    }

    @Override
    public void render(GuiGraphics graphics, int mx, int my, float partialTick) {
        graphics.fill(0, 0, width, height, 0xF0181818);
        graphics.drawCenteredString(font, "애니메이션 동작 설정", width / 2, 18, 0xFFFF55);
        if (!role.isEmpty()) {
            List<String> list = filtered();
            // Stops at whichever comes first, the visible row count or the end of the filtered
            // list.
            for (int r = 0; r < rows() && offset + r < list.size(); r++) {
                int y = 72 + r * 22;
                graphics.fill(x(), y, x() + w(), y + 20, 0xFF303030);
                graphics.drawString(font, font.plainSubstrByWidth(list.get(offset + r), w() - 12),
                        x() + 6, y + 6, 0xFFFFFF, false);
            }
        }
        graphics.drawCenteredString(font,
                clips.isEmpty() ? "읽을 수 있는 동작이 없습니다. 파일과 모델의 bone 이름을 확인하세요."
                        : "선택한 애니메이션 파일의 동작을 각 상황에 연결합니다.",
                width / 2, height - 50, 0xAAAAAA);
        for (Renderable widget : renderables) {
            widget.render(graphics, mx, my, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!role.isEmpty() && button == 0 && mx >= x() && mx < x() + w() && my >= 72
                && my < 72 + rows() * 22) {
            List<String> list = filtered();
            // The row comes from the distance below the list top; for example my 120 gives (120 -
            // 72) / 22 = 2, so the clip at offset + 2 is chosen if it exists.
            int i = offset + (int) (my - 72) / 22;
            if (i < list.size()) {
                settings.addProperty(role, list.get(i));
                role = "";
                rebuildWidgets();
                return true;
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // Wheel up (positive sy) moves offset back by one and wheel down moves it forward, clamped
        // so the last page stays full; for example 10 clips with 4 rows allow offsets 0 to 6.
        offset = Math.clamp(offset - (int) Math.signum(sy), 0, Math.max(0, filtered().size() - rows()));
        return true;
    }

    @Override
    public void onClose() {
        // Escape and Back first leave role mode and return to the role list, and only a second
        // press returns to the parent.
        if (role.isEmpty()) {
            minecraft.setScreen(parent);
        } else {
            role = "";
            rebuildWidgets();
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
