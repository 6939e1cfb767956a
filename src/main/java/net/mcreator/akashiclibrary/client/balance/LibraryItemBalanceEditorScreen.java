/*
 * A client screen for editing per-entry balance overrides, stored in a JSON tree under "entries"
 * and keyed by each entry's key. The constructor fills the item, armor, gun and weapon lists from
 * the registries. init builds the search box and five numeric boxes. render repositions those
 * boxes and shows or hides them from the tab and the selected entry's flags. mouseClicked routes
 * clicks to tabs, rows, sub-screens, reset and save. select loads stored values into the boxes,
 * save validates them through put, and persist pushes the whole tree to the client config and the
 * server. The gun damage, gun heat and melee sub-screens receive the same root object.
 */
package net.mcreator.akashiclibrary.client.balance;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.resource.index.ClientGunIndex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.integration.LibraryLrMeleeBalance;
import net.mcreator.akashiclibrary.network.LibrarySaveItemBalancePayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TridentItem;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryItemBalanceEditorScreen extends Screen {
    /**
     * W and H are the fixed panel size, centred in the window. ROWS is how many 17-pixel list rows
     * fit in the list panel, and it bounds scrolling.
     */
    private static final int W = 650, H = 360, ROWS = 12;
    private final JsonObject root;
    /**
     * The same Entry object can sit in several lists. LesRaisins weapons go into both items and
     * weapons, and guns also go into weapons.
     */
    private final List<Entry> items = new ArrayList<>();
    private final List<Entry> guns = new ArrayList<>();
    private final List<Entry> armors = new ArrayList<>();
    private final List<Entry> weapons = new ArrayList<>();
    /**
     * Each of these boxes means something different per tab and per entry kind; select and save
     * hold the mapping from box to JSON key.
     */
    private EditBox search, flat, percent, speed, movement, ammo;
    private Tab tab = Tab.ITEMS;
    private int scroll;
    /**
     * Holds the selected entry's key, or the empty string when nothing is chosen. It is set and
     * cleared together with selectedEntry.
     */
    private String selected = "";
    private String message = "";
    private Entry selectedEntry;
    /**
     * Both are computed in select. They decide which boxes show and which keys save may write.
     */
    private boolean canDamage, canSpeed;
    public LibraryItemBalanceEditorScreen(String json) {
        super(LibraryText.literal("Item Balance Editor"));
        this.root = JsonParser.parseString(json).getAsJsonObject();
        // The entries object is created if absent, so later getAsJsonObject("entries") lookups
        // find an object.
        if (!root.has("entries")) root.add("entries", new JsonObject());
        for (Item item : BuiltInRegistries.ITEM) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
            if (id == null || item == Items.AIR) continue;
            ItemStack stack = new ItemStack(item);
            double[] v = attributes(stack);
            // melee is true when the summed main-hand attack damage or attack speed modifiers are
            // nonzero. magic is true for items in the irons_spellbooks namespace.
            Entry e = new Entry("item:" + id, stack.getHoverName().getString(), stack, v[0] != 0 || v[1] != 0, id.getNamespace().equals("irons_spellbooks"), item instanceof ArmorItem);
            items.add(e);
            if (e.armor) armors.add(e);
            // Armor never enters weapons. Other items enter it if they are melee, projectile
            // weapons or tridents.
            if (!e.armor && (e.melee || item instanceof ProjectileWeaponItem || item instanceof TridentItem)) weapons.add(e);
        }
        Comparator<Entry> order = Comparator.comparing(Entry::name, String.CASE_INSENSITIVE_ORDER);
        items.sort(order); armors.sort(order);
        // Any throwable from the gun lookup is swallowed, leaving guns empty or partly filled
        // while the rest of the constructor still runs.
        try {
            Item gunItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse("tacz:modern_kinetic_gun"));
            for (Map.Entry<ResourceLocation, ClientGunIndex> ge : TimelessAPI.getAllClientGunIndex()) {
                // Every gun entry gets its own stack of the one shared gun item, tagged with that
                // gun's id so the stacks differ.
                ItemStack st = new ItemStack(gunItem);
                IGun ig = IGun.getIGunOrNull(st);
                if (ig != null) ig.setGunId(st, ge.getKey());
                // Keys get a "tacz:" prefix on top of the gun id, for example gun id tacz:ak47
                // becomes "tacz:tacz:ak47". isGun relies on this prefix. All three flags are
                // false, so damage editing for guns comes only from isGun in select.
                guns.add(new Entry("tacz:" + ge.getKey(),
                        gunName(ge.getValue().getName(), ge.getKey()),
                        st, false, false, false));
            }
            guns.sort(order);
            weapons.addAll(guns); weapons.sort(order);
        } catch (Throwable ignored) {}
        // These entries are not flagged melee. Their options are edited on the LesRaisins melee
        // sub-screen, reached when isLr sees the "lrtactical:" key prefix.
        for (LibraryLrMeleeBalance.Weapon lr : LibraryLrMeleeBalance.weapons()) {
            Entry e = new Entry(lr.key(), Component.translatable(lr.name()).getString(), lr.stack(), false, false, false);
            weapons.add(e); items.add(e);
        }
        weapons.sort(order); items.sort(order);
    }
    /**
     * init runs again when the window is resized and builds new widgets. So the search text,
     * scroll position and unsaved box contents are captured first and put back afterwards.
     */
    @Override protected void init() {
        String oldSearch = search == null ? "" : search.getValue();
        // draft stays null on the first init, because the boxes do not exist yet.
        String[] draft = flat == null ? null : Arrays.stream(boxes()).map(EditBox::getValue).toArray(String[]::new);
        int l = (width - W) / 2, t = (height - H) / 2;
        search = new EditBox(font, l + 18, t + 64, 278, 18, LibraryText.literal("Search")); search.setHint(LibraryText.literal("Search...")); search.setResponder(v -> scroll = 0); addRenderableWidget(search);
        flat = box(l + 500, t + 116); percent = box(l + 500, t + 148); speed = box(l + 500, t + 180); movement = box(l + 500, t + 212); ammo = box(l + 500, t + 244);
        for (EditBox b : boxes()) b.setHint(LibraryText.literal("Original"));
        // Setting the search value fires its responder, which zeroes scroll. So scroll is saved
        // before and restored after.
        int oldScroll = scroll;
        search.setValue(oldSearch); scroll = oldScroll;
        if (draft != null) { EditBox[] bs = boxes(); for (int i = 0; i < bs.length; i++) bs[i].setValue(draft[i]); }
    }
    private EditBox box(int x, int y) { EditBox b = new EditBox(font, x, y, 120, 18, Component.empty()); addRenderableWidget(b); return b; }
    private EditBox[] boxes() { return new EditBox[]{flat, percent, speed, movement, ammo}; }
    @Override public void render(GuiGraphics g, int mx, int my, float pt) {
        g.fill(0, 0, width, height, 0xA0000000);
        int l = (width - W) / 2, t = (height - H) / 2;
        search.setX(l + 18); search.setY(t + 64);
        EditBox[] bs = boxes();
        // Box i sits at y offset 116 + 32·i: 116, 148, 180, 212 and 244. The labels line up four
        // pixels lower.
        for (int i = 0; i < bs.length; i++) { bs[i].setX(l + 500); bs[i].setY(t + 116 + i * 32); }
        boolean chosen = selectedEntry != null;
        // With nothing chosen, every value box is hidden. Armor shows the first three boxes, guns
        // show all five, and other items show boxes according to canDamage and canSpeed.
        flat.visible = chosen && (tab == Tab.ARMOR || canDamage);
        percent.visible = chosen && (tab == Tab.ARMOR || isGun() || canSpeed);
        speed.visible = chosen && (tab == Tab.ARMOR || isGun() || canSpeed);
        movement.visible = chosen && isGun(); ammo.visible = chosen && isGun();
        g.fill(l, t, l + W, t + H, 0xF0181818);
        g.renderOutline(l, t, W, H, 0xFF707070);
        g.drawCenteredString(font, "AKASHIC ITEM BALANCE", l + W / 2, t + 13, 0xFFFFFFFF);
        button(g, l + 18, t + 35, 90, "ITEMS", tab == Tab.ITEMS ? 0xFFFFFF55 : 0xFFFFFFFF, mx, my);
        button(g, l + 112, t + 35, 90, "ARMOR", tab == Tab.ARMOR ? 0xFFFFFF55 : 0xFFFFFFFF, mx, my);
        button(g, l + 206, t + 35, 90, "TACZ GUNS", tab == Tab.GUNS ? 0xFFFFFF55 : 0xFFFFFFFF, mx, my);
        button(g, l + 300, t + 35, 90, "무기 전체", tab == Tab.WEAPONS ? 0xFFFFFF55 : 0xFFFFFFFF, mx, my);
        panel(g, l + 12, t + 58, 290, 250); panel(g, l + 312, t + 58, 326, 250);
        renderList(g, l, t);
        // A non-empty selected always comes with a non-null selectedEntry, so the name lookup here
        // is safe to run.
        g.drawString(font, selected.isEmpty() ? "SELECT AN ENTRY" : font.plainSubstrByWidth(selectedEntry.name, 300), l + 326, t + 76, 0xFFFFFF55, false);
        if (chosen) g.drawString(font,
                "Detected: " + (isLr() ? "LesRaisins Melee" : isGun() ? "TaCZ Gun" : tab == Tab.ARMOR ? "Armor" : selectedEntry.melee ? "Melee Weapon" : selectedEntry.magic ? "Magic Item" : "No supported options"),
                l + 326, t + 96, 0xFF80FF80, false);
        if (tab == Tab.ARMOR && chosen) { label(g, "Armor", l + 326, t + 120); label(g, "Armor Toughness", l + 326, t + 152); label(g, "Max Health Bonus", l + 326, t + 184); } else {
            if (canDamage) label(g, isGun() ? "직격 피해 (산탄 1알)" : "Damage", l + 326, t + 120);
            if (isGun() && chosen) { label(g, "Armor Penetration %", l + 326, t + 152); label(g, "Headshot Damage %", l + 326, t + 184); label(g, "Movement Speed %", l + 326, t + 216); label(g, "장탄수 (발, 정수)", l + 326, t + 248); }
            else if (canSpeed) { label(g, "Attack Range", l + 326, t + 152); label(g, "Attack Speed", l + 326, t + 184); }
        }
        // The melee-settings and heat buttons share one rectangle. A key cannot start with both
        // "lrtactical:" and "tacz:", so at most one of them is drawn. mouseClicked checks the gun
        // case first.
        if (isLr()) button(g, l + 406, t + 35, 110, "근접 공격 설정", 0xFFFFAA55, mx, my);
        if (isGun()) button(g, l + 522, t + 35, 110, "탄환 / 폭발 피해", 0xFFFFAA55, mx, my);
        if (isGun()) button(g, l + 406, t + 35, 110, "과열 설정", 0xFFFFAA55, mx, my);
        button(g, l + 12, t + 320, 82, "BACK", 0xFFFFFFFF, mx, my);
        button(g, l + 104, t + 320, 120, "SWING FX", 0xFFFFFF55, mx, my);
        button(g, l + 336, t + 320, 92, "RESET", chosen ? 0xFFFF7777 : 0xFF707070, mx, my);
        button(g, l + 438, t + 320, 200, "SAVE & APPLY", editable() ? 0xFF77FF77 : 0xFF707070, mx, my);
        if (chosen && isGun()) g.drawString(font, "장탄수는 발 수입니다. 열/에너지 %는 무기별 동작입니다.", l + 326, t + 268, 0xFFAAAAAA, false);
        if (!message.isEmpty()) g.drawString(font, message, l + 326, t + 286, 0xFF77FF77, false);
        search.render(g, mx, my, pt);
        for (EditBox b : bs) if (b.visible) b.render(g, mx, my, pt);
    }
    private void label(GuiGraphics g, String s, int x, int y) { g.drawString(font, s, x, y, 0xFFC0C0C0, false); }
    private void renderList(GuiGraphics g, int l, int t) {
        // scroll is clamped here to 0..size−ROWS. For example, 30 matches allow a maximum of 18.
        // This corrects any overshoot from mouseScrolled before drawing, and clicks then use the
        // clamped value.
        List<Entry> a = filtered(); scroll = Math.max(0, Math.min(scroll, Math.max(0, a.size() - ROWS)));
        for (int r = 0; r < ROWS; r++) {
            int i = scroll + r; if (i >= a.size()) break; Entry e = a.get(i);
            // The row whose key equals selected is highlighted. Because matching is by key, an
            // entry found in several lists stays highlighted in each of them.
            int y = t + 88 + r * 17; boolean sel = e.key.equals(selected);
            g.fill(l + 18, y, l + 296, y + 15, sel ? 0xFF555528 : 0xFF303030);
            g.renderOutline(l + 18, y, 278, 15, sel ? 0xFFFFFF55 : 0xFF505050);
            g.renderItem(e.stack, l + 20, y); g.drawString(font, font.plainSubstrByWidth(e.name, 250), l + 40, y + 4, 0xFFFFFFFF, false);
        } g.drawString(font, a.size() + " entries", l + 20, t + 294, 0xFFAAAAAA, false);
    }
    /**
     * Only the left button is handled. Checks run in this order: tabs, sub-screen buttons, list
     * rows, then the bottom buttons. Anything not hit falls through to the default handling.
     */
    @Override public boolean mouseClicked(double mx, double my, int b) {
        int l = (width - W) / 2, t = (height - H) / 2;
        if (b == 0) {
            if (in(mx, my, l + 18, t + 35, 90, 18)) { switchTab(Tab.ITEMS); return true; }
            if (in(mx, my, l + 112, t + 35, 90, 18)) { switchTab(Tab.ARMOR); return true; }
            if (in(mx, my, l + 206, t + 35, 90, 18)) { switchTab(Tab.GUNS); return true; }
            if (in(mx, my, l + 300, t + 35, 90, 18)) { switchTab(Tab.WEAPONS); return true; }
            // The sub-screens get this screen and the live root object, so their edits land in the
            // same tree that persist sends.
            if (isGun() && in(mx, my, l + 522, t + 35, 110, 22)) { minecraft.setScreen(new LibraryGunDamageScreen(this, root, selected, selectedEntry.name)); return true; }
            if (isGun() && in(mx, my, l + 406, t + 35, 110, 22)) { minecraft.setScreen(new LibraryGunHeatScreen(this, root, selected, selectedEntry.name)); return true; }
            if (isLr() && in(mx, my, l + 406, t + 35, 110, 22)) { minecraft.setScreen(new LibraryLrMeleeScreen(this, root, selected, selectedEntry.name)); return true; }
            List<Entry> a = filtered();
            for (int r = 0; r < ROWS; r++) { int i = scroll + r; if (i < a.size() && in(mx, my, l + 18, t + 88 + r * 17, 278, 15)) { select(a.get(i)); return true; } }
            if (in(mx, my, l + 12, t + 320, 82, 22)) { onClose(); return true; }
            // The swing-effect editor gets a serialized copy of root rather than this screen.
            if (in(mx, my, l + 104, t + 320, 120, 22)) { minecraft.setScreen(new LibrarySwingEffectEditorScreen(root.toString())); return true; }
            if (in(mx, my, l + 336, t + 320, 92, 22)) { reset(); return true; }
            if (in(mx, my, l + 438, t + 320, 200, 22)) { save(); return true; }
        }
        return super.mouseClicked(mx, my, b);
    }
    /**
     * Each scroll event moves exactly one row, whatever its magnitude. The sign is inverted so
     * that scrolling up decreases scroll.
     */
    @Override public boolean mouseScrolled(double mx, double my, double sx, double sy) { scroll -= (int) Math.signum(sy); return true; }
    /**
     * Box meanings differ between tabs, so switching tabs drops the selection and blanks the
     * boxes.
     */
    private void switchTab(Tab next) { tab = next; clearSelection(); }
    private void select(Entry e) {
        selectedEntry = e; selected = e.key;
        // && binds tighter than ||. So this is isGun OR (ITEMS/WEAPONS tab AND (melee OR magic)).
        // A magic item gets a damage box but, with canSpeed false, no range or speed boxes.
        canDamage = isGun() || (tab == Tab.ITEMS || tab == Tab.WEAPONS) && (e.melee || e.magic);
        canSpeed = (tab == Tab.ITEMS || tab == Tab.WEAPONS) && e.melee;
        // An entry with nothing stored is treated as an empty object, so every box shows blank,
        // which the hint marks as Original.
        JsonObject es = root.getAsJsonObject("entries"); JsonObject r = es.has(selected) ? es.getAsJsonObject(selected) : new JsonObject();
        if (tab == Tab.ARMOR) { flat.setValue(value(r, "armorOverride")); percent.setValue(value(r, "armorToughnessOverride")); speed.setValue(value(r, "maxHealthBonus")); movement.setValue(""); ammo.setValue(""); }
        else { flat.setValue(value(r, "damageOverride")); percent.setValue(value(r, isGun() ? "armorIgnoreOverride" : "attackRangeOverride")); speed.setValue(value(r, isGun() ? "headshotOverride" : "attackSpeedOverride")); movement.setValue(value(r, "movementSpeedOverride")); ammo.setValue(value(r, "ammoOverride")); }
        message = isLr() ? "상단의 근접 공격 설정을 누르세요." : editable() ? "" : "NO EDITABLE PROPERTIES";
    }
    /**
     * Checks selected while isGun checks selectedEntry.key. Both hold the same value after select.
     */
    private boolean isLr() { return selectedEntry != null && selected.startsWith("lrtactical:"); }
    private boolean isGun() { return selectedEntry != null && selectedEntry.key.startsWith("tacz:"); }
    /**
     * Uses the translation when one exists; Component.translatable returns the key unchanged when
     * none does. Otherwise it builds a readable fallback, for example id tacz:ak47 gives "ak47
     * [tacz]".
     */
    private static String gunName(String key, ResourceLocation id) {
        String translated = Component.translatable(key).getString();
        if (!translated.equals(key)) return translated;
        String path = id.getPath().replace('_', ' ').replace('/', ' ');
        return path + " [" + id.getNamespace() + "]";
    }
    /**
     * Armor entries are always editable. Other entries are editable only when at least one
     * capability flag is set.
     */
    private boolean editable() { return selectedEntry != null && (tab == Tab.ARMOR || canDamage || canSpeed); }
    private void clearSelection() { scroll = 0; selected = ""; selectedEntry = null; canDamage = false; canSpeed = false; message = ""; for (EditBox b : boxes()) b.setValue(""); }
    private String value(JsonObject r, String k) { return r.has(k) ? r.get(k).getAsString() : ""; }
    /**
     * Edits a deep copy, so an invalid box discovered partway leaves the stored entry unchanged.
     * Any exception is reported as INVALID NUMBER and nothing is persisted.
     */
    private void save() {
        if (selected.isEmpty()) { message = "SELECT AN ENTRY"; return; }
        if (!editable()) { message = "NO EDITABLE PROPERTIES"; return; }
        try {
            JsonObject es = root.getAsJsonObject("entries");
            JsonObject r = es.has(selected) ? es.getAsJsonObject(selected).deepCopy() : new JsonObject();
            // All keys belonging to the current tab are removed first. A blank box therefore
            // returns that property to its original value, and keys from the other tab are kept.
            if (tab == Tab.ARMOR) { remove(r, "armorOverride", "armorToughnessOverride", "maxHealthBonus"); put(r, "armorOverride", flat, true); put(r, "armorToughnessOverride", percent, true); put(r, "maxHealthBonus", speed, true); }
            else {
                remove(r, "damageOverride", "attackSpeedOverride", "attackRangeOverride",
                        "armorIgnoreOverride", "headshotOverride", "movementSpeedOverride", "ammoOverride");
                // The percent and speed boxes feed different keys depending on whether the entry
                // is a gun. The enabled flags make sure only the matching key is written.
                put(r, "damageOverride", flat, canDamage);
                put(r, "attackSpeedOverride", speed, canSpeed);
                put(r, "attackRangeOverride", percent, canSpeed);
                put(r, "armorIgnoreOverride", percent, isGun());
                put(r, "headshotOverride", speed, isGun());
                put(r, "movementSpeedOverride", movement, isGun());
                put(r, "ammoOverride", ammo, isGun());
            }
            // An entry left with no keys is removed entirely rather than stored as an empty
            // object.
            if (r.isEmpty()) es.remove(selected); else es.add(selected, r);
            persist(); message = r.isEmpty() ? "ORIGINAL OPTIONS RESTORED" : "OVERRIDE SAVED & APPLIED";
        } catch (Exception ignored) { message = "INVALID NUMBER"; }
    }
    /**
     * Unlike save, this edits the stored entry in place. It clears only the current tab's keys and
     * persists even when no entry was stored.
     */
    private void reset() {
        if (selected.isEmpty()) return;
        JsonObject es = root.getAsJsonObject("entries"); if (es.has(selected)) { JsonObject r = es.getAsJsonObject(selected);
            if (tab == Tab.ARMOR) remove(r, "armorOverride", "armorToughnessOverride", "maxHealthBonus");
            else remove(r, "damageOverride", "attackSpeedOverride", "attackRangeOverride", "armorIgnoreOverride", "headshotOverride", "movementSpeedOverride", "ammoOverride");
            if (r.isEmpty()) es.remove(selected); }
        for (EditBox b : boxes()) b.setValue(""); persist(); message = "RESET TO ORIGINAL";
    }
    /**
     * Applies the new tree on the client and sends the full serialized tree to the server.
     */
    private void persist() { LibraryItemBalanceConfig.replaceClient(root.toString()); PacketDistributor.sendToServer(new LibrarySaveItemBalancePayload(root.toString())); }
    private void put(JsonObject r, String k, EditBox b, boolean enabled) {
        // Disabled or blank boxes are skipped, so their key stays absent after save's removal
        // step.
        if (!enabled || b.getValue().isBlank()) return;
        // Non-numeric text throws NumberFormatException here, which save catches.
        double v = Double.parseDouble(b.getValue());
        // Each value must be finite. Ammo must be a whole number from 1 to Integer.MAX_VALUE: 30
        // passes, while 0 or 30.5 throws. Attack range must be at least 0.1, and armor and
        // toughness must not be negative. Damage, speed, headshot, penetration and movement have
        // no bounds beyond being finite.
        if (!Double.isFinite(v)
                || k.equals("ammoOverride") && (v < 1 || v > Integer.MAX_VALUE || v != Math.rint(v))
                || k.equals("attackRangeOverride") && v < 0.1
                || k.equals("armorOverride") && v < 0
                || k.equals("armorToughnessOverride") && v < 0) throw new NumberFormatException();
        // Values are stored as JSON numbers from doubles, ammo included.
        r.addProperty(k, v);
    }
    private static void remove(JsonObject r, String... keys) {
        for (String k : keys) r.remove(k);
    }
    /**
     * The ITEMS tab is the fallback list.
     */
    private List<Entry> current() { return tab == Tab.GUNS ? guns : tab == Tab.WEAPONS ? weapons : tab == Tab.ARMOR ? armors : items; }
    private List<Entry> filtered() {
        // The filter is a case-insensitive substring match on either display name or key. A blank
        // query returns the whole list, and a new list is built on every call.
        String q = search == null ? "" : search.getValue().toLowerCase(Locale.ROOT); List<Entry> out = new ArrayList<>();
        for (Entry e : current()) if (q.isBlank() || e.name.toLowerCase(Locale.ROOT).contains(q) || e.key.toLowerCase(Locale.ROOT).contains(q)) out.add(e); return out;
    }
    /**
     * A two-element array lets the lambda add up attack damage and attack speed modifier amounts
     * across every main-hand modifier.
     */
    private static double[] attributes(ItemStack stack) { double[] v = {0, 0}; stack.forEachModifier(EquipmentSlot.MAINHAND,(h,m)->{ if (h.equals(Attributes.ATTACK_DAMAGE)) v[0]+=m.amount(); if (h.equals(Attributes.ATTACK_SPEED)) v[1]+=m.amount(); }); return v; }
    private void panel(GuiGraphics g, int x, int y, int w, int h) { g.fill(x, y, x + w, y + h, 0xFF202020); g.renderOutline(x, y, w, h, 0xFF505050); }
    private void button(GuiGraphics g, int x, int y, int w, String s, int c, int mx, int my) { g.fill(x, y, x + w, y + 22, in(mx, my, x, y, w, 22) ? 0xFF505050 : 0xFF303030); g.renderOutline(x, y, w, 22, 0xFF777777); g.drawCenteredString(font, s, x + w / 2, y + 7, c); }
    /**
     * Hit test on a half-open rectangle: the right and bottom edges are excluded.
     */
    private static boolean in(double x, double y, int bx, int by, int w, int h) { return x >= bx && x < bx + w && y >= by && y < by + h; }
    private static String trim(String s, int n) { return s.length() <= n ? s : s.substring(0, n - 2) + ".."; }
    /**
     * The game keeps running while this screen is open.
     */
    @Override public boolean isPauseScreen() { return false; }
    private enum Tab { ITEMS, ARMOR, GUNS, WEAPONS }
    /**
     * key is the name this entry is stored under in "entries". stack is used only for drawing the
     * row icon.
     */
    private record Entry(String key, String name, ItemStack stack, boolean melee, boolean magic, boolean armor) {}
}
