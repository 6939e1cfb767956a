package net.mcreator.akashiclibrary.client.food;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.mcreator.akashiclibrary.food.FoodJournalRequest;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

/**
 * Paged, searchable grid of the Food Journal entries held by FoodJournalClient. update rebuilds
 * all from the client map, resolving each id to a registry item and a mod display name; filter
 * then narrows all into filtered by status, the meal flag and the search text, and m_88315_ draws
 * the current page of filtered. The screen rebuilds whenever the client revision changes, and
 * m_7856_ recreates the widgets from the kept query, status, mealsOnly and page. Flag bit 1 means
 * eaten, bit 2 shows a +1 check, bit 4 marks a meal.
 */
public final class FoodJournalScreen extends Screen {
    private record Entry(String id, ItemStack stack, String name, String mod, int flags) {}
    private final List<Entry> all = new ArrayList<>();
    private final List<Entry> filtered = new ArrayList<>();
    private EditBox search;
    private String query = "";
    /**
     * Index of the filter button in force: 0 shows all, 1 only unseen entries, 2 only seen ones;
     * starts at 1.
     */
    private int status = 1;
    private int page;
    private int revision = -1;
    private boolean mealsOnly = false;
    private final Button[] filters = new Button[3];
    private Button previous, next;

    public FoodJournalScreen() { super(Component.m_237115_("item.akashic_library.food_journal")); }

    /**
     * Panel is at most 760 by 480 with an 8-pixel margin per side; an 800 by 500 window gives w
     * 760, h 480, placed at x 20, y 10.
     */
    private int w() { return Math.min(760, f_96543_ - 16); }
    private int h() { return Math.min(480, f_96544_ - 16); }
    private int x() { return (f_96543_ - w()) / 2; }
    private int y() { return (f_96544_ - h()) / 2; }
    private int columns() { return w() >= 600 ? 3 : w() >= 370 ? 2 : 1; }
    /**
     * Rows fill what remains after 156 pixels of header and footer at 42 pixels each: h 480 gives
     * 7 rows, 21 tiles at 3 columns, so pages turns 45 matches into 3 pages and zero matches still
     * into one page.
     */
    private int rows() { return Math.max(1, (h() - 156) / 42); }
    private int perPage() { return rows() * columns(); }
    private int pages() { return Math.max(1, (filtered.size() + perPage() - 1) / perPage()); }

