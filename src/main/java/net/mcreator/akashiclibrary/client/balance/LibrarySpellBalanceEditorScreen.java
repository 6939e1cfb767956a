/*
 * Lists every registered Iron's spell except "irons_spellbooks:none" in a searchable, scrollable
 * panel and edits nine optional numeric overrides for the selected spell. Overrides live in root's
 * "entries" object keyed by spell id, and the constructor makes sure that object exists. Selecting
 * a spell copies its stored values into the boxes; save and reset rewrite the entry, and apply
 * sends the whole root to the client config and the server. Buttons are drawn and hit-tested by
 * hand, so render and mouseClicked share coordinates.
 */
package net.mcreator.akashiclibrary.client.balance;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.mcreator.akashiclibrary.network.LibrarySaveSpellBalancePayload;
import net.mcreator.akashiclibrary.spell.LibrarySpellBalanceConfig;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibrarySpellBalanceEditorScreen extends Screen {
    private static final int W = 650, H = 360, ROWS = 12;
    private final JsonObject root;
    private final List<Entry> spells = new ArrayList<>();
    private EditBox search, basePower, perPower, baseMana, perMana, cooldown, castTime,
            summonDamage, summonPerLevel, summonDuration;
    private Entry selected;
    /**
     * scroll is the filtered-list index of the first visible row; renderList clamps it.
     */
    private int scroll; private String message = "";

    public LibrarySpellBalanceEditorScreen(String json) { super(LibraryText.literal("Spell Balance Editor")); root = JsonParser.parseString(json).getAsJsonObject(); if (!root.has("entries")) root.add("entries", new JsonObject());
        // If getting the display name throws anything, the plain spell name is used. Spells are
        // sorted by that name, ignoring case.
        for (AbstractSpell spell : SpellRegistry.REGISTRY) if (spell != null && !spell.getSpellId().equals("irons_spellbooks:none")) { String name; try { name = spell.getDisplayName(minecraft == null ? null : minecraft.player).getString(); } catch (Throwable ignored) { name = spell.getSpellName(); } spells.add(new Entry(spell.getSpellId(), name, spell)); }
        spells.sort(Comparator.comparing(Entry::name, String.CASE_INSENSITIVE_ORDER)); }

    /**
     * A new query resets scroll so the list starts at its first match.
     */
    protected void init() { int l=(width-W)/2,t=(height-H)/2; search=box(l+18,t+64,278); search.setHint(LibraryText.literal("Search spells...")); search.setResponder(v->scroll=0);
        basePower=box(l+500,t+104,118); perPower=box(l+500,t+125,118); baseMana=box(l+500,t+146,118); perMana=box(l+500,t+167,118);
        // After a resize, select re-reads the stored values, so unsaved text in the boxes is
        // replaced; with no selection the value boxes stay hidden.
        cooldown=box(l+500,t+188,118); castTime=box(l+500,t+209,118); summonDamage=box(l+500,t+230,118); summonPerLevel=box(l+500,t+251,118); summonDuration=box(l+500,t+272,118); if(selected!=null)select(selected); else setVisible(false); }

    private EditBox box(int x,int y,int w) { EditBox b=new EditBox(font,x,y,w,18,Component.empty()); b.setHint(LibraryText.literal("Original")); addRenderableWidget(b); return b; }

    public void render(GuiGraphics g,int mx,int my,float pt) {
        g.fill(0,0,width,height,0xA0000000); int l=(width-W)/2,t=(height-H)/2; g.fill(l,t,l+W,t+H,0xF0181818); g.renderOutline(l,t,W,H,0xFF707070); g.drawCenteredString(font,"IRON'S SPELL BALANCE",l+W/2,t+13,0xFFFFFFFF); panel(g,l+12,t+58,290,250); panel(g,l+312,t+58,326,250); renderList(g,l,t); g.drawString(font,selected==null?"SELECT A SPELL":selected.id,l+326,t+76,0xFFFFFF55,false);
        // The labels follow fields() order and sit 4 px below the box tops (108 vs 104, both
        // stepping 21).
        if (selected!=null) { String[] labels={"Base Power","Power / Level","Base Mana","Mana / Level","Cooldown (sec)","Cast Time (sec)","소환수 기본 피해","소환수 레벨당 피해","소환 지속시간 (초)"}; for(int i=0;i<labels.length;i++) g.drawString(font,labels[i],l+326,t+108+i*21,0xFFC0C0C0,false); g.drawString(font,"피해 = 기본 + 증가량 × (레벨-1)",l+326,t+298,0xFFAAAAAA,false); }
        button(g,l+12,t+320,82,"BACK",0xFFFFFFFF,mx,my); button(g,l+336,t+320,92,"RESET",selected==null?0xFF707070:0xFFFF7777,mx,my); button(g,l+438,t+320,200,"SAVE & APPLY",selected==null?0xFF707070:0xFF77FF77,mx,my); if(!message.isEmpty()) g.drawString(font,message,l+100,t+327,0xFF77FF77,false);
        search.render(g,mx,my,pt); for(EditBox b:fields()) if(b.visible) b.render(g,mx,my,pt); }

    /**
     * Clamps scroll to 0..size-12, then draws up to 12 rows 17 px apart. For example, with 20
     * matches and scroll 15, scroll becomes 8 and the rows show matches 8 to 19.
     */
    private void renderList(GuiGraphics g,int l,int t) { List<Entry> a=filtered(); scroll=Math.max(0,Math.min(scroll,Math.max(0,a.size()-ROWS))); for(int r=0;r<ROWS;r++){int i=scroll+r; if(i>=a.size())break; Entry e=a.get(i); int y=t+88+r*17; boolean active=e==selected; g.fill(l+18,y,l+296,y+15,active?0xFF555528:0xFF303030); g.renderOutline(l+18,y,278,15,active?0xFFFFFF55:0xFF505050); g.drawString(font,trim(e.name,31),l+24,y+4,0xFFFFFFFF,false);} g.drawString(font,a.size()+" spells",l+20,t+294,0xFFAAAAAA,false); }

    /**
     * Only the left button is handled here: rows use the same scroll and spacing as renderList,
     * then the three drawn buttons are checked; other clicks go to super, which passes them to the
     * edit boxes.
     */
    public boolean mouseClicked(double mx,double my,int b) { int l=(width-W)/2,t=(height-H)/2; if(b==0){ List<Entry> a=filtered(); for(int r=0;r<ROWS;r++){int i=scroll+r; if(i<a.size()&&in(mx,my,l+18,t+88+r*17,278,15)){select(a.get(i)); return true;}} if(in(mx,my,l+12,t+320,82,22)){onClose();return true;} if(in(mx,my,l+336,t+320,92,22)){reset();return true;} if(in(mx,my,l+438,t+320,200,22)){save();return true;}} return super.mouseClicked(mx,my,b); }
    /**
     * Each event moves one row in the direction of `sy`. The value is clamped on the next
     * `renderList`.
     */
    public boolean mouseScrolled(double mx,double my,double sx,double sy) { scroll -= (int)Math.signum(sy); return true; }
    /**
     * The keys match fields() by index; a spell with no entry gets all blank boxes.
     */
    private void select(Entry e) { selected=e; JsonObject es=root.getAsJsonObject("entries"); JsonObject r=es.has(e.id)?es.getAsJsonObject(e.id):new JsonObject(); String[] keys={"basePower","powerPerLevel","baseMana","manaPerLevel","cooldownSeconds","castTimeSeconds","summonDamage","summonDamagePerLevel","summonDurationSeconds"}; EditBox[] fs=fields(); for(int i=0;i<fs.length;i++) fs[i].setValue(r.has(keys[i])?r.get(keys[i]).getAsString():""); setVisible(true); message=""; }
    /**
     * Builds a fresh rule, so keys in the old entry that are not in this list are dropped. Blank
     * boxes are skipped. Values must be finite and non-negative, and only the summon values
     * (indices 6 to 8) are capped at 1000000. root changes only after every box parses; an
     * all-blank form removes the entry.
     */
    private void save() { if(selected==null){message="SELECT A SPELL";return;} try{ JsonObject r=new JsonObject(); String[] keys={"basePower","powerPerLevel","baseMana","manaPerLevel","cooldownSeconds","castTimeSeconds","summonDamage","summonDamagePerLevel","summonDurationSeconds"}; EditBox[] fs=fields(); for(int i=0;i<fs.length;i++) if(!fs[i].getValue().isBlank()){double v=Double.parseDouble(fs[i].getValue()); if(!Double.isFinite(v)||v<0||(i>=6&&v>1_000_000))throw new NumberFormatException(); r.addProperty(keys[i],v);} JsonObject es=root.getAsJsonObject("entries"); if(r.isEmpty())es.remove(selected.id); else es.add(selected.id,r); apply(); message=r.isEmpty()?"ORIGINAL VALUES RESTORED":"SPELL SAVED & APPLIED"; }catch(Exception e){message="INVALID NUMBER";} }
    /**
     * Drops the spell's whole entry, then sends the updated root the same way save does.
     */
    private void reset() { if(selected==null)return; root.getAsJsonObject("entries").remove(selected.id); for(EditBox b:fields())b.setValue(""); apply(); message="RESET TO ORIGINAL"; }
    private void apply() { LibrarySpellBalanceConfig.replaceClient(root.toString()); PacketDistributor.sendToServer(new LibrarySaveSpellBalancePayload(root.toString())); }
    /**
     * Before init, search is null and every spell matches. Otherwise the lowercased query must be
     * a substring of the name or the id.
     */
    private List<Entry> filtered() { String q=search==null?"":search.getValue().toLowerCase(Locale.ROOT); List<Entry> out=new ArrayList<>(); for(Entry e:spells)if(q.isBlank()||e.name.toLowerCase(Locale.ROOT).contains(q)||e.id.toLowerCase(Locale.ROOT).contains(q))out.add(e); return out; }
    /**
     * Returns a new array on each call; its order is the index that the key arrays and labels rely
     * on.
     */
    private EditBox[] fields(){return new EditBox[]{basePower,perPower,baseMana,perMana,cooldown,castTime,summonDamage,summonPerLevel,summonDuration};}
    private void setVisible(boolean v){for(EditBox b:fields())b.visible=v;}
    /**
     * in treats the rectangle as half-open, so a point on the right or bottom edge misses. trim
     * keeps n-2 characters plus "..", so with n=31 a 40-character name becomes 29 characters
     * followed by "..".
     */
    private void panel(GuiGraphics g,int x,int y,int w,int h){g.fill(x,y,x+w,y+h,0xFF202020);g.renderOutline(x,y,w,h,0xFF505050);} private void button(GuiGraphics g,int x,int y,int w,String s,int c,int mx,int my){g.fill(x,y,x+w,y+22,in(mx,my,x,y,w,22)?0xFF505050:0xFF303030);g.renderOutline(x,y,w,22,0xFF777777);g.drawCenteredString(font,s,x+w/2,y+7,c);} private static boolean in(double x,double y,int bx,int by,int w,int h){return x>=bx&&x<bx+w&&y>=by&&y<by+h;} private static String trim(String s,int n){return s.length()<=n?s:s.substring(0,n-2)+"..";}
    public boolean isPauseScreen(){return false;}
    private record Entry(String id,String name,AbstractSpell spell){}
}
