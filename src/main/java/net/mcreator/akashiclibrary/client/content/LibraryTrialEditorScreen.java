/*
 * Edits the trial definitions stored under the "trials" object of a shared content JSON root. The
 * left column is a searchable list of trial ids. The right column is a scrollable form that loads
 * a trial into the draft map and widget state when clicked. Every layout change goes through
 * rebuildWidgets, so init first copies typed text into draft and then recreates every widget from
 * draft. "추가 / 수정" writes the form back into root only. "저장 및 적용" commits first and, only if that
 * succeeds, sends the whole root to the server.
 */
package net.mcreator.akashiclibrary.client.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.mcreator.akashiclibrary.network.LibrarySaveContentCreatorPayload;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.trial.LibraryTrialDefinition;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

/** Editor for trial definitions, waves, rewards, timing, and activation mode in one screen. */
public final class LibraryTrialEditorScreen extends Screen {
    /**
     * fields maps property keys to their current boxes. draft holds the text that survives widget
     * rebuilds and screen switches, because init recreates every EditBox.
     */
    private final Screen parent; private final JsonObject root; private final Map<String, EditBox> fields = new LinkedHashMap<>(); private final Map<String, String> draft = new HashMap<>();
    /**
     * mobs and rewards are working copies that are only placed into a definition on commit. Each
     * labels entry is {text, x, y}, with the coordinates stored as strings that render parses
     * back.
     */
    private JsonArray mobs = new JsonArray(), rewards = new JsonArray(); private EditBox search; private String selected = "", message = "", activation = "click", rewardMode = "each"; private boolean repeat = true; private int listOffset, panelOffset; private final List<String[]> labels = new ArrayList<>();
    /**
     * Creates an empty "trials" object when absent, so trials() can be used without a presence
     * check.
     */
    public LibraryTrialEditorScreen(Screen parent, JsonObject root) { super(LibraryText.literal("콘텐츠 제작기 - 시련")); this.parent=parent; this.root=root; if(!root.has("trials")) root.add("trials", new JsonObject()); }
    /**
     * Layout example: width 500 gives w=476, x=12, lw=min(220,158)=158, rx=186, rw=302. With
     * height 370, rows is (370-150)/22=10.
     */
    private int w(){return Math.min(820,width-24);} private int x(){return (width-w())/2;} private int lw(){return Math.min(220,w()/3);} private int rx(){return x()+lw()+16;} private int rw(){return w()-lw()-16;} private int rows(){return Math.max(1,(height-150)/22);} private JsonObject trials(){return root.getAsJsonObject("trials");}
    private void capture(){fields.forEach((k,b)->draft.put(k,b.getValue()));}
    /**
     * capture runs before fields.clear so the values typed into the old boxes reach draft. The
     * search query is carried into the new box by hand. "새 시련" clears fields before rebuilding, so
     * that capture copies nothing and every box falls back to its default.
     */
    @Override protected void init(){capture();fields.clear();labels.clear(); String query=search==null?"":search.getValue(); search=new EditBox(font,x(),42,lw(),20,Component.empty());search.setHint(LibraryText.literal("시련 검색...")); search.setValue(query); search.setResponder(q->listOffset=0); addRenderableWidget(search); addRenderableWidget(Button.builder(LibraryText.literal("새 시련"),b->{fields.clear();draft.clear();selected="";mobs=new JsonArray();rewards=new JsonArray();repeat=true;activation="click";rewardMode="each";panelOffset=0;rebuildWidgets();}).bounds(x(),70,lw()/2-3,22).build());
        // Removes the trial from the local root only. The server sees the removal only after the
        // next save.
        addRenderableWidget(Button.builder(LibraryText.literal("선택 삭제"),b->{if(!selected.isEmpty()){trials().remove(selected);selected="";message="삭제됨. 저장 및 적용을 눌러주세요.";}}).bounds(x()+lw()/2+3,70,lw()/2-3,22).build());
        field("id","등록 ID",0,0,rw(),"akashic_library:trial_id"); field("name","표시 이름",1,0,rw(),""); field("description","설명",2,0,rw(),"");
        field("cooldown","쿨다운 (초, 0~86400)",3,0,rw()/2-4,"300"); field("timeout","제한 시간 (초, 30~3600)",3,rw()/2+4,rw()/2-4,"300");
        field("radius","소환 반경 (2~16블록)",4,0,rw()/2-4,"6"); field("range","참여 / 감지 반경 (4~64)",4,rw()/2+4,rw()/2-4,"16");
        field("simultaneous","최대 동시 몬스터 (1~32)",5,0,rw()/2-4,"8"); field("interval","소환 간격 (초, 1~60)",5,rw()/2+4,rw()/2-4,"1");
        action("시작: "+(activation.equals("near")?"접근 감지":"우클릭"),rx(),312,rw()/2-4,()->{activation=activation.equals("near")?"click":"near";rebuildWidgets();});
        action(repeat?"반복형":"일회용",rx()+rw()/2+4,312,rw()/2-4,()->{repeat=!repeat;rebuildWidgets();});
        // Captures the form before opening the wave editor. The callback replaces mobs, and the
        // count in this label refreshes when the screen is reinitialised on return.
        action("몬스터 / 웨이브 ("+mobs.size()+")",rx(),342,rw()/2-4,()->{capture();minecraft.setScreen(new LibraryTrialWavesScreen(this,mobs,root.getAsJsonObject("monsters"),v->mobs=v));});
        // An empty currency object is passed when root has no "_rewardCurrencies".
        action("클리어 보상 ("+rewards.size()+")",rx()+rw()/2+4,342,rw()/2-4,()->{capture();JsonObject currency=root.has("_rewardCurrencies")?root.getAsJsonObject("_rewardCurrencies"):new JsonObject(); minecraft.setScreen(new LibraryMonsterRewardScreen(this,rewards,currency,v->rewards=v,true));});
        action("보상 방식: "+(rewardMode.equals("each")?"참여자별 지급":"공동 드롭 / 화폐 분배"),rx(),372,rw(), ()->{rewardMode=rewardMode.equals("each")?"shared":"each";rebuildWidgets();});
        addRenderableWidget(Button.builder(LibraryText.literal("뒤로"),b->onClose()).bounds(x(),height-30,100,22).build());
        addRenderableWidget(Button.builder(LibraryText.literal("추가 / 수정"),b->commit()).bounds(rx(),height-30,rw()/2-4,22).build());
        // The payload carries the entire root as JSON text, including every trial and not just the
        // selected one.
        addRenderableWidget(Button.builder(LibraryText.literal("저장 및 적용"),b->{if(commit()){PacketDistributor.sendToServer(new LibrarySaveContentCreatorPayload(root.toString()));message="저장 요청됨. /akashic_trial give @s "+selected;}}).bounds(rx()+rw()/2+4,height-30,rw()/2-4,22).build()); }
    /**
     * Widgets are shown only inside the band from y=42 to height-66, so scrolled form rows never
     * cover the bottom buttons or the message. With height 400, that band is 42..334.
     */
    private boolean visible(int y,int h){return y>=42&&y+h<=height-66;}
    /**
     * The label sits at y and the box at y+13, so visibility is tested over 33 pixels. Example:
     * row 3 with panelOffset 0 gives y=174 and a box at 187. The description box accepts 256
     * characters and every other box 128.
     */
    private void field(String key,String label,int row,int offset,int width,String fallback){int y=42+row*44-panelOffset;labels.add(new String[]{label,""+(rx()+offset),""+y});EditBox box=new EditBox(font,rx()+offset,y+13,width,20,LibraryText.literal(label));box.setMaxLength(key.equals("description")?256:128);box.setValue(draft.getOrDefault(key,fallback));box.visible=visible(y,33);fields.put(key,box);addRenderableWidget(box);}
    private void action(String text,int x,int y,int width,Runnable run){int yy=y-panelOffset;Button b=Button.builder(LibraryText.literal(text),button->run.run()).bounds(x,yy,width,22).build();b.visible=visible(yy,22);addRenderableWidget(b);}
    /**
     * Matches the lower-cased query as a substring of "id name" and sorts by id. An empty query
     * shows every trial.
     */
    private List<String> shown(){String q=search.getValue().toLowerCase(Locale.ROOT);return trials().keySet().stream().filter(id->(id+" "+LibraryTrialDefinition.text(trials().getAsJsonObject(id),"name","")).toLowerCase(Locale.ROOT).contains(q)).sorted().toList();}
    /**
     * tryParse alone would accept an id with no namespace, so a colon is required as well. A blank
     * or non-numeric number field raises NumberFormatException, whose message is shown. The
     * parallel min/max arrays reject, for example, a timeout of 20 (below 30). mobs and rewards
     * are deep-copied so later edits do not alter the stored definition. Adding under an existing
     * id replaces that entry.
     */
    private boolean commit(){capture();try{String id=draft.getOrDefault("id","").trim(); if(ResourceLocation.tryParse(id)==null||!id.contains(":")) throw new IllegalArgumentException("등록 ID는 namespace:name 형식입니다."); JsonObject d=new JsonObject(); d.addProperty("name",draft.getOrDefault("name",id)); d.addProperty("description",draft.getOrDefault("description","")); String[] keys={"cooldown","timeout","radius","range","simultaneous","interval"};int[] min={0,30,2,4,1,1},max={86400,3600,16,64,32,60};for(int i=0;i<keys.length;i++){int v=Integer.parseInt(draft.get(keys[i]));if(v<min[i]||v>max[i]) throw new IllegalArgumentException("설정 범위를 확인하세요: "+keys[i]);d.addProperty(keys[i],v);} d.addProperty("activation",activation);d.addProperty("repeat",repeat);d.addProperty("rewardMode",rewardMode);d.add("mobs",mobs.deepCopy());d.add("drops",rewards.deepCopy()); LibraryTrialDefinition.queue(d);trials().add(id,d);selected=id;message="등록됨. 저장 및 적용으로 서버에 반영하세요.";return true;}catch(Exception e){message=e.getMessage()==null?"입력값을 확인하세요.":e.getMessage();return false;}}
    /**
     * fields is cleared before rebuilding so init's capture cannot overwrite the freshly loaded
     * draft with the old box contents. Only primitive properties become field text; mobs and drops
     * are copied into the working arrays instead.
     */
    private void select(String id){JsonObject d=trials().getAsJsonObject(id);fields.clear();draft.clear();draft.put("id",id);for(Map.Entry<String,JsonElement> e:d.entrySet()) if(e.getValue().isJsonPrimitive()) draft.put(e.getKey(),e.getValue().getAsString()); mobs=d.has("mobs")?d.getAsJsonArray("mobs").deepCopy():new JsonArray();rewards=d.has("drops")?d.getAsJsonArray("drops").deepCopy():new JsonArray();activation=LibraryTrialDefinition.text(d,"activation","click");rewardMode=LibraryTrialDefinition.text(d,"rewardMode","each");repeat=LibraryTrialDefinition.flag(d,"repeat",true);selected=id;rebuildWidgets();}
    /**
     * listOffset is re-clamped each frame because a narrower search can shrink the list below the
     * current offset. List rows start at y=100 and highlight the selected id. Widgets are drawn
     * directly, not through super.render.
     */
    @Override public void render(GuiGraphics g,int mx,int my,float pt){g.fill(0,0,width,height,0xF0181818);g.drawCenteredString(font,title,width/2,16,0xFFFF55);for(String[] label:labels)if(visible(Integer.parseInt(label[2]),33))g.drawString(font,label[0],Integer.parseInt(label[1]),Integer.parseInt(label[2]),0xDDDDDD,false);List<String> list=shown();listOffset=Math.min(listOffset,Math.max(0,list.size()-rows()));for(int r=0;r<rows()&&listOffset+r<list.size();r++){String id=list.get(listOffset+r);int y=100+r*22;g.fill(x(),y,x()+lw(),y+20,id.equals(selected)?0xFF666600:0xFF303030);g.drawString(font,font.plainSubstrByWidth(LibraryTrialDefinition.text(trials().getAsJsonObject(id),"name",id),lw()-8),x()+4,y+6,0xFFFFFF,false);}g.drawString(font,font.plainSubstrByWidth(message,w()),x(),height-48,0xFFFF55,false);for(Renderable widget:renderables)widget.render(g,mx,my,pt);}
    /**
     * Maps the click to an index. Example: my=145 with listOffset 0 gives (45)/22=2, the third
     * row. Clicks below the last entry fall through to the widgets.
     */
    @Override public boolean mouseClicked(double mx,double my,int b){if(b==0&&mx>=x()&&mx<x()+lw()&&my>=100&&my<100+rows()*22){List<String>list=shown();int i=listOffset+(int)(my-100)/22;if(i<list.size()){select(list.get(i));return true;}}return super.mouseClicked(mx,my,b);}
    /**
     * Scrolling right of the list moves the form 24 pixels per notch within [0, 402-(height-66)]
     * and rebuilds so the widgets move. Scrolling elsewhere moves the list one row.
     */
    @Override public boolean mouseScrolled(double mx,double my,double sx,double sy){if(mx>=rx()){panelOffset=Math.clamp(panelOffset-(int)Math.signum(sy)*24,0,Math.max(0,402-(height-66)));rebuildWidgets();}else listOffset=Math.clamp(listOffset-(int)Math.signum(sy),0,Math.max(0,shown().size()-rows()));return true;}
    @Override public void onClose(){minecraft.setScreen(parent);} @Override public boolean isPauseScreen(){return false;}
}
