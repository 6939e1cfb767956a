/*
 * Client screen for a three-reel slot machine whose state arrives from the server as JSON, through
 * receive, and whose actions go back as SlotPayload messages carrying the last nonce and config
 * revision. A server reply holding "result" starts the reel animation; reels stop by button or on
 * a timer, and the win flag is computed up front so the celebration can play once the last reel
 * stops. Admins can switch to an editor that changes a deep copy of the config and sends it on
 * save. Everything is laid out in a fixed 720x440 space that is scaled and centred, so mouse input
 * is mapped back into that space.
 */
package net.mcreator.akashiclibrary.client.casino;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.mcreator.akashiclibrary.casino.SlotPayload;
import net.mcreator.akashiclibrary.casino.SlotRules;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryItemIdentity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

/**
 * Widgets are discarded and recreated by rebuild whenever mode or state changes, so any widget's
 * enabled state reflects the fields at the time of the last rebuild.
 */
public final class SlotScreen extends Screen {
  private static final int W = 720;
  private static final int H = 440;

  private JsonObject data;
  private JsonObject config;
  private float scale;
  private int left;
  private int top;
  private int age;
  /**
   * A far-past start tick, together with all reels marked stopped, means no spin is in progress at
   * open.
   */
  private int spinStart = -1000;
  /**
   * Ticks left before another spin may start; tick counts it down and rebuilds at zero.
   */
  private int wait;
  private boolean editing;
  /**
   * Set when a request is sent and cleared only by update, so at most one request is outstanding.
   */
  private boolean pending;
  private boolean table;
  private boolean won;
  /**
   * Negative means no celebration is running; renderWin and the reel outline check for this.
   */
  private int celebration = -1000;
  private final int[] stopAge = {-1000, -1000, -1000};
  /**
   * Partial tick from the last render call, added to tick counts so animations move smoothly
   * between ticks.
   */
  private float frame;
  private final boolean[] stopped = {true, true, true};
  /**
   * Symbol index shown on the centre line of each reel, before any spin has happened.
   */
  private int[] result = {0, 1, 2};
  private int symbol;
  private int rule;
  /**
   * Picker mode: -1 closed, 0 chooses the current symbol's icon, 1 chooses the current rule's
   * reward item.
   */
  private int picker = -1;
  private int page;
  private String message = "";
  private String search = "";
  private final List<String> items = new ArrayList<>();
  private final List<String> filtered = new ArrayList<>();
  private EditBox bet;
  private EditBox weight;
  private EditBox gold;
  private EditBox count;
  private EditBox searchBox;

  /**
   * Reads the same keys as update but ignores any "result", so a freshly opened screen shows no
   * spin.
   */
  public SlotScreen(JsonObject d) {
    super(LibraryText.literal("NEON LUCK · SLOT"));
    data = d;
    // The config is copied so editor changes stay separate from data until the server answers a
    // save.
    config = d.getAsJsonObject("config").deepCopy();
    message = d.get("message").getAsString();
    wait = d.get("wait").getAsInt();
  }

  /**
   * Reuses an already open slot screen so reel and celebration state carry over; otherwise opens a
   * new one.
   */
  public static void receive(String json) {
    Minecraft mc = Minecraft.getInstance();
    JsonObject d = JsonParser.parseString(json).getAsJsonObject();
    if (mc.screen instanceof SlotScreen s) s.update(d);
    else mc.setScreen(new SlotScreen(d));
  }

  private void update(JsonObject d) {
    data = d;
    config = d.getAsJsonObject("config").deepCopy();
    message = d.get("message").getAsString();
    wait = d.get("wait").getAsInt();
    // Any server reply unlocks requests again, whether or not it carries a spin result.
    pending = false;
    if (d.has("result")) {
      for (int i = 0; i < 3; i++) {
        // Each reel takes its final symbol from the server and starts spinning; the visual stop
        // only reveals a result that is already fixed.
        result[i] = d.getAsJsonArray("result").get(i).getAsInt();
        stopped[i] = false;
      }
      spinStart = age;
      celebration = -1000;
      // The win is decided now from the config rules, before the reels stop, so stop and tick can
      // react the moment the last reel halts.
      won = SlotRules.reward(config, result[0], result[1], result[2]) != null;
      editing = false;
      table = false;
    }
    // Rebuilt so the START button's enabled state picks up the cleared pending flag.
    rebuild();
  }

