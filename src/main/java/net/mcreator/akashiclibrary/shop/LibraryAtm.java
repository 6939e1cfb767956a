/*
 * Runs gold-ATM sessions on the server. Each Session stores the ATM's dimension, its root position
 * and a random quote, and the JSON view sent to the client carries that quote. A request must echo
 * the current quote, which is removed as soon as it is used, so each quote works once. handle
 * parses client JSON and passes it to transact, which checks distance, issues or redeems cheques,
 * and builds a fresh view.
 */
package net.mcreator.akashiclibrary.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.network.LibraryShopStatePayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Server-side gold ATM sessions; every response hands out a fresh one-time quote. */
public final class LibraryAtm{
private record Session(ResourceKey<Level>dimension,BlockPos pos,UUID quote){}
    private static final Map<ServerPlayer,Session>SESSIONS=new WeakHashMap<>();
    /**
     * Needs m_6084_ true and m_5833_ false on the player. The m_20275_ result for the point offset
     * half a block in and one block up from pos must be at most 36.0, and pos must hold a complete
     * ATM.
     */
    private static boolean near(ServerPlayer p,BlockPos pos){return p.m_6084_()&&!p.m_5833_()&&p.m_20275_(pos.m_123341_()+.5,pos.m_123342_()+1,pos.m_123343_()+.5)<=36.0&&LibraryAtmBlock.complete(p.m_284548_(),pos);} 
    public static JsonObject begin(ServerPlayer p,BlockPos pos){
        // If near fails, returns null and leaves SESSIONS untouched; otherwise view stores the
        // session.
        if(!near(p,pos))return null;JsonObject v=view(p,new Session(p.m_9236_().m_46472_(),pos.m_7949_(),UUID.randomUUID()),true,null);return v;
    }
    /**
     * view stores a copy of the session with a new UUID and sends that as the quote, so every
     * response makes the previous quote invalid. success is false whenever result is null, as on
     * first open and on refresh.
     */
    public static void open(ServerPlayer p,BlockPos pos){JsonObject v=begin(p,pos);if(v!=null)send(p,v);}    private static JsonObject view(ServerPlayer p,Session session,boolean first,LibraryGoldCheques.Result result){JsonObject o=new JsonObject();o.addProperty("goldAtm",true);o.addProperty("open",first);o.addProperty("available",true);o.addProperty("gold",LibraryShopEconomy.balance(p,"gold"));Session next=new Session(session.dimension,session.pos,UUID.randomUUID());SESSIONS.put(p,next);o.addProperty("quote",next.quote.toString());o.addProperty("success",result!=null&&result.success());o.addProperty("message",result==null?"수수료 없음 · 수표는 다른 유저에게 전달할 수 있습니다.":result.message());
    // main inventory (0-35) and offhand (40); armor slots are skipped
    JsonArray rows=new JsonArray();var ledger=LibraryGoldCheques.get(p);for(int i=0;i<=40;i++){if(i>=36&&i<40)continue;ItemStack s=p.m_150109_().m_8020_(i);if(s.m_150930_((Item)LibraryMerchantRegistry.GOLD_CHEQUE.get())){CompoundTag t=s.m_41782_()?s.m_41783_():new CompoundTag();JsonObject r=new JsonObject();r.addProperty("slot",i);r.addProperty("amount",Math.max(0L,t.m_128454_("Amount")));r.addProperty("issuer",t.m_128461_("Name"));r.addProperty("valid",ledger.valid(s));r.addProperty("serial",t.m_128403_("Serial")?t.m_128342_("Serial").toString():"");rows.add(r);}}o.add("cheques",rows);return o;}    
    /**
     * The session is consumed before the distance check. A player who moved away or changed
     * dimension gets a closed view with an empty quote and no session, and has to reopen the ATM
     * at the block.
     */
    public static JsonObject transact(ServerPlayer p,String action,String quote,String amountText,int slot,String serial){Session current=SESSIONS.get(p);if(current==null||!current.quote.toString().equals(quote))return null;SESSIONS.remove(p);if(!p.m_9236_().m_46472_().equals(current.dimension)||!near(p,current.pos)){JsonObject closed=new JsonObject();closed.addProperty("goldAtm",true);closed.addProperty("open",false);closed.addProperty("available",false);closed.addProperty("gold",LibraryShopEconomy.balance(p,"gold"));closed.addProperty("quote","");closed.addProperty("success",false);closed.add("cheques",new JsonArray());closed.addProperty("message","ATM에서 멀어졌거나 기기가 철거되었습니다. 가까이 가서 다시 여세요.");return closed;}
    // For a deposit, only slots 0-35 and 40 are accepted, and the stack in that slot must still
    // carry the serial the client was shown; a cheque moved or swapped since the last view is
    // refused.
    LibraryGoldCheques.Result result=null;
    // Text that Long.parseLong rejects, including the empty default that handle supplies, becomes
    // a failed result instead of an exception.
    if(action.equals("ATM_ISSUE")){try{result=LibraryGoldCheques.get(p).issue(p,Long.parseLong(amountText));}catch(NumberFormatException ignored){result=new LibraryGoldCheques.Result(false,"1골드 이상의 정수 금액을 입력하세요.");}
    }else if(action.equals("ATM_DEPOSIT")){if((slot<0||slot>=36)&&slot!=40){result=new LibraryGoldCheques.Result(false,"선택한 수표를 다시 확인하세요.");}else{ItemStack cheque=p.m_150109_().m_8020_(slot);CompoundTag tag=cheque.m_41783_();if(tag==null||!tag.m_128403_("Serial")||!tag.m_128342_("Serial").toString().equals(serial)){result=new LibraryGoldCheques.Result(false,"선택한 수표가 변경되었습니다. 다시 선택하세요.");}else result=LibraryGoldCheques.get(p).redeem(p,cheque);}
    }else if(!action.equals("ATM_REFRESH"))return null;
    // Unrecognised actions have already returned null; issue, deposit and refresh all reach view,
    // which issues the next quote.
    return view(p,current,false,result);}    private static void send(ServerPlayer p,JsonObject o){PacketDistributor.sendToPlayer(p,new LibraryShopStatePayload(o.toString(),"{}",false));}
    /**
     * Only the three ATM actions are parsed, and only with a body of at most 256 characters. A
     * missing quote or bad JSON throws, the exception is swallowed, and nothing is sent. Absent
     * fields default to an empty amount, slot -1 and an empty serial; slot -1 fails the deposit
     * range check. ATM_CLOSE only drops the session.
     */
    public static void handle(ServerPlayer p,String action,String json){if(action.equals("ATM_CLOSE")){SESSIONS.remove(p);return;}if(!Set.of("ATM_ISSUE","ATM_DEPOSIT","ATM_REFRESH").contains(action)||json.length()>256)return;try{JsonObject in=JsonParser.parseString(json).getAsJsonObject();JsonObject result=transact(p,action,in.get("quote").getAsString(),in.has("amount")?in.get("amount").getAsString():"",in.has("slot")?in.get("slot").getAsInt():-1,in.has("serial")?in.get("serial").getAsString():"");if(result!=null)send(p,result);}catch(RuntimeException ignored){}}    private LibraryAtm(){}
}