    private void update() {
        all.clear();
        Map<String, String> mods = new HashMap<>();
        for (Map.Entry<String, Integer> entry : FoodJournalClient.entries().entrySet()) {
            ResourceLocation id = ResourceLocation.m_135820_(entry.getKey());
            // Keys that parse to null or name no registered item are skipped and never shown.
            if (id == null || !BuiltInRegistries.f_257033_.m_7804_(id)) continue;
            ItemStack stack = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(id));
            // Display names are looked up once per namespace per rebuild, falling back to the
            // namespace itself when no mod container has that id.
            String mod = mods.computeIfAbsent(id.m_135827_(), namespace ->
                ModList.get().getModContainerById(namespace).map(c -> c.getModInfo().getDisplayName()).orElse(namespace));
            all.add(new Entry(entry.getKey(), stack, stack.m_41786_().getString(), mod, entry.getValue()));
        }
        // Sorting by name and then id keeps the order stable when two items share a name.
        all.sort(Comparator.comparing(Entry::name).thenComparing(Entry::id));
        revision = FoodJournalClient.revision();
        filter();
    }

    private void filter() {
        filtered.clear();
        String q = query.trim().toLowerCase(Locale.ROOT);
        // A leading @ is dropped so a query like @farm still matches by mod; an empty query
        // matches every entry.
        if (q.startsWith("@")) q = q.substring(1);
        for (Entry entry : all) {
            boolean seen = (entry.flags & 1) != 0;
            // && binds tighter than ||, so an entry is skipped if mealsOnly is on and it is not a
            // meal, or if its seen bit disagrees with status.
            if (mealsOnly && (entry.flags & 4) == 0
                || status == 1 && seen || status == 2 && !seen) continue;
            if ((entry.id + " " + entry.name + " " + entry.mod).toLowerCase(Locale.ROOT).contains(q))
                filtered.add(entry);
        }
        // Keeps page inside the shrunk list; pages is at least 1, so page cannot go below 0.
        page = Math.min(page, pages() - 1);
    }

    @Override
    protected void m_7856_() {
        // Runs on each open and resize; update runs last so the lists match current client data.
        int x = x(), y = y(), w = w(), h = h();
        search = new EditBox(f_96547_, x + 12, y + 58, w - 24, 20, Component.m_237115_("food_journal.search"));
        search.m_94199_(128);
        search.m_257771_(Component.m_237115_("food_journal.search"));
        search.m_94144_(query);
        search.m_94151_(value -> { query = value; page = 0; filter(); });
        m_142416_(search);

        // Four equal buttons share the row with 2-pixel gaps: w 760 gives bw 182.
        int bw = (w - 30) / 4;
        for (int i = 0; i < 3; i++) {
            int index = i;
            filters[i] = m_142416_(Button.m_253074_(Component.m_237115_("food_journal.filter." + i), button -> { status = index; page = 0; filter(); })
                .m_252987_(x + 12 + i * (bw + 2), y + 84, bw, 20).m_253136_());
        }
        m_142416_(Button.m_253074_(category(), button -> { mealsOnly = !mealsOnly;
            button.m_93666_(category()); page = 0; filter(); })
            .m_252987_(x + 12 + 3 * (bw + 2), y + 84, bw, 20).m_253136_());
        previous = m_142416_(Button.m_253074_(Component.m_237113_("<"), button -> page = Math.max(0, page - 1))
            .m_252987_(x + 12, y + h - 30, 24, 20).m_253136_());
        next = m_142416_(Button.m_253074_(Component.m_237113_(">"), button -> page = Math.min(pages() - 1, page + 1))
            .m_252987_(x + 40, y + h - 30, 24, 20).m_253136_());
        // Refresh only asks the server; the screen changes once new data bumps the client
        // revision.
        m_142416_(Button.m_253074_(Component.m_237115_("food_journal.refresh"), button ->
            PacketDistributor.sendToServer(new FoodJournalRequest())).m_252987_(x + w - 148, y + h - 30, 64, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), button -> m_7379_())
            .m_252987_(x + w - 78, y + h - 30, 66, 20).m_253136_());
        update();
    }

    private Component category() {
        return Component.m_237115_(mealsOnly ? "food_journal.meals_only" : "food_journal.all_foods");
    }

    private void text(GuiGraphics g, String s, int x, int y, int width, int color) {
        g.m_280056_(f_96547_, f_96547_.m_92834_(s, Math.max(0, width)), x, y, color, false);
    }

    @Override public boolean m_7043_() { return false; }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float dt) {
        if (revision != FoodJournalClient.revision()) update();
        int x = x(), y = y(), w = w(), h = h();
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xB0000000);
        g.m_280509_(x, y, x + w, y + h, 0xFF142A22);
        g.m_280637_(x, y, w, h, 0xFFC6A558);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, y + 10, 0xFFFFD679);
        long totalMeals = all.stream().filter(row -> (row.flags & 4) != 0).count();
        // flags & 5 equal to 5 counts meals that are also eaten.
        long mealsSeen = all.stream().filter(row -> (row.flags & 5) == 5).count();
        long seen = all.stream().filter(row -> (row.flags & 1) != 0).count();
        text(g, Component.m_237110_("food_journal.progress", new Object[]{seen, all.size(), mealsSeen, totalMeals, FoodJournalClient.earned()}).getString(), x + 12, y + 28, w - 24, 0xFFE0D5AE);
        text(g, Component.m_237115_("food_journal.rule").getString(), x + 12, y + 43, w - 24, 0xFFA8BBAE);
        int cw = (w - 24) / columns();
        Entry hovered = null;
        // Tile i of the page is filtered index page * perPage + i, drawn at column i % columns and
        // row i / columns; the loop stops at the list end on the last page.
        for (int i = 0; i < perPage() && page * perPage() + i < filtered.size(); i++) {
            Entry row = filtered.get(page * perPage() + i);
            int xx = x + 12 + i % columns() * cw;
            int yy = y + 112 + i / columns() * 42;
            // The hover box leaves out the 4-pixel gap right of each tile, matching the drawn
            // rectangle.
            boolean hover = mx >= xx && mx < xx + cw - 4 && my >= yy && my < yy + 38;
            g.m_280509_(xx, yy, xx + cw - 4, yy + 38, hover ? 0xFF355143 : 0xFF1F382E);
            boolean eaten = (row.flags & 1) != 0;
            g.m_280509_(xx, yy, xx + 2, yy + 38, eaten ? 0xFF66C98C : 0xFFD1A547);
            g.m_280480_(row.stack, xx + 7, yy + 10);
            text(g, row.name, xx + 29, yy + 5, cw - 38, 0xFFF1E9D2);
            String state = Component.m_237115_(eaten ? "food_journal.eaten" : "food_journal.not_eaten").getString();
            state += (row.flags & 2) != 0 ? " · +1 ✓" : " · +1";
            text(g, state, xx + 29, yy + 17, cw - 38, eaten ? 0xFF85D5A0 : 0xFFFFCE72);
            text(g, row.mod, xx + 29, yy + 28, cw - 38, 0xFF8DA997);
            if (hover) hovered = row;
        }
        if (filtered.isEmpty()) g.m_280653_(f_96547_, Component.m_237115_("food_journal.empty"), f_96543_ / 2, y + 119, 0xFFBDCCBD);
        // The button for the current status, and any page arrow with nowhere to go, get f_93623_
        // set false.
        for (int i = 0; i < filters.length; i++) filters[i].f_93623_ = status != i;
        previous.f_93623_ = page > 0;
        next.f_93623_ = page + 1 < pages();
        text(g, page + 1 + " / " + pages() + " · " + filtered.size(), x + 74, y + h - 24, Math.max(0, w - 232), 0xFFCBC9A5);
        // Widgets draw after the panel so they sit on top, and the item tooltip comes last, above
        // everything.
        super.m_88315_(g, mx, my, dt);
        if (hovered != null) g.m_280153_(f_96547_, hovered.stack, mx, my);
    }

    @Override
    public boolean m_6050_(double mx, double my, double dy) {
        if (dy == 0) return false;
        // Negative dy moves to the next page and positive dy to the previous one, clamped to the
        // valid range; a zero delta is left unhandled.
        page = Math.max(0, Math.min(pages() - 1, page + (dy < 0 ? 1 : -1)));
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Key code 256 closes through m_7379_ and consumes the event; other keys pass to super, so
        // the search box still receives typing.
        if (key == 256) { m_7379_(); return true; }
        return super.m_7933_(key, scan, mods);
    }
}
