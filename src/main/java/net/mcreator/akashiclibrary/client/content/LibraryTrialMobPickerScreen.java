/*
 * Lets the user pick a monster for a trial wave and hands the choice back through the callback.
 * The list holds the custom monsters from the given JSON object, tagged "[커스텀]", and every
 * registered entity type whose created instance is a Mob, apart from
 * akashic_library:custom_monster. Entries are sorted by display name and filtered by the search
 * box. A click passes the id and the custom flag to the callback, then returns to the parent.
 */
package net.mcreator.akashiclibrary.client.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** Mob selector for trial waves; custom entries are labelled. */
public final class LibraryTrialMobPickerScreen extends Screen {
    private final Screen parent; private final JsonObject customs; private final BiConsumer<String,Boolean> choose; private final List<Entry> list=new ArrayList<>(); private EditBox search; private int offset;
    public LibraryTrialMobPickerScreen(Screen parent,JsonObject customs,BiConsumer<String,Boolean> choose){super(LibraryText.literal("시련 몬스터 선택"));this.parent=parent;this.customs=customs;this.choose=choose;} private int w(){return Math.min(640,width-24);}private int x(){return(width-w())/2;}private int rows(){return Math.max(1,(height-110)/22);}
    /**
     * A custom entry shows its "name" property when it can be read and otherwise its key. Built-in
     * types are tested by creating one in the client level, and any Throwable skips that type.
     * Without a level, only custom entries are listed. The list is rebuilt on every init.
     */
    @Override protected void init(){search=new EditBox(font,x(),40,w(),20,Component.empty());search.setHint(LibraryText.literal("이름 / ID 검색"));search.setResponder(s->offset=0);addRenderableWidget(search);list.clear();for(Map.Entry<String,JsonElement> e:customs.entrySet()){String name=e.getKey();try{name=e.getValue().getAsJsonObject().get("name").getAsString();}catch(Exception ignored){}list.add(new Entry(e.getKey(),"[커스텀] "+name,true));}if(minecraft.level!=null)for(EntityType<?> type:BuiltInRegistries.ENTITY_TYPE)try{if(type.create(minecraft.level) instanceof Mob&&!BuiltInRegistries.ENTITY_TYPE.getKey(type).toString().equals("akashic_library:custom_monster")){list.add(new Entry(BuiltInRegistries.ENTITY_TYPE.getKey(type).toString(),type.getDescription().getString(),false));}}catch(Throwable ignored){}list.sort(Comparator.comparing(Entry::name));addRenderableWidget(Button.builder(LibraryText.literal("취소"),b->onClose()).bounds(x(),height-28,100,20).build());}
    /**
     * The lower-cased query is matched as a substring of "name id".
     */
    private List<Entry>shown(){String q=search.getValue().toLowerCase(Locale.ROOT);return list.stream().filter(e->(e.name()+" "+e.id()).toLowerCase(Locale.ROOT).contains(q)).toList();}
    @Override public void render(GuiGraphics g,int mx,int my,float pt){g.fill(0,0,width,height,0xF0181818);g.drawCenteredString(font,title,width/2,16,0xFFFF55);List<Entry>l=shown();for(int r=0;r<rows()&&offset+r<l.size();r++){Entry e=l.get(offset+r);int y=72+r*22;g.fill(x(),y,x()+w(),y+20,0xFF303030);g.drawString(font,font.plainSubstrByWidth(e.name()+" ["+e.id()+"]",w()-12),x()+6,y+6,0xFFFFFF,false);}for(Renderable widget:renderables)widget.render(g,mx,my,pt);}
    /**
     * The callback runs before switching back, so the parent sees the new choice when it
     * reinitialises.
     */
    @Override public boolean mouseClicked(double mx,double my,int b){if(b==0&&mx>=x()&&mx<x()+w()&&my>=72&&my<72+rows()*22){List<Entry>l=shown();int i=offset+(int)(my-72)/22;if(i<l.size()){Entry e=l.get(i);choose.accept(e.id(),e.custom());minecraft.setScreen(parent);return true;}}return super.mouseClicked(mx,my,b);}
    /**
     * Clamps to [0, shown size - rows] so the last page stays full. Returning true consumes every
     * scroll.
     */
    @Override public boolean mouseScrolled(double mx,double my,double sx,double sy){offset=Math.clamp(offset-(int)Math.signum(sy),0,Math.max(0,shown().size()-rows()));return true;}
    /**
     * id is the registry or custom key, name the display text, and custom tells the callback which
     * source the id came from.
     */
    @Override public void onClose(){minecraft.setScreen(parent);} @Override public boolean isPauseScreen(){return false;} private record Entry(String id,String name,boolean custom){}
}