  private boolean spinning() {
    return !stopped[0] || !stopped[1] || !stopped[2];
  }

  @Override
  protected void init() {
    // Uniform scale that fits the 720x440 layout into the window; for example, a 1440x1000 window
    // gives min(2.0, 2.27) = 2.0, with the horizontal centring offset at 0.
    scale = Math.min(width / (float) W, height / (float) H);
    left = (int) ((width - W * scale) / 2);
    top = (int) ((height - H * scale) / 2);
    rebuild();
  }

  private Button button(String label, int x, int y, int w, Runnable action) {
    Button b = Button.builder(LibraryText.literal(label), v -> action.run()).bounds(x, y, w, 20).build();
    addRenderableWidget(b);
    return b;
  }

  private EditBox field(String label, String value, int x, int y, int w, Consumer<String> onChange) {
    EditBox e = new EditBox(font, x, y, w, 19, LibraryText.literal(label));
    e.setMaxLength(80);
    e.setValue(value);
    e.setResponder(onChange);
    addRenderableWidget(e);
    return e;
  }

  /**
   * Ignored while a request is pending. The revision comes from the last server config, not the
   * edited copy, and only "save" sends the edited config.
   */
  private void request(String action) {
    if (pending) return;
    JsonObject q = new JsonObject();
    q.add("nonce", data.get("nonce"));
    q.add("revision", data.getAsJsonObject("config").get("revision"));
    if (action.equals("save")) {
      q.add("config", config);
    }
    pending = true;
    PacketDistributor.sendToServer(new SlotPayload(action, q.toString()));
  }

  /**
   * Text that is not an integer is stored as -1, so the field always holds a number that
   * validation can inspect.
   */
  private void number(JsonObject o, String key, String value) {
    try {
      o.addProperty(key, Integer.parseInt(value));
    } catch (NumberFormatException ignored) {
      o.addProperty(key, -1);
    }
  }

  private void rebuild() {
    clearWidgets();
    // The symbol and rule indexes are pulled back into range after deletions or a new config; with
    // no rules, rule ends at -1.
    symbol = Math.min(symbol, config.getAsJsonArray("symbols").size() - 1);
    rule = Math.min(Math.max(rule, 0), config.getAsJsonArray("rules").size() - 1);
    button("닫기", 644, 410, 60, this::onClose);
    if (editing) {
      buildEditor();
      return;
    }
    if (table) {
      button("릴 화면", 18, 410, 125, () -> { table = false; rebuild(); });
      button("이전", 490, 372, 55, () -> page = Math.max(0, page - 1));
      // Last page index is (rules - 1) / 8; for example, 17 rules give pages 0 to 2.
      button("다음", 550, 372, 55, () -> page = Math.min(Math.max(0, (config.getAsJsonArray("rules").size() - 1) / 8), page + 1));
      return;
    }
    // Disabled while a request is pending, a spin is running or the cooldown is active; the click
    // handler checks the spin and cooldown again.
    button("START · " + config.get("bet").getAsString() + " G", 265, 332, 190,
        () -> { if (!spinning() && wait <= 0) request("spin"); }).active = !pending && !spinning() && wait <= 0;
    for (int i = 0; i < 3; i++) {
      int n = i;
      button("STOP " + (i + 1), 180 + i * 125, 293, 110, () -> stop(n));
    }
    button(table ? "릴 화면" : "보상 / 확률", 18, 410, 125,
        () -> { table = !table; page = 0; rebuild(); });
    if (data.get("admin").getAsBoolean()) {
      button("관리자 설정", 155, 410, 125,
          () -> { if (!spinning() && wait <= 0) { editing = true; table = false; rebuild(); } });
    }
    if (table) {
      button("이전", 490, 372, 55, () -> page = Math.max(0, page - 1));
      button("다음", 550, 372, 55, () -> page = Math.min(Math.max(0, (config.getAsJsonArray("rules").size() - 1) / 8), page + 1));
    }
  }

