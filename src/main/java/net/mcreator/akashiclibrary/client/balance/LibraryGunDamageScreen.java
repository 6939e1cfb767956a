/*
 * Edits two damage overrides for one gun, total per-shot direct damage and explosion damage,
 * inside the shared item-balance JSON. init looks up the TaCZ client gun index to read the pellet
 * count and whether the bullet explodes, then fills both boxes from root.entries[key]. save checks
 * the text, writes it into a copy of the entry, puts the result back into root, applies root to
 * the client config and sends it to the server. Root is changed in place, so the parent screen
 * that passed it in sees the new values.
 */
package net.mcreator.akashiclibrary.client.balance;

import com.google.gson.JsonObject;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.client.resource.index.ClientGunIndex;
import com.tacz.guns.resource.pojo.data.gun.BulletData;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.network.LibrarySaveItemBalancePayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryGunDamageScreen extends Screen {
    private final Screen parent;
    private final JsonObject root;
    private final String key, name;
    private EditBox total, explosion;
    /**
     * These defaults stay when no gun index is found: 1 pellet and not explosive.
     */
    private int pellets = 1;
    private boolean explosive;
    private String message = "";

    public LibraryGunDamageScreen(Screen parent, JsonObject root, String key, String name) {
        super(LibraryText.literal("탄환 / 폭발 피해"));
        this.parent = parent;
        this.root = root;
        this.key = key;
        this.name = name;
    }

    @Override
    protected void init() {
        // The first five characters of the key are dropped to form the gun id;
        // ResourceLocation.parse throws if the rest is not a valid location.
        ClientGunIndex index = TimelessAPI.getClientGunIndex(ResourceLocation.parse(this.key.substring(5))).orElse(null);
        if (index != null) {
            BulletData bullet = index.getGunData().getBulletData();
            // The pellet count shown is never below 1, even if the bullet data reports 0.
            this.pellets = Math.max(1, bullet.getBulletAmount());
            this.explosive = bullet.getExplosionData() != null && bullet.getExplosionData().isExplode();
        }
        // Fixed 430x240 layout centred on screen; render recomputes the same origin.
        int l = (this.width - 430) / 2, t = (this.height - 240) / 2;
        // If the gun has no entry yet, an empty object is used so both boxes start blank.
        JsonObject es = this.root.getAsJsonObject("entries"), r = es.has(this.key) ? es.getAsJsonObject(this.key) : new JsonObject();
        this.total = new EditBox(this.font, l + 260, t + 66, 160, 20, LibraryText.literal("한 발 전체 직격 피해"));
        this.explosion = new EditBox(this.font, l + 260, t + 104, 160, 20, LibraryText.literal("폭발 피해"));
        this.total.setValue(r.has("shotTotalDamageOverride") ? r.get("shotTotalDamageOverride").getAsString() : "");
        this.explosion.setValue(r.has("explosionDamageOverride") ? r.get("explosionDamageOverride").getAsString() : "");
        this.total.setHint(LibraryText.literal("빈칸 = 기존 설정"));
        this.explosion.setHint(LibraryText.literal("빈칸 = 원본"));
        // For a gun with no explosion the box is disabled, and save leaves any existing explosion
        // override untouched.
        this.explosion.active = this.explosive;
        this.addRenderableWidget(this.total);
        this.addRenderableWidget(this.explosion);
        this.addRenderableWidget(Button.builder(LibraryText.literal("뒤로"), b -> this.onClose()).bounds(l, t + 208, 90, 20).build());
        // Restore clears both boxes and saves at once. A non-explosive gun's explosion override is
        // not removed.
        this.addRenderableWidget(Button.builder(LibraryText.literal("원본 복원"), b -> { this.total.setValue(""); this.explosion.setValue(""); this.save(); }).bounds(l + 100, t + 208, 110, 20).build());
        this.addRenderableWidget(Button.builder(LibraryText.literal("저장 및 적용"), b -> this.save()).bounds(l + 280, t + 208, 140, 20).build());
    }

    private void save() {
        try {
            // Edits go to a deep copy, so a bad value in either box throws before es.add and
            // leaves root unchanged.
            JsonObject es = this.root.getAsJsonObject("entries"), r = es.has(this.key) ? es.getAsJsonObject(this.key).deepCopy() : new JsonObject();
            put(r, "shotTotalDamageOverride", this.total.getValue());
            if (this.explosive) {
                put(r, "explosionDamageOverride", this.explosion.getValue());
            }
            // Other keys in the entry are kept; the entry is deleted only when no override of any
            // kind is left.
            if (r.isEmpty()) {
                es.remove(this.key);
            } else {
                es.add(this.key, r);
            }
            // The client copy is updated before the server is told, so the local config changes
            // even before the server accepts it.
            LibraryItemBalanceConfig.replaceClient(this.root.toString());
            PacketDistributor.sendToServer(new LibrarySaveItemBalancePayload(this.root.toString()));
            this.message = "저장했습니다. 다음 발사부터 확인하세요.";
        } catch (IllegalArgumentException ex) {
            this.message = "0~1000000 사이 숫자만 입력하세요. (% 제외)";
        }
    }

    /**
     * The key is always removed first, so blank text clears an override. Example: " 250 " stores
     * 250.0, while "-1", "NaN", "Infinity" or 1000001 throw; 0 and 1000000 are accepted.
     */
    private static void put(JsonObject r, String k, String text) {
        r.remove(k);
        if (text.isBlank()) {
            return;
        }
        double v = Double.parseDouble(text.trim());
        if (!Double.isFinite(v) || v < 0 || v > 1E6) {
            throw new IllegalArgumentException();
        }
        r.addProperty(k, v);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // An opaque fill covers the whole window, so the parent screen is not visible behind it.
        g.fill(0, 0, this.width, this.height, 0xEE181818);
        int l = (this.width - 430) / 2, t = (this.height - 240) / 2;
        g.drawCenteredString(this.font, "탄환 / 폭발 피해", this.width / 2, t + 8, 0xFFFFFF55);
        g.drawCenteredString(this.font, this.font.plainSubstrByWidth(this.name, 420), this.width / 2, t + 28, 0xFFFFFFFF);
        g.drawString(this.font, "한 발당 산탄 수: " + this.pellets + "개", l, t + 48, 0xFFAAAAAA, false);
        g.drawString(this.font, "한 발 전체 직격 피해", l, t + 72, 0xFFFFFFFF, false);
        g.drawString(this.font, "폭발 피해 (폭발 1회)", l, t + 110, this.explosive ? 0xFFFFFFFF : 0xFF777777, false);
        g.drawString(this.font, "전체 피해 입력 시 산탄 수로 나눠 한 알에 적용합니다.", l, t + 140, 0xFFAAAAAA, false);
        g.drawString(this.font, "빈칸이면 메인 화면의 산탄 1알 피해 설정을 사용합니다.", l, t + 153, 0xFFAAAAAA, false);
        g.drawString(this.font, this.explosive ? "폭발은 별도 계산됩니다. 거리·방어력에 따라 실피해는 달라집니다." : "이 총기에는 기본 TaCZ 폭발 데이터가 없습니다.", l, t + 166, 0xFFAAAAAA, false);
        g.drawString(this.font, this.message, l, t + 188, 0xFFFFFF55, false);
        // Widgets are drawn last so the text boxes and buttons sit above the labels.
        for (Renderable w : this.renderables) {
            w.render(g, mx, my, pt);
        }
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
