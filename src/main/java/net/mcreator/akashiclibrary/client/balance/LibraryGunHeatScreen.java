/*
 * Edits per-gun heat overrides in a shared JSON balance config. init looks up the gun's client
 * index from the entry key to learn whether heat data exists and whether heat is scripted, then
 * fills five edit boxes from the entry's current values. Save validates the boxes into a copy of
 * the entry and writes it back, while reset strips the five heat keys. Both then persist the whole
 * root to the client config and send it to the server, mutating the caller's root object in place.
 */
package net.mcreator.akashiclibrary.client.balance;

import com.google.gson.JsonObject;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.client.resource.index.ClientGunIndex;

import net.mcreator.akashiclibrary.balance.LibraryItemBalanceConfig;
import net.mcreator.akashiclibrary.integration.tacz.LibraryTaczBalanceRuntime;
import net.mcreator.akashiclibrary.network.LibrarySaveItemBalancePayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.mcreator.akashiclibrary.port.network.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryGunHeatScreen extends Screen
{
    private final Screen parent;
    private final JsonObject root;
    private final String key;
    private final String name;
    /**
     * fields, keys and labels are parallel by index: indices 0 to 2 are percentages and 3 to 4 are
     * millisecond values, which both the hints and the validation in save rely on.
     */
    private final EditBox[] fields = new EditBox[5];
    private final String[] keys = {"heatCapacityPercent","heatPerShotPercent","heatCoolingPercent","heatCoolingDelayMs","heatOverheatTimeMs"};
    private final String[] labels = {"최대 열용량 %","발당 발열량 %","냉각 속도 %","냉각 시작 지연 (ms)","과열 후 대기시간 (ms)"};
    private boolean supported; private boolean scripted; private String message = "";

    public LibraryGunHeatScreen(Screen parent, JsonObject root, String key, String name) { super(LibraryText.literal("과열 설정")); this.parent=parent; this.root=root; this.key=key; this.name=name; }

    @Override protected void init()
    {
        // the entry key carries a 5-character prefix before the gun id
        ClientGunIndex index = TimelessAPI.getClientGunIndex(ResourceLocation.parse(key.substring(5))).orElse(null);
        // Without heat data every box, reset and save stay disabled, so no heat keys can be
        // written for such a gun.
        supported = index != null && index.getGunData().hasHeatData();
        scripted = supported && LibraryTaczBalanceRuntime.scriptedHeat(index.getGunData());
        // Panel width is capped at 450 and the top offset is floored at 10; render recomputes the
        // same values so the labels line up with the boxes.
        int w=Math.min(450,width-20), l=(width-w)/2, t=Math.max(10,(height-300)/2);
        // When the entry is absent, rule is a throwaway object, so every box starts empty and only
        // save creates the entry.
        JsonObject entries = root.getAsJsonObject("entries"); JsonObject rule = entries.has(key)?entries.getAsJsonObject(key):new JsonObject();
        for(int i=0;i<5;i++){
            fields[i]=new EditBox(font,l+w-145,t+65+i*31,130,18,LibraryText.literal(labels[i])); fields[i].setHint(LibraryText.literal(i<3?"100 = 원본":"빈칸 = 원본"));
            // For scripted heat the fifth box (overheat wait) is disabled, and save skips inactive
            // boxes, so any stored value for it is kept untouched.
            fields[i].setValue(rule.has(keys[i])?rule.get(keys[i]).getAsString():""); fields[i].active=supported&&(!scripted||i!=4); addRenderableWidget(fields[i]);
        }
        addRenderableWidget(Button.builder(LibraryText.literal("뒤로"),b->onClose()).bounds(l,t+264,90,20).build());
        // Reset removes only the heat keys, drops the entry if nothing else remains, clears the
        // boxes and persists immediately.
        Button reset=addRenderableWidget(Button.builder(LibraryText.literal("원본 복원"),b->{ if(entries.has(key)){JsonObject r=entries.getAsJsonObject(key); for(String k:keys)r.remove(k); if(r.isEmpty())entries.remove(key);} for(EditBox f:fields)f.setValue(""); persist(); message="과열 설정을 원본으로 복원했습니다."; }).bounds(l+100,t+264,100,20).build()); reset.active=supported;
        Button save=addRenderableWidget(Button.builder(LibraryText.literal("저장 및 적용"),b->save()).bounds(l+w-130,t+264,130,20).build()); save.active=supported;
    } 
    /**
     * Validation works on a deep copy, so a bad value leaves the live entry unchanged. For
     * example, 12.5 in the cooling delay box fails the integer check, and the catch sets the error
     * message without persisting. Capacity must be above zero, and an entry left empty is removed.
     */
    private void save(){ try{ JsonObject entries=root.getAsJsonObject("entries"); JsonObject rule=entries.has(key)?entries.getAsJsonObject(key).deepCopy():new JsonObject(); for(int i=0;i<5;i++) if(fields[i].active){ String s=fields[i].getValue().trim(); rule.remove(keys[i]); if(!s.isEmpty()){ double v=Double.parseDouble(s); if(!Double.isFinite(v)||v<0||v>1000000||(i==0&&v==0)||(i>=3&&v!=Math.rint(v))) throw new IllegalArgumentException(); rule.addProperty(keys[i],v);} } if(rule.isEmpty())entries.remove(key); else entries.add(key,rule); persist(); message="저장했습니다. 무기를 다시 들어 확인하세요."; }catch(Exception e){message="0~1000000 입력. 열용량은 0 초과, ms는 정수.";} }
    /**
     * Applies the config locally first, then sends the same serialized root to the server.
     */
    private void persist(){ LibraryItemBalanceConfig.replaceClient(root.toString()); PacketDistributor.sendToServer(new LibrarySaveItemBalancePayload(root.toString()), new CustomPacketPayload[0]); }
    /**
     * Widgets are drawn after the background fill so the fill does not cover them, and each label
     * greys out with its disabled box.
     */
    @Override public void render(GuiGraphics g,int mx,int my,float pt){ g.fill(0,0,width,height,0xE0181818); int w=Math.min(450,width-20),l=(width-w)/2,t=Math.max(10,(height-300)/2); g.drawCenteredString(font,"과열 설정",width/2,t+8,0xFFFFFF55); g.drawCenteredString(font,font.plainSubstrByWidth(name,w-20),width/2,t+28,0xFFFFFFFF); g.drawString(font,supported?"비율 100 = 원본 · 빈칸 = 원본 복원":"이 무기에는 TaCZ 과열 데이터가 없습니다.",l,t+47,0xFFAAAAAA,false); for(int i=0;i<5;i++)g.drawString(font,labels[i],l,t+70+i*31,fields[i].active?0xFFFFFFFF:0xFF777777,false); g.drawString(font,scripted?"Idris: 전용 냉각 연동 / 대기시간은 스크립트가 제어":"열용량을 높이거나 발당 발열을 낮추면 더 오래 연사합니다.",l,t+226,0xFFAAAAAA,false); g.drawString(font,message,l,t+244,0xFFFFFF55,false); for(Renderable r:renderables)r.render(g,mx,my,pt);}
    @Override public void onClose(){minecraft.setScreen(parent);} @Override public boolean isPauseScreen(){return false;}
}