  /**
   * A reel can be stopped by hand only after it has spun for 10 ticks. Stopping the last reel
   * starts the celebration, plays the win sound if won is set, and rebuilds so START can become
   * active again.
   */
  private void stop(int n) {
    if (!stopped[n] && age - spinStart >= 10) {
      stopped[n] = true;
      stopAge[n] = age;
      sound(false);
      if (!spinning()) {
        celebration = age;
        sound(won);
        rebuild();
      }
    }
  }

  /**
   * A big sound is the level-up effect at pitch 0.8; otherwise it is a click at pitch 1.2.
   */
  private void sound(boolean big) {
    if (minecraft != null) {
      minecraft.getSoundManager().play(SimpleSoundInstance.forUI(
          big ? SoundEvents.PLAYER_LEVELUP : SoundEvents.UI_BUTTON_CLICK.value(),
          big ? 0.8F : 1.2F));
    }
  }

  @Override
  public void tick() {
    age++;
    // The rebuild fires only on the tick the cooldown reaches zero, which re-enables START.
    if (wait > 0 && --wait == 0) rebuild();
    if (spinning()) {
      // reels stop on their own after a staggered delay
      for (int i = 0; i < 3; i++) {
        // Reels 0, 1 and 2 stop by themselves at 40, 60 and 80 ticks after the spin starts, unless
        // they were stopped earlier.
        if (!stopped[i] && age - spinStart >= 40 + i * 20) stop(i);
      }
      if (age % 4 == 0) {
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK.value(), 0.8F, 0.12F));
      }
    }
    // Two rising chimes follow a win, at 8 and 16 ticks after the last reel stopped.
    if (won && (age - celebration == 8 || age - celebration == 16)) {
      minecraft.getSoundManager().play(SimpleSoundInstance.forUI(
          SoundEvents.PLAYER_LEVELUP, age - celebration == 8 ? 1.2F : 1.5F, 0.45F));
    }
  }

  @Override
  public boolean isPauseScreen() {
    // The game keeps running while this screen is open.
    return false;
  }

  private JsonObject sym() {
    return config.getAsJsonArray("symbols").get(symbol).getAsJsonObject();
  }

  private JsonObject rule() {
    return config.getAsJsonArray("rules").get(rule).getAsJsonObject();
  }

  private void buildEditor() {
    // Leaving the editor throws away unsaved edits by copying the server config again.
    button("플레이 화면", 18, 410, 110, () -> {
      editing = false;
      picker = -1;
      config = data.getAsJsonObject("config").deepCopy();
      rebuild();
    });
    button("서버에 저장", 510, 410, 125, () -> {
      try {
        // Checked locally first; a thrown message is shown in the editor, and nothing is sent.
        SlotRules.validate(config);
        request("save");
      } catch (RuntimeException e) {
        message = e.getMessage();
      }
    }).active = !pending;

    bet = field("베팅", config.get("bet").getAsString(), 80, 55, 95, v -> number(config, "bet", v));
    if (picker >= 0) {
      buildPicker();
      return;
    }
    // Wraps backwards; with 5 symbols, index 0 becomes (0 + 4) % 5 = 4.
    button("<", 22, 108, 28, () -> { symbol = (symbol + config.getAsJsonArray("symbols").size() - 1) % config.getAsJsonArray("symbols").size(); rebuild(); });
    button(">", 194, 108, 28, () -> { symbol = (symbol + 1) % config.getAsJsonArray("symbols").size(); rebuild(); });
    button("아이템 검색", 22, 171, 125, () -> openPicker(0));
    button("7", 152, 171, 32, () -> sym().addProperty("icon", "7"));
    button("BAR", 189, 171, 45, () -> sym().addProperty("icon", "BAR"));
    button("손에 든 아이템", 22, 197, 212, () -> {
      if (minecraft.player != null && !minecraft.player.getMainHandItem().isEmpty()) {
        sym().addProperty("icon", LibraryItemIdentity.key(minecraft.player.getMainHandItem()));
      }
    });
    button("심볼 추가", 22, 263, 100, () -> {
      // At most 12 symbols; a new one starts as a diamond icon with weight 1 and becomes the
      // selected symbol.
      if (config.getAsJsonArray("symbols").size() < 12) {
        JsonObject s = new JsonObject();
        s.addProperty("icon", "minecraft:diamond");
        s.addProperty("weight", 1);
        config.getAsJsonArray("symbols").add(s);
        symbol = config.getAsJsonArray("symbols").size() - 1;
        rebuild();
      }
    });
    button("마지막 삭제", 128, 263, 106, () -> {
      JsonArray a = config.getAsJsonArray("symbols");
      // At least two symbols are kept, and the last one cannot be removed while any rule's a, b or
      // c still points to its index.
      if (a.size() > 2) {
        int last = a.size() - 1;
        boolean used = false;
        for (JsonElement e : config.getAsJsonArray("rules")) {
          for (String k : List.of("a", "b", "c")) used |= e.getAsJsonObject().get(k).getAsInt() == last;
        }
        if (used) {
          message = "해당 심볼을 쓰는 보상 조합부터 삭제하세요.";
          return;
        }
        a.remove(last);
        rebuild();
      }
    });

    JsonArray rules = config.getAsJsonArray("rules");
    button("보상 추가", 282, 80, 100, () -> {
      // At most 32 rules; a new rule matches symbol 0 on all reels, pays nothing, and gets
      // selected.
      if (rules.size() < 32) {
        JsonObject r = new JsonObject();
        r.addProperty("a", 0); r.addProperty("b", 0); r.addProperty("c", 0);
        r.addProperty("gold", 0); r.addProperty("chance", 0); r.addProperty("item", ""); r.addProperty("count", 1);
        rules.add(r);
        rule = rules.size() - 1;
        rebuild();
      }
    });
    // With no rules, the rule navigation and rule fields are not built, because rule() would have
    // no element to return.
    if (rules.isEmpty()) return;
    button("<", 394, 80, 30, () -> { rule = (rule + rules.size() - 1) % rules.size(); rebuild(); });
    button(">", 530, 80, 30, () -> { rule = (rule + 1) % rules.size(); rebuild(); });
    // Deleting can leave rule one past the end; the rebuild that follows clamps it.
    button("보상 삭제", 580, 80, 112, () -> { rules.remove(rule); rebuild(); });
    String[] keys = {"a", "b", "c"};
    for (int i = 0; i < 3; i++) {
      String k = keys[i];
      // Each button cycles that reel's symbol index for the current rule, wrapping at the symbol
      // count.
      button("변경", 300 + i * 128, 171, 95, () -> rule().addProperty(k, (rule().get(k).getAsInt() + 1) % config.getAsJsonArray("symbols").size()));
    }
    field("당첨 확률 %", rule().get("chance").getAsString(), 394, 194, 110, v -> {
      // The chance is kept as a decimal, and text that does not parse becomes -1.
      try { rule().addProperty("chance", new BigDecimal(v)); }
      catch (RuntimeException e) { rule().addProperty("chance", -1); }
    });
    gold = field("골드 보상", rule().get("gold").getAsString(), 394, 218, 160, v -> number(rule(), "gold", v));
    count = field("아이템 수량", rule().get("count").getAsString(), 594, 218, 90, v -> number(rule(), "count", v));
    button("보상 아이템 검색", 282, 263, 160, () -> openPicker(1));
    button("손에 든 아이템", 448, 263, 145, () -> {
      if (minecraft.player != null && !minecraft.player.getMainHandItem().isEmpty()) rule().addProperty("item", LibraryItemIdentity.key(minecraft.player.getMainHandItem()));
    });
    button("아이템 없음", 599, 263, 95, () -> rule().addProperty("item", ""));
  }

  private void openPicker(int mode) {
    picker = mode;
    page = 0;
    search = "";
    // The item id list is read from the registry once, without air, and reused by later pickers.
    if (items.isEmpty()) {
      BuiltInRegistries.ITEM.forEach(item -> {
        if (item != Items.AIR) items.add(BuiltInRegistries.ITEM.getKey(item).toString());
      });
    }
    filter();
    rebuild();
  }

  /**
   * Keeps ids whose text or lower-cased display name contains the lower-cased query, so an empty
   * query keeps every item, then returns to the first page.
   */
  private void filter() {
    filtered.clear();
    String q = search.toLowerCase(Locale.ROOT);
    for (String id : items) {
      ItemStack stack = LibraryItemIdentity.stack(id);
      if (id.contains(q) || stack.getHoverName().getString().toLowerCase(Locale.ROOT).contains(q)) filtered.add(id);
    }
    page = 0;
  }

  private void buildPicker() {
    searchBox = field("아이템 검색", search, 22, 105, 490, v -> { search = v; filter(); });
    button("선택 취소", 530, 104, 155, () -> { picker = -1; rebuild(); });
    for (int row = 0; row < 10; row++) {
      int r = row;
      // Row r on page p picks filtered entry p * 10 + r; for example, page 2, row 3 picks entry
      // 23. Empty rows do nothing.
      button("선택", 625, 139 + row * 23, 60, () -> {
        int i = page * 10 + r;
        if (i < filtered.size()) {
          if (picker == 0) sym().addProperty("icon", filtered.get(i));
          else rule().addProperty("item", filtered.get(i));
          picker = -1;
          rebuild();
        }
      });
    }
    button("이전", 22, 374, 85, () -> page = Math.max(0, page - 1));
    // Last page index is (matches - 1) / 10, and 0 when nothing matches.
    button("다음", 115, 374, 85, () -> page = Math.min(Math.max(0, (filtered.size() - 1) / 10), page + 1));
  }

  private void text(GuiGraphics g, String s, int x, int y, int color) {
    g.drawString(font, s, x, y, color, false);
  }

  private void icon(GuiGraphics g, String key, int x, int y, int size) {
    g.pose().pushPose();
    g.pose().translate(x, y, 0);
    // "7" and "BAR" are drawn as text with a shadow offset by one pixel; BAR is scaled down more
    // (size/25 against size/10) because it is three characters wide. Any other key is rendered as
    // an item scaled from its 16 px base.
    if (key.equals("7") || key.equals("BAR")) {
      float f = key.equals("7") ? size / 10.0F : size / 25.0F;
      g.pose().scale(f, f, 1);
      String t = key.equals("7") ? "7" : "BAR";
      g.drawString(font, t, 1, 1, 0xFFD35B, false);
      g.drawString(font, t, 0, 0, key.equals("7") ? 0xFF294F : 0xFFFFFF, false);
    } else {
      g.pose().scale(size / 16.0F, size / 16.0F, 1);
      g.renderItem(LibraryItemIdentity.stack(key), 0, 0);
    }
    g.pose().popPose();
  }

  private String iconKey(int n) {
    JsonArray a = config.getAsJsonArray("symbols");
    // floorMod wraps in both directions; with 4 symbols, -1 gives 3 and 4 gives 0, which the reel
    // strips rely on for the neighbours above and below.
    return a.get(Math.floorMod(n, a.size())).getAsJsonObject().get("icon").getAsString();
  }

  @Override
  public void render(GuiGraphics g, int mx, int my, float partial) {
    frame = partial;
    // This screen draws its own dim overlay, which is why renderBackground is left empty.
    g.fill(0, 0, width, height, 0xD910081C);
    g.pose().pushPose();
    g.pose().translate(left, top, 0);
    g.pose().scale(scale, scale, 1);
    g.fill(6, 6, W - 6, H - 6, 0xFFC59635);
    g.fill(10, 10, W - 10, H - 10, 0xFF17101F);
    g.fill(15, 15, W - 15, 45, 0xFF67102F);
    text(g, editing ? "NEON LUCK  /  관리자 설정" : "NEON LUCK  ★  JACKPOT", 218, 25, 0xFFFFCC);

    if (editing) renderEditor(g); else renderGame(g);
    // Widgets are drawn inside the scaled pose, so the mouse position is converted into layout
    // coordinates for hover checks.
    super.render(g, (int) ((mx - left) / scale), (int) ((my - top) / scale), partial);
    // The win overlay is drawn after the widgets so it appears above them.
    if (!editing && !table) renderWin(g);
    g.pose().popPose();
  }

  private void renderGame(GuiGraphics g) {
    // The server-sent balance is hidden while any reel is still spinning.
    text(g, "CREDIT  " + (spinning() ? "···" : data.get("gold").getAsString()) + " G", 30, 61, 0xFFD35B);
    text(g, "BET  " + config.get("bet").getAsString() + " G", 530, 61, 0xFFD35B);
    if (table) {
      text(g, "보상별 직접 추첨 / 남은 확률은 꽝", 50, 92, 0xFFFFFF);
      JsonArray a = config.getAsJsonArray("rules");
      // Eight rules per page; the row position uses i % 8.
      for (int i = page * 8; i < Math.min(a.size(), page * 8 + 8); i++) {
        JsonObject r = a.get(i).getAsJsonObject();
        int y = 118 + (i % 8) * 30;
        for (int j = 0; j < 3; j++) icon(g, iconKey(r.get(new String[]{"a", "b", "c"}[j]).getAsInt()), 55 + j * 38, y, 19);
        String item = r.get("item").getAsString();
        String reward = r.get("gold").getAsString() + " G" + (item.isEmpty() ? "" : " + " + LibraryItemIdentity.stack(item).getHoverName().getString() + " ×" + r.get("count").getAsString());
        text(g, font.plainSubstrByWidth(reward, 330), 187, y + 3, 0xFFDC99);
        text(g, String.format(Locale.ROOT, "%.4f%%", SlotRules.probability(config, r) * 100.0), 555, y + 3, 0x9CE9FF);
      }
      return;
    }
    for (int i = 0; i < 24; i++) {
      int x = 150 + i * 18;
      // Each marquee light changes every 5 ticks, and every third light is lit in a moving
      // pattern.
      int col = (age / 5 + i) % 3 == 0 ? 0xFFFFEE99 : 0xFF834114;
      g.fill(x, 93, x + 7, 100, col);
      g.fill(x, 280, x + 7, 287, col);
    }
    g.fill(161, 106, 559, 278, 0xFFD7AA45);
    g.fill(166, 111, 554, 273, 0xFF05040A);
    for (int i = 0; i < 3; i++) {
      int x = 180 + i * 125;
      g.fill(x, 120, x + 110, 264, 0xFFEBE5D7);
      if (stopped[i]) {
        // damped bounce after the reel stops
        double dt = age - stopAge[i] + frame;
        // The offset starts at 0, swings up to 5 px, and dies off as e^(-0.25 dt); by dt = 20 the
        // amplitude is about 0.03 and truncates to 0.
        int bounce = (int) (Math.sin(dt * 1.1) * 5 * Math.exp(-dt * 0.25));
        // The stopped reel shows the result in the centre with its neighbouring symbols above and
        // below.
        icon(g, iconKey(result[i] - 1), x + 38, 127 + bounce, 27);
        icon(g, iconKey(result[i]), x + 31, 177 + bounce, 42);
        icon(g, iconKey(result[i] + 1), x + 38, 233 + bounce, 25);
      } else {
        // scrolling strip: symbols 48px apart, each reel phase-shifted
        double elapsed = age - spinStart + frame;
        // The strip moves 18 px per tick, and each reel is offset by 137 px so the reels don't
        // look the same.
        double travel = elapsed * 18 + i * 137;
        // For example, travel = 100 gives base 2 and offset 4, so row 0 is drawn at y = 172
        // showing symbol 2. Using base - row makes symbols move downward as travel grows.
        int base = (int) Math.floor(travel / 48);
        double offset = travel % 48;
        for (int row = -2; row <= 3; row++) {
          int y = 168 + (int) offset + row * 48;
          // Only icons that fit completely inside the reel window (y from 121 to 263) are drawn.
          if (y >= 121 && y + 32 <= 263) icon(g, iconKey(base - row), x + 39, y, 32);
        }
        g.fill(x, 120, x + 110, 130, 0x55433C40);
        g.fill(x, 254, x + 110, 264, 0x55433C40);
      }
      g.fill(x, 165, x + 110, 167, 0xFFBF244A);
      g.fill(x, 222, x + 110, 224, 0xFFBF244A);
      // The winning line is outlined only once every reel has stopped and a celebration has
      // started.
      if (won && !spinning() && celebration >= 0) g.renderOutline(x + 3, 168, 104, 53, 0xFFFFD45C);
    }
    text(g, spinning() ? "SPINNING…  각 STOP 버튼으로 정지" : font.plainSubstrByWidth(message, 640),
        35, 380, won && !spinning() ? 0xFFFF66 : 0xD0C4DF);
    text(g, "정지 타이밍은 당첨 확률에 영향을 주지 않습니다. 닫아도 정산됩니다.", 143, 365, 0xAAA1B2);
  }

  private void renderWin(GuiGraphics g) {
    if (!won || spinning() || celebration < 0) return;
    // t is in seconds at 20 ticks per second; the overlay lasts 4.5 s.
    double t = (age - celebration + frame) / 20.0;
    if (t > 4.5) return;
    // Fades in over the first 0.2 s and out over the last 0.5 s; for example, t = 0.1 gives 255 *
    // 0.5 = 127.
    int alpha = (int) (255 * Math.min(1, t * 5) * Math.min(1, (4.5 - t) * 2));
    g.pose().pushPose();
    // The z shift lifts the overlay above the widgets and the item renders.
    g.pose().translate(0, 0, 250);
    g.renderOutline(17, 47, W - 34, H - 87, (alpha << 24) | 0xFFD450);
    for (int i = 0; i < 75; i++) {
      // 75 sparks spread out by a fixed angle step, with speeds from 40 to 130 px/s and a downward
      // pull of 30 t²; sparks are drawn only inside the reel area.
      double angle = i * 2.39996;
      double speed = 40 + (i % 11) * 9;
      int x = 360 + (int) (Math.cos(angle) * speed * t);
      int y = 160 + (int) (Math.sin(angle) * speed * t + 30 * t * t);
      if (x > 25 && x < W - 25 && y > 83 && y < H - 155) g.fill(x, y, x + 3, y + 5, (alpha << 24) | (i % 3 == 0 ? 0xFFEFB0 : 0xFFC12E));
    }
    g.fill(230, 53, 490, 87, 0xEE382408);
    g.renderOutline(230, 53, 260, 34, (alpha << 24) | 0xFFD45C);
    g.pose().pushPose();
    g.pose().translate(360, 62, 0);
    g.pose().scale(1.6F, 1.6F, 1);
    String title = "당첨!  WIN!";
    // The title is centred on x = 360 by shifting it back half its width within the 1.6x scale.
    g.drawString(font, title, -font.width(title) / 2, 0, 0xFFFFDF70, false);
    g.pose().popPose();
    g.pose().popPose();
  }

  private void renderEditor(GuiGraphics g) {
    text(g, "베팅 G", 22, 61, 0xFFD35B);
    text(g, font.plainSubstrByWidth(message, 490), 195, 61, 0xFFC877);
    if (picker >= 0) {
      for (int r = 0; r < 10; r++) {
        int i = page * 10 + r;
        if (i >= filtered.size()) break;
        String id = filtered.get(i);
        ItemStack stack = LibraryItemIdentity.stack(id);
        int y = 140 + r * 23;
        g.renderItem(stack, 24, y);
        text(g, font.plainSubstrByWidth(stack.getHoverName().getString() + "  [" + id + "]", 560), 47, y + 4, 0xFFFFFF);
      }
      text(g, "검색 결과 " + filtered.size() + " / 페이지 " + (page + 1), 220, 379, 0xFFD35B);
      return;
    }
    text(g, "심볼 " + (symbol + 1) + " / " + config.getAsJsonArray("symbols").size(), 68, 115, 0xFFFFFF);
    icon(g, sym().get("icon").getAsString(), 100, 137, 24);
    text(g, "심볼은 결과 표시용", 22, 237, 0xFFD35B);
    text(g, "당첨률은 보상별 %로 설정", 22, 298, 0xBEB1CC);
    if (rule >= 0 && !config.getAsJsonArray("rules").isEmpty()) {
      JsonObject r = rule();
      text(g, "보상 " + (rule + 1), 440, 86, 0xFFFFFF);
      String[] keys = {"a", "b", "c"};
      for (int i = 0; i < 3; i++) icon(g, iconKey(r.get(keys[i]).getAsInt()), 333 + i * 128, 120, 36);
      text(g, "당첨 확률 %", 282, 200, 0xFFD35B);
      text(g, "골드", 282, 225, 0xFFD35B);
      text(g, "수량", 558, 225, 0xFFD35B);
      String key = r.get("item").getAsString();
      text(g, font.plainSubstrByWidth(key.isEmpty() ? "아이템 보상 없음" : LibraryItemIdentity.stack(key).getHoverName().getString(), 390),
          282, 296, 0xFFFFFF);
      try {
        // Rule chances are counted in units out of 10000; for example, 2500 units show as 25.00%
        // in total and 75.00% as a loss. If SlotRules throws, the line is simply not drawn.
        text(g, String.format(Locale.ROOT, "합계 %.2f%% / 꽝 %.2f%%", SlotRules.totalUnits(config) / 100.0, (10000 - SlotRules.totalUnits(config)) / 100.0),
            282, 322, 0x9CE9FF);
      } catch (Exception ignored) {
      }
    }
    text(g, "아이템 검색은 기본 아이템 / 손에 든 아이템은 지원되는 총기·주문 변형도 선택", 22, 351, 0xAAA1B2);
    text(g, "동일 조합 중복 불가 · 변경은 저장 후 적용 · 기존 제작법/드롭은 바꾸지 않음", 22, 370, 0xAAA1B2);
  }

  // screen coordinates to the scaled 720x440 layout
  private double x(double x) { return (x - left) / scale; }
  private double y(double y) { return (y - top) / scale; }

  @Override
  public boolean mouseClicked(double x, double y, int b) { return super.mouseClicked(x(x), y(y), b); }

  @Override
  public boolean mouseReleased(double x, double y, int b) { return super.mouseReleased(x(x), y(y), b); }

  @Override
  public boolean mouseDragged(double x, double y, int b, double dx, double dy) { return super.mouseDragged(x(x), y(y), b, dx / scale, dy / scale); }

  @Override
  public boolean mouseScrolled(double x, double y, double dx, double dy) {
    if (picker >= 0) {
      // While the picker is open, the wheel turns pages instead (scrolling down moves to the next
      // page), limited to the valid page range.
      page = Math.max(0, Math.min(Math.max(0, (filtered.size() - 1) / 10), page + (dy < 0 ? 1 : -1)));
      return true;
    }
    return super.mouseScrolled(x(x), y(y), dx, dy);
  }

  @Override
  public void renderBackground(GuiGraphics g, int x, int y, float p) {
  }
}
