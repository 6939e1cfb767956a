/*
 * Provides a client screen for editing custom monster definitions held in one JSON document, which
 * the constructor receives as a string and keeps in `root`. A monster list, a live model preview
 * and a form of edit boxes work as one flow: `select` copies an entry into the form, `upsert`
 * validates the form and writes it back into `root`, and the save button sends all of `root` to
 * the server. Text typed into the form is copied into `draft` before any child screen opens,
 * because returning to this screen re-runs `init`, which rebuilds every edit box. Values that have
 * no edit box (ranges, disposition, rewards, animation settings, toggles) live in fields and are
 * changed by child-screen callbacks or by cycling buttons.
 */
package net.mcreator.akashiclibrary.client.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.mcreator.akashiclibrary.content.LibraryContentEntityRegistry;
import net.mcreator.akashiclibrary.content.LibraryCustomMonsterEntity;
import net.mcreator.akashiclibrary.network.LibrarySaveContentCreatorPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class LibraryContentCreatorScreen extends Screen {
    /**
     * Fixed size of the whole panel; every position below is an offset from a top-left corner that
     * centers this panel in the window. ROWS is the number of list entries drawn at once.
     */
    private static final int W = 900, H = 460, ROWS = 18;
    private final JsonObject root;
    /**
     * Sorted keys of root.monsters, rebuilt by `rebuild` after each add or delete.
     */
    private final List<String> ids = new ArrayList<>();
    /**
     * Clip names read from the current animation file's "animations" object. They are reloaded
     * only when the animation path changes.
     */
    private final List<String> clips = new ArrayList<>();
    /**
     * Insertion-ordered map from a field key to its edit box. It excludes the search box and is
     * cleared and refilled on every `init`.
     */
    private final Map<String, EditBox> fields = new LinkedHashMap<>();
    /**
     * Text values keyed like `fields`, kept across `init` calls. Child-screen callbacks write here
     * rather than into a box, because the box they would target is replaced when this screen is
     * shown again.
     */
    private final Map<String, String> draft = new HashMap<>();
    private EditBox search;
    private double detectionRange = 32, abandonRange = 32;
    /**
     * `sourceMode` is "existing" (reuse a registered entity) or "custom" (GeckoLib assets); it
     * decides which asset boxes are visible and which buttons react.
     */
    private String disposition = "aggressive", selected = "", message = "", spawnTime = "always", loadedAnimation = "", sourceMode = "custom";
    private long previewStart;
    /**
     * Lazily built preview entity. Setting it to null makes the next `renderPreview` create a new
     * one.
     */
    private LivingEntity preview;
    private int scroll, clipIndex;
    private JsonArray rewardSettings = new JsonArray();
    private boolean showName = true, bossEnabled = false;
    private JsonObject animationSettings = new JsonObject();
    /**
     * View transforms for the preview only. Selecting or clearing a monster does not reset them.
     */
    private float previewZoom = 1, previewYaw = 0, previewPitch = 0, previewPanX = 0, previewPanY = 0;
    /**
     * `rotating`/`panning` are true between a press in the preview area and its release. The
     * constructor ensures a "monsters" object exists, so later `getAsJsonObject("monsters")` calls
     * find it; malformed JSON or a non-object root throws here.
     */
    private boolean rotating, panning;    public LibraryContentCreatorScreen(String json) {
        super(LibraryText.literal("Content Creator"));
        root = JsonParser.parseString(json).getAsJsonObject();
        if (!root.has("monsters")) root.add("monsters", new JsonObject());
        rebuild();
    }

    @Override
    public void resize(Minecraft minecraft, int width, int height) {
        // Saves the form first, because `super.resize` calls `init`, which clears and recreates
        // every box; `init` then restores them from `draft`.
        captureDraft();
        String query = search == null ? "" : search.getValue();
        super.resize(minecraft, width, height);
        // The search box is not in `fields`, so its text is carried over by hand.
        search.setValue(query);
    }

    @Override
    protected void init() {
        int l = (width - W) / 2, t = (height - H) / 2;
        fields.clear();
        // Created through `box` but kept only in `search`, so `captureDraft`, `select` and
        // `upsert` never touch it.
        search = box("search", l + 18, t + 43, 202, "검색...");
        // Shares its position with "geo"; `updateSourceFields` shows only one of the two at a
        // time.
        box("baseEntity", l + 250, t + 296, 180, "minecraft:zombie");
        box("geo", l + 250, t + 296, 180, "모델 리소스");
        box("texture", l + 250, t + 330, 180, "텍스처 리소스");
        box("animation", l + 250, t + 364, 180, "애니메이션 리소스");
        box("id", l + 580, t + 55, 300, "akashic_library:monster_id");
        box("name", l + 580, t + 94, 300, "표시 이름");
        box("health", l + 500, t + 147, 112, "20");
        box("damage", l + 622, t + 147, 112, "2");
        box("armor", l + 744, t + 147, 112, "0");
        box("speed", l + 500, t + 201, 112, "0.25");
        box("weight", l + 622, t + 201, 112, "10");
        box("min", l + 744, t + 201, 48, "1");
        box("max", l + 808, t + 201, 48, "1");
        box("biomes", l + 580, t + 255, 255, "#minecraft:is_overworld");
        box("scale", l + 500, t + 330, 112, "1.0");
        box("color", l + 622, t + 330, 112, "FFFFFF");
        // Puts back text captured before a resize or before a child screen opened, including
        // values that picker callbacks stored in `draft`.
        draft.forEach((k, v) -> {if (fields.containsKey(k)) fields.get(k).setValue(v);});
        // Forces the preview to be rebuilt from the restored values.
        preview = null; updateSourceFields();
    }

    private EditBox box(String k, int x, int y, int w, String hint) {
        EditBox b = new EditBox(font, x, y, w, 20, LibraryText.literal(hint));
        // Every box is capped at 512 characters and registered as a widget, so it receives input
        // events. `render` draws it explicitly.
        b.setMaxLength(512); b.setHint(LibraryText.literal(hint)); b.setTextColor(0xFFFFFF); b.setBordered(true); addRenderableWidget(b); if (!k.equals("search")) fields.put(k, b); return b;
    }

    private void rebuild() { ids.clear(); ids.addAll(root.getAsJsonObject("monsters").keySet()); ids.sort(String.CASE_INSENSITIVE_ORDER); }

    /**
     * Case-insensitive substring match against both the registry key and the display name. An
     * empty query matches every id.
     */
    private List<String> filtered() { String q = search == null ? "" : search.getValue().toLowerCase(Locale.ROOT); return ids.stream().filter(x -> x.toLowerCase(Locale.ROOT).contains(q) || display(x).toLowerCase(Locale.ROOT).contains(q)).toList(); }

    /**
     * Uses the entry's "name" when it can be read as a string, otherwise the key itself.
     */
    private String display(String k) { JsonObject o = root.getAsJsonObject("monsters").getAsJsonObject(k); return str(o, "name", k); }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        int l = (width - W) / 2, t = (height - H) / 2;
        // `super.render` is never called. Everything, including the edit boxes at the end, is
        // drawn in this method.
        g.fill(0, 0, width, height, 0xB0000000); panel(g, l, t, W, H);
        panel(g, l + 10, t + 32, 218, 372); panel(g, l + 238, t + 32, 240, 372); panel(g, l + 488, t + 32, 402, 372);
        button(g, l + 10, t + 4, 120, "감지 / 추적 거리", 0xFFFF55, mx, my);
        button(g, l + 748, t + 4, 142, "시련 제작기", 0xFFFF55, mx, my);        g.drawCenteredString(font, "콘텐츠 제작기 - 몬스터", width / 2, t + 12, 0xFFFFFF);
        button(g, l + 18, t + 71, 94, "새 몬스터", 0xFFFF55, mx, my); button(g, l + 120, t + 71, 100, "선택 삭제", 0xFF6666, mx, my);
        List<String> items = filtered();
        // Clamps `scroll` to the filtered list. For example, 25 matches with 18 rows allow scroll
        // values 0 to 7, and a search that leaves 5 matches forces it back to 0.
        scroll = Math.max(0, Math.min(scroll, Math.max(0, items.size() - ROWS)));
        for (int r = 0; r < ROWS; r++) {
            // Rows are 16 pixels apart starting at t+101. `mouseClicked` uses the same geometry to
            // map a click to `scroll + r`.
            int i = scroll + r; if (i >= items.size()) break; String k = items.get(i); int y = t + 101 + r * 16;
            if (k.equals(selected)) g.fill(l + 18, y, l + 220, y + 15, 0xFF777700);
            g.drawString(font, trim(display(k), 21), l + 24, y + 3, 0xFFFFFF, false);
        }
        g.drawCenteredString(font, "모델 미리보기", l + 358, t + 45, 0xFFFF55);
        g.fill(l + 250, t + 64, l + 466, t + 250, 0xFF101010); g.renderOutline(l + 250, t + 64, 216, 186, 0xFF777777);
        // Drawn before the source buttons and form so that its scissor clip does not affect them.
        renderPreview(g, mx, my);
        button(g, l + 250, t + 260, 104, "기존 몬스터", sourceMode.equals("existing") ? 0xFFFF55 : 0xFFFFFF, mx, my); button(g, l + 362, t + 260, 104, "GeckoLib", sourceMode.equals("custom") ? 0xFFFF55 : 0xFFFFFF, mx, my);
        // The "..." button at t+296 is drawn in both modes; `mouseClicked` routes it to the entity
        // picker or the GEO picker depending on `sourceMode`.
        if (sourceMode.equals("existing")) { label(g, "원본 몬스터", l + 250, t + 286); button(g, l + 438, t + 296, 28, "...", 0xFFFF55, mx, my); g.drawString(font, "원본 모델·텍스처·동작을 함께 사용합니다.", l + 250, t + 326, 0xAAAAAA, false); }
        else { label(g, "Blockbench GEO", l + 250, t + 286); label(g, "텍스처 PNG", l + 250, t + 320); label(g, "GeckoLib Animation", l + 250, t + 354); button(g, l + 438, t + 296, 28, "...", 0xFFFF55, mx, my); button(g, l + 438, t + 330, 28, "...", 0xFFFF55, mx, my); button(g, l + 438, t + 364, 28, "...", 0xFFFF55, mx, my); }
        label(g, "등록 ID", l + 500, t + 61); label(g, "표시 이름", l + 500, t + 100);
        label(g, "체력", l + 500, t + 135); label(g, "공격력", l + 622, t + 135); label(g, "방어력", l + 744, t + 135); label(g, "이동속도", l + 500, t + 189); label(g, "스폰 가중치", l + 622, t + 189); label(g, "최소", l + 744, t + 189); label(g, "최대", l + 808, t + 189); label(g, "스폰 바이옴 / 태그", l + 500, t + 243);        button(g, l + 841, t + 255, 39, "...", 0xFFFF55, mx, my);        button(g, l + 500, t + 285, 96, "생성: " + timeName(), 0xFFFF55, mx, my); button(g, l + 604, t + 285, 110, "자연 생성 끄기", 0xFF7777, mx, my); g.drawString(font, "null이면 자연 생성 안 함", l + 724, t + 292, 0xAAAAAA, false);        button(g, l + 744, t + 330, 136, "보스 체력바: " + (bossEnabled ? "ON" : "OFF"), 0xFFFF55, mx, my);        label(g, "크기 (0.1~100배)", l + 500, t + 318); label(g, "색상 RGB (FFFFFF=원본)", l + 622, t + 318); button(g, l + 500, t + 362, 160, "애니메이션 동작 설정", 0xFFFF55, mx, my); button(g, l + 674, t + 362, 190, "성향: " + (disposition.equals("neutral") ? "중립" : disposition.equals("peaceful") ? "평화" : "선공"), 0xFFFF55, mx, my);
        button(g, l + 10, t + 421, 100, "뒤로", 0xFFFFFF, mx, my); button(g, l + 120, t + 421, 120, "구조물 제작기", 0xFFFF55, mx, my); button(g, l + 250, t + 421, 130, "외부 몬스터", 0xFFFF55, mx, my); button(g, l + 390, t + 421, 100, "처치 보상", 0xFFFF55, mx, my); button(g, l + 498, t + 421, 100, "이름표: " + (showName ? "ON" : "OFF"), 0xFFFF55, mx, my); button(g, l + 608, t + 421, 130, "추가 / 수정", 0x66FF66, mx, my); button(g, l + 748, t + 421, 142, "저장 및 적용", 0x66FF66, mx, my);
        // Status text set by most actions stays on screen until another action replaces it.
        if (!message.isEmpty()) g.drawString(font, trim(message, 45), l + 488, t + 391, 0xFFFF55, false);
        search.render(g, mx, my, pt); for (EditBox b : fields.values()) b.render(g, mx, my, pt);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        int l = (width - W) / 2, t = (height - H) / 2;
        // A right press anywhere in the preview area starts panning, which `mouseDragged` applies
        // until `mouseReleased` ends it.
        if (button == 1 && hit(mx, my, l + 242, t + 58, 232, 192)) { panning = true; return true; }
        if (button == 0) {
            // Custom mode only. The range screen returns both values through the callback, because
            // they have no edit box.
            if (hit(mx, my, l + 10, t + 4, 120, 22)) { if (sourceMode.equals("existing")) { message = "기존 몬스터는 원본 AI 거리 설정을 사용합니다."; return true; } captureDraft();                minecraft.setScreen(new LibraryMonsterRangeScreen(this, detectionRange, abandonRange, (d, a) -> { detectionRange = d; abandonRange = a; })); return true; }
            if (hit(mx, my, l + 744, t + 330, 136, 22)) { bossEnabled = !bossEnabled; return true; }
            if (hit(mx, my, l + 748, t + 4, 142, 22)) { captureDraft(); minecraft.setScreen(new LibraryTrialEditorScreen(this, root)); return true; }
            // The clip arrows lie inside the preview area, so they must be tested before the
            // rotate check below, or a click on them would start a drag instead.
            if (sourceMode.equals("custom") && hit(mx, my, l + 252, t + 68, 24, 22)) { changeClip(-1); return true; }
            if (sourceMode.equals("custom") && hit(mx, my, l + 440, t + 68, 24, 22)) { changeClip(1); return true; }
            if (hit(mx, my, l + 242, t + 58, 232, 192)) { rotating = true; return true; }
            // Switching mode keeps typed text in `draft`, clears the preview and toggles which
            // asset boxes are visible.
            if (hit(mx, my, l + 250, t + 260, 104, 22)) { captureDraft(); sourceMode = "existing"; preview = null; updateSourceFields(); return true; }
            if (hit(mx, my, l + 362, t + 260, 104, 22)) { captureDraft(); sourceMode = "custom"; preview = null; updateSourceFields(); return true; }
            // Cycles aggressive → neutral → peaceful → aggressive.
            if (hit(mx, my, l + 674, t + 362, 190, 22)) { if (sourceMode.equals("existing")) { message = "기존 몬스터는 원본 AI 성향을 사용합니다."; return true; } disposition = disposition.equals("aggressive") ? "neutral" : disposition.equals("neutral") ? "peaceful" : "aggressive"; return true; }
            // Loads the clip list first so the settings screen can offer it. When the returned
            // settings name an "idle" clip found in that list, the preview jumps to that clip.
            if (hit(mx, my, l + 500, t + 362, 160, 22)) { if (!sourceMode.equals("custom")) { message = "기존 몬스터는 원본 동작을 사용합니다."; return true; } captureDraft(); refreshClips(); minecraft.setScreen(new LibraryAnimationSettingsScreen(this, clips, animationSettings, v -> { animationSettings = v; if (v.has("idle")) { int i = clips.indexOf(v.get("idle").getAsString()); if (i >= 0) clipIndex = i; } preview = null; })); return true; }
            if (hit(mx, my, l + 18, t + 71, 94, 22)) { clear(); return true; }            if (hit(mx, my, l + 120, t + 71, 100, 22)) { remove(); return true; }
            // Existing mode opens the entity picker; custom mode opens the GEO resource picker for
            // the same slot.
            if (hit(mx, my, l + 438, t + 296, 28, 22)) { if (sourceMode.equals("existing")) { captureDraft(); minecraft.setScreen(new LibraryEntityPickerScreen(this, v -> draft.put("baseEntity", v))); } else assets(LibraryResourcePickerScreen.Kind.GEO, "geo"); return true; }
            if (sourceMode.equals("custom") && hit(mx, my, l + 438, t + 330, 28, 22)) { assets(LibraryResourcePickerScreen.Kind.TEXTURE, "texture"); return true; }
            if (sourceMode.equals("custom") && hit(mx, my, l + 438, t + 364, 28, 22)) { assets(LibraryResourcePickerScreen.Kind.ANIMATION, "animation"); return true; }
            // The spawn-time button cycles always → day → night → always.
            if (hit(mx, my, l + 841, t + 255, 39, 22)) { captureDraft(); minecraft.setScreen(new LibraryBiomePickerScreen(this, v -> draft.put("biomes", v))); return true; }            if (hit(mx, my, l + 500, t + 285, 96, 22)) { spawnTime = spawnTime.equals("always") ? "day" : spawnTime.equals("day") ? "night" : "always"; return true; }
            // Writes the literal text "null" into the biome field, which is then saved as the
            // biomes value.
            if (hit(mx, my, l + 604, t + 285, 110, 22)) { fields.get("biomes").setValue("null"); return true; }
            List<String> items = filtered();
            // Maps a click to the row under the cursor, using the same 16-pixel rows and `scroll`
            // offset as `render`.
            for (int r = 0; r < ROWS; r++) if (scroll + r < items.size() && hit(mx, my, l + 18, t + 101 + r * 16, 202, 15)) { select(items.get(scroll + r)); return true; }
            if (hit(mx, my, l + 10, t + 421, 100, 22)) { onClose(); return true; }
            // The callback fills the GeckoLib paths from the chosen external entry. It sets id,
            // name and biomes only when the draft has no non-blank value, and clears
            // `loadedAnimation` so clips are read again.
            if (hit(mx, my, l + 120, t + 421, 120, 22)) { captureDraft(); minecraft.setScreen(new LibraryStructureCreatorScreen(this, root)); return true; }            if (hit(mx, my, l + 250, t + 421, 130, 22)) { captureDraft(); minecraft.setScreen(new LibraryExternalMonsterScreen(this, e -> { sourceMode = "custom"; draft.put("geo", e.geo()); draft.put("texture", e.texture()); draft.put("animation", e.animation()); if (draft.getOrDefault("id","").isBlank()) draft.put("id", "akashic_library:" + e.name()); if (draft.getOrDefault("name","").isBlank()) draft.put("name", e.name()); if (draft.getOrDefault("biomes","").isBlank()) draft.put("biomes", "null"); preview = null; loadedAnimation = ""; message = "외부 파일 연결됨. 추가/수정 후 저장하세요."; })); return true; }
            // Rewards are edited as a JSON array. The currency options come from root's
            // "_rewardCurrencies" object, or an empty object when that is missing.
            if (hit(mx, my, l + 390, t + 421, 100, 22)) { captureDraft(); minecraft.setScreen(new LibraryMonsterRewardScreen(this, rewardSettings, obj(root, "_rewardCurrencies"), v -> rewardSettings = v)); return true; }
            if (hit(mx, my, l + 498, t + 421, 100, 22)) { showName = !showName; return true; }
            if (hit(mx, my, l + 608, t + 421, 130, 22)) { upsert(); return true; }
            // Sends nothing if validation fails. On success the whole `root`, including earlier
            // deletions, goes to the server as one JSON string.
            if (hit(mx, my, l + 748, t + 421, 142, 22)) { if (upsert()) { PacketDistributor.sendToServer(new LibrarySaveContentCreatorPayload(root.toString())); message = "저장 요청됨. /summon " + selected + " 사용 가능"; } return true; }
        }
        return super.mouseClicked(mx, my, button);
    }
    /**
     * Saves the form, then opens the resource picker of the given kind; the chosen value lands in
     * `draft` under `field` and shows up when `init` runs again.
     */
    private void assets(LibraryResourcePickerScreen.Kind k, String field) {
        captureDraft();
        minecraft.setScreen(new LibraryResourcePickerScreen(this, k, v -> draft.put(field, v)));
    }

    /**
     * Copies every form box into `draft`. It must run before any `setScreen` to a child, or
     * unsaved typing is lost when `init` rebuilds the boxes.
     */
    private void captureDraft() { for (Map.Entry<String, EditBox> e : fields.entrySet()) draft.put(e.getKey(), e.getValue().getValue()); }

    private void updateSourceFields() {
        // Before the first `init` there are no boxes to toggle.
        if (fields.isEmpty()) return;
        fields.get("baseEntity").visible = sourceMode.equals("existing");
        fields.get("geo").visible = sourceMode.equals("custom");
        fields.get("texture").visible = sourceMode.equals("custom");
        fields.get("animation").visible = sourceMode.equals("custom");
    }

    /**
     * Over the preview, each wheel step multiplies zoom by 1.2 (1.0 becomes 1.2, then 1.44), kept
     * within 0.0005 to 5. Elsewhere it moves the list one row against the wheel direction, within
     * the same bounds `render` uses.
     */
    @Override public boolean mouseScrolled(double x, double y, double sx, double sy) { int l = (width - W) / 2, t = (height - H) / 2; if (hit(x, y, l + 242, t + 58, 232, 192)) { previewZoom = Math.max(0.0005F, Math.min(5F, previewZoom * (float) Math.pow(1.2, sy))); return true; } scroll = Math.max(0, Math.min(Math.max(0, filtered().size() - ROWS), scroll - (int) Math.signum(sy))); return true; }

    private void select(String k) {
        // Values without a box are read straight from the entry. `showName` is off only when the
        // stored value reads "false", and `bossEnabled` is on only for "true". A non-numeric
        // stored range makes `parseDouble` throw.
        selected = k; JsonObject o = root.getAsJsonObject("monsters").getAsJsonObject(k); JsonObject s = obj(o, "stats"), sp = obj(o, "spawn"), m = obj(o, "model");        detectionRange = Double.parseDouble(num(s, "detectionRange", 32)); abandonRange = Double.parseDouble(num(s, "abandonRange", 32)); disposition = str(o, "disposition", "aggressive"); rewardSettings = o.has("drops") && o.get("drops").isJsonArray() ? o.getAsJsonArray("drops").deepCopy() : new JsonArray(); showName = !"false".equalsIgnoreCase(str(o, "showName", "true")); bossEnabled = "true".equalsIgnoreCase(str(obj(o, "boss"), "enabled", "false"));
        set("id", k); set("name", str(o, "name", "")); set("health", num(s, "health", 20)); set("damage", num(s, "damage", 2)); set("armor", num(s, "armor", 0)); set("speed", num(s, "speed", .25));
        set("weight", num(sp, "weight", 10)); set("min", num(sp, "minGroup", 1)); set("max", num(sp, "maxGroup", 1)); set("biomes", str(sp, "biomes", "#minecraft:is_overworld")); set("scale", num(m, "scale", 1)); set("color", str(m, "color", "FFFFFF")); animationSettings = obj(o, "animations").deepCopy(); spawnTime = str(sp, "time", "always"); sourceMode = str(m, "mode", "custom"); set("baseEntity", str(m, "baseEntity", "minecraft:zombie")); set("geo", str(m, "geo", "akashic_library:geo/custom_monster.geo.json")); set("texture", str(m, "texture", "minecraft:textures/entity/zombie/zombie.png")); set("animation", str(m, "animation", "akashic_library:animations/custom_monster.animation.json"));
        // Picks up the new `sourceMode` and assets on the next frame.
        preview = null; updateSourceFields();
    }

    /**
     * Writes a box and `draft` together, so a later `init` keeps the value. The key must exist in
     * `fields`, so `init` must have run.
     */
    private void set(String k, String v) { fields.get(k).setValue(v); draft.put(k, v); }

    private String timeName() { return spawnTime.equals("day") ? "낮" : spawnTime.equals("night") ? "밤" : "항상"; }

    /**
     * Empties every box, so `upsert` falls back to each field's default. The search text, the
     * status message and the preview view are not reset.
     */
    private void clear() { detectionRange = abandonRange = 32; bossEnabled = false; rewardSettings = new JsonArray(); showName = true; disposition = "aggressive"; animationSettings = new JsonObject(); selected = ""; spawnTime = "always"; sourceMode = "custom"; preview = null; draft.clear(); fields.values().forEach(x -> x.setValue("")); updateSourceFields(); }

    /**
     * Removes the entry only from the local `root`. The server sees the deletion only when "save"
     * sends the whole document.
     */
    private void remove() { if (selected.isEmpty()) return; root.getAsJsonObject("monsters").remove(selected); selected = ""; draft.clear(); preview = null; rebuild(); message = "삭제됨"; }

    private boolean upsert() {
        try {
            // Requires a lowercase namespace:path id, such as "akashic_library:fire_imp";
            // uppercase letters or a missing colon fail.
            String key = fields.get("id").getValue().trim(); if (!key.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) { message = "올바른 ID를 입력하세요."; return false; }
            // Rejects any id already present in the game's entity type registry.
            if (BuiltInRegistries.ENTITY_TYPE.containsKey(ResourceLocation.parse(key))) { message = "기존 몹과 겹치지 않는 등록 ID를 사용하세요."; return false; }
            if (sourceMode.equals("existing")) { ResourceLocation b = ResourceLocation.tryParse(val("baseEntity", "")); if (b == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(b)) { message = "원본 몬스터를 선택하세요."; return false; } }
            // Edits a deep copy of any existing entry, so keys this form does not manage are kept,
            // and an early return leaves `root` unchanged. Non-form state is written first.
            JsonObject all = root.getAsJsonObject("monsters"), o = all.has(key) ? all.getAsJsonObject(key).deepCopy() : new JsonObject(); JsonObject b = obj(o, "boss"); b.addProperty("enabled", bossEnabled); o.add("boss", b); o.addProperty("showName", showName); o.add("drops", rewardSettings.deepCopy()); o.addProperty("disposition", disposition); o.addProperty("name", val("name", key));
            // `obj` may return a detached new object, so each section is added back to `o`
            // explicitly. `n` turns a negative number into 0 and throws on non-numeric text, which
            // the catch below reports.
            JsonObject s = obj(o, "stats"); s.addProperty("detectionRange", detectionRange); s.addProperty("abandonRange", abandonRange); s.addProperty("health", n("health", 20)); s.addProperty("damage", n("damage", 2)); s.addProperty("armor", n("armor", 0)); s.addProperty("speed", n("speed", .25)); o.add("stats", s);
            // Counts are truncated to int, and maxGroup is raised to at least minGroup: min "3"
            // with max "1" saves 3 and 3.
            JsonObject sp = obj(o, "spawn"); sp.addProperty("biomes", val("biomes", "#minecraft:is_overworld")); sp.addProperty("time", spawnTime); sp.addProperty("weight", (int) n("weight", 10)); sp.addProperty("minGroup", (int) n("min", 1)); sp.addProperty("maxGroup", Math.max((int) n("min", 1), (int) n("max", 1))); o.add("spawn", sp);
            // Scale must be finite and between 0.1 and 100. A leading or embedded "#" is removed
            // from the color, and the rest must be exactly six hex digits. Animations are stored
            // at the entry's top level, not under "model".
            JsonObject m = obj(o, "model"); double scale = n("scale", 1); String color = val("color", "FFFFFF").replace("#", ""); if (!Double.isFinite(scale) || scale < .1 || scale > 100 || !color.matches("[0-9a-fA-F]{6}")) { message = "크기 0.1~100, 색상은 RGB 6자리로 입력하세요."; return false; } m.addProperty("scale", scale); m.addProperty("color", color); o.add("animations", animationSettings.deepCopy()); m.addProperty("mode", sourceMode); m.addProperty("baseEntity", val("baseEntity", "minecraft:zombie")); m.addProperty("geo", val("geo", "akashic_library:geo/custom_monster.geo.json")); m.addProperty("texture", val("texture", "minecraft:textures/entity/zombie/zombie.png")); m.addProperty("animation", val("animation", "akashic_library:animations/custom_monster.animation.json")); o.add("model", m);
            // Guarantees these keys exist even when the entry was created here and never had them.
            for (String k : new String[]{"animations", "boss"}) if (!o.has(k)) o.add(k, new JsonObject());
            for (String k : new String[]{"attacks", "phases", "drops"}) if (!o.has(k)) o.add(k, new JsonArray());
            // The entry enters `root` only here, after every check has passed.
            all.add(key, o); selected = key; rebuild(); message = "정의가 추가/수정되었습니다."; return true;
        } catch (Exception e) { message = "입력값을 확인하세요."; return false; }
    }
    /**
     * The preview runs every frame, so an unparsable scale draws at 1 instead of throwing.
     */
    private float previewScale() { try { return (float) n("scale", 1); } catch (Exception ignored) { return 1; } }

    /**
     * Trimmed text, or the default when the box is empty or whitespace.
     */
    private String val(String k, String d) { String v = fields.get(k).getValue().trim(); return v.isEmpty() ? d : v; }

    /**
     * A blank box gives the default. Otherwise the parsed value is clamped to at least 0, so "-5"
     * becomes 0.
     */
    private double n(String k, double d) { String v = fields.get(k).getValue(); return v.isBlank() ? d : Math.max(0, Double.parseDouble(v)); }

    /**
     * Returns the existing child object, or a new detached one when the key is missing or not an
     * object.
     */
    private static JsonObject obj(JsonObject o, String k) { return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject(); }

    /**
     * Any failure falls back to the default, including a missing key (null element) or a value
     * that is not a primitive.
     */
    private static String str(JsonObject o, String k, String d) { try { return o.get(k).getAsString(); } catch (Exception e) { return d; } }

    /**
     * Returns text so it can go straight into a box. The fallback is `Double.toString`, so a
     * default of 20 appears as "20.0".
     */
    private static String num(JsonObject o, String k, double d) { try { return o.get(k).getAsString(); } catch (Exception e) { return Double.toString(d); } }
    private void renderPreview(GuiGraphics g, int mx, int my) {
        // Entities need a client level to be created, and the asset values come from the boxes.
        if (minecraft == null || minecraft.level == null || fields.isEmpty()) return;
        if (preview == null) {
            previewStart = System.nanoTime();
            if (sourceMode.equals("existing")) {
                // Resolves the base entity through the registry. An unknown id, or one whose
                // entity is not a LivingEntity, leaves `preview` null and nothing is drawn.
                // Creation errors are swallowed for the same result.
                try { ResourceLocation id = ResourceLocation.tryParse(val("baseEntity", "minecraft:zombie")); Entity e = id == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(id) ? null : BuiltInRegistries.ENTITY_TYPE.get(id).create(minecraft.level); preview = e instanceof LivingEntity l ? l : null; } catch (Throwable ignored) {}
            } else preview = (LivingEntity) LibraryContentEntityRegistry.CUSTOM_MONSTER.get().create(minecraft.level);
        }
        if (preview == null) return;
        // Reapplied on every frame, so edits to scale, color, name and asset paths show without
        // rebuilding. `refreshClips` only reads the file again when the path changed.
        if (preview instanceof LibraryCustomMonsterEntity custom) {
            refreshClips();
            custom.applyAppearance(previewScale(), val("color", "FFFFFF"));
            custom.applyPreview(val("name", "미리보기"), val("geo", "akashic_library:geo/custom_monster.geo.json"), val("texture", "minecraft:textures/entity/zombie/zombie.png"), val("animation", "akashic_library:animations/custom_monster.animation.json"), currentClip());
        } int l = (width - W) / 2, t = (height - H) / 2;
        // Animation time comes from the wall clock at 20 ticks per second, so 1.5 s after creation
        // gives tickCount 30. Copying the current rotations into the previous-tick fields stops
        // interpolation between frames.
        preview.tickCount = (int) ((System.nanoTime() - previewStart) / 50_000_000L); preview.yBodyRotO = preview.yBodyRot; preview.yHeadRotO = preview.yHeadRot;
        // Fits the larger hitbox side into the box. A 1.95-high mob gets 120/1.95 ≈ 61.5, and a
        // 4-high one gets 30, then is multiplied by zoom. The clamp keeps the fitted value within
        // 18 to 68.
        float largest = Math.max(preview.getBbWidth(), preview.getBbHeight()), scale = Math.max(18, Math.min(68, 120F / largest)) * previewZoom;
        // Yaw is set on the entity; pitch is applied only through the camera rotation below.
        preview.setYBodyRot(180 + previewYaw); preview.setYRot(180 + previewYaw); preview.setYHeadRot(180 + previewYaw); preview.setXRot(0);
        Quaternionf camera = new Quaternionf().rotateX((float) Math.toRadians(previewPitch)), pose = new Quaternionf().rotateZ((float) Math.PI).mul(camera);
        g.enableScissor(l + 250, t + 64, l + 466, t + 250);
        InventoryScreen.renderEntityInInventory(g, l + 358 + previewPanX, t + 242 + previewPanY, scale, new Vector3f(0, 0, 0), pose, camera, preview);
        // Pending draws are flushed while the scissor is still on, so the model is clipped to the
        // preview box.
        g.flush();
        g.disableScissor();
        // The arrows are drawn after the model, over it, but only in custom mode; `mouseClicked`
        // checks the same two rectangles.
        if (sourceMode.equals("custom")) { button(g, l + 252, t + 68, 24, "<", 0xFFFF55, mx, my); button(g, l + 440, t + 68, 24, ">", 0xFFFF55, mx, my); g.drawCenteredString(font, trim(currentClip(), 23), l + 358, t + 74, 0xFFFFFF); }
    }

    private void refreshClips() {
        String p = val("animation", "akashic_library:animations/custom_monster.animation.json");
        // Caches by path, so the resource is read once per distinct animation path, not on every
        // frame.
        if (p.equals(loadedAnimation)) return;
        // A new file restarts at its first clip.
        loadedAnimation = p; clips.clear(); clipIndex = 0;
        try {
            ResourceLocation id = ResourceLocation.tryParse(p);
            if (id != null) {
                Optional<Resource> r = minecraft.getResourceManager().getResource(id);
                if (r.isPresent()) try (Reader reader = r.get().openAsReader()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    // Clip names are the keys of the file's "animations" object. An unreadable or
                    // malformed file leaves the list empty.
                    if (json.has("animations")) clips.addAll(json.getAsJsonObject("animations").keySet());
                }
            }
        } catch (Exception ignored) {}
        // Only checked after a real reload, so the message appears once per changed path, not on
        // every frame.
        if (clips.isEmpty()) message = "애니메이션 동작을 읽지 못했습니다. 파일을 확인하세요.";
    }

    /**
     * `floorMod` keeps the index within range even after the list shrinks. With no clips, a fixed
     * fallback clip name is used.
     */
    private String currentClip() { return clips.isEmpty() ? "animation.custom_monster.idle" : clips.get(Math.floorMod(clipIndex, clips.size())); }

    /**
     * Wraps in both directions: with 5 clips, moving -1 from index 0 gives 4. The preview is
     * rebuilt so the new clip starts from time zero.
     */
    private void changeClip(int amount) { refreshClips(); if (!clips.isEmpty()) clipIndex = Math.floorMod(clipIndex + amount, clips.size()); preview = null; }    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (rotating && button == 0) {
            // Each dragged pixel turns the view 1.5 degrees. While Alt is held the drag is
            // swallowed without rotating. `%= 360` keeps both angles between -360 and 360.
            if (!hasAltDown()) { previewYaw -= (float) (dx * 1.5); previewPitch -= (float) (dy * 1.5); previewYaw %= 360; previewPitch %= 360; }
            return true;
        }
        // Pan moves the model's draw anchor one pixel per dragged pixel, with no limit.
        if (panning && button == 1) { previewPanX += (float) dx; previewPanY += (float) dy; return true; }
        return super.mouseDragged(mx, my, button, dx, dy);
    }

    @Override public boolean mouseReleased(double mx, double my, int button) {
        // Only the button that started a drag ends it.
        if (button == 0 && rotating) { rotating = false; return true; }
        if (button == 1 && panning) { panning = false; return true; } return super.mouseReleased(mx, my, button);
    }

    // Left/right Alt snaps the preview rotation to 45-degree steps.
    @Override public boolean keyPressed(int key, int scan, int modifiers) {
        // Rounds each angle to the nearest multiple of 45: a yaw of 100 becomes round(2.22)×45 =
        // 90, and -70 becomes -90.
        if (key == 342 || key == 346) { previewYaw = Math.round(previewYaw / 45) * 45; previewPitch = Math.round(previewPitch / 45) * 45; return true; }
        return super.keyPressed(key, scan, modifiers);
    }
    private void label(GuiGraphics g, String s, int x, int y) { g.drawString(font, s, x, y, 0xDDDDDD, false); }

    private void panel(GuiGraphics g, int x, int y, int w, int h) { g.fill(x, y, x + w, y + h, 0xF0202020); g.renderOutline(x, y, w, h, 0xFF777777); }

    /**
     * Every button is 22 pixels high and is shaded lighter while the cursor is over it. It only
     * draws; clicks are matched in `mouseClicked`.
     */
    private void button(GuiGraphics g, int x, int y, int w, String s, int c, int mx, int my) { g.fill(x, y, x + w, y + 22, hit(mx, my, x, y, w, 22) ? 0xFF505050 : 0xFF303030); g.renderOutline(x, y, w, 22, 0xFF999999); g.drawCenteredString(font, s, x + w / 2, y + 7, c); }

    /**
     * Half-open rectangle test: the left and top edges count as inside, the right and bottom edges
     * do not.
     */
    private static boolean hit(double x, double y, int bx, int by, int w, int h) { return x >= bx && x < bx + w && y >= by && y < by + h; }

    /**
     * Keeps n characters at most: a 30-character name with n = 21 becomes its first 19 characters
     * plus "..". It expects n of at least 2.
     */
    private static String trim(String s, int n) { return s.length() <= n ? s : s.substring(0, n - 2) + ".."; }
    /**
     * Returning false keeps the game running, in singleplayer too, while this screen is open.
     */
    @Override public boolean isPauseScreen() { return false; }
}
