package net.mcreator.akashiclibrary.enhancement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.mcreator.akashiclibrary.TestHost;
import net.mcreator.akashiclibrary.network.LibraryShopActionPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.shop.LibraryShopEconomy;
import net.mcreator.akashiclibrary.shop.World;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** The blacksmith (merchant type 6): material enhancement (SMITH_*) and the workshop (WORKSHOP_*). */
class BlacksmithJobsTest {
	private static final ServerPlayer P = TestHost.HOST.player;
	private BlockPos post;
	private Villager smith;
	private List<String> talked;

	@BeforeEach
	void inviteSmith() {
		post = P.blockPosition().offset(3, 0, 0);
		smith = World.merchant(post, 6);
		LibraryShopEconomy.add(P, "gold", 100000);
		talked = TestHost.capture(() -> NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(P, InteractionHand.MAIN_HAND, smith)));
	}

	@AfterEach
	void leave() {
		smith.discard();
		TestHost.HOST.overworld.setBlock(post, Blocks.AIR.defaultBlockState(), 3);
		LibraryShopEconomy.add(P, "gold", -LibraryShopEconomy.balance(P, "gold"));
		for (int slot = 0; slot < 4; slot++) P.getInventory().items.set(slot, ItemStack.EMPTY);
		P.getPersistentData().remove("akashic_merchant_session");
		Minecraft.getInstance().setScreen(null);
	}

	/** The state the client screen was handed last. */
	private static JsonObject screen() {
		Object screen = Minecraft.getInstance().screen;
		for (Field field : screen.getClass().getDeclaredFields()) {
			if (field.getType() == JsonObject.class) {
				try {
					field.setAccessible(true);
					return JsonParser.parseString(field.get(screen).toString()).getAsJsonObject();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalStateException("no state in " + screen);
	}

	private static void send(String action, int index, String json) {
		PacketDistributor.sendToServer(new LibraryShopActionPayload(action, index, json));
		TestHost.HOST.tick();
	}

	@Test
	void smithQuotesThenAppliesAMaterial() {
		P.getInventory().items.set(0, new ItemStack(Items.WOODEN_SWORD));
		P.getInventory().items.set(1, new ItemStack(Items.DIAMOND, 10));
		assertTrue(talked.contains("[screen] net.mcreator.akashiclibrary.client.shop.LibraryEnhancementScreen"), talked.toString());
		send("SMITH_PREVIEW", 0, "2");
		JsonObject quote = screen();
		assertTrue(quote.get("canApply").getAsBoolean(), quote.get("reason").getAsString());
		long cost = quote.get("cost").getAsLong();
		send("SMITH_APPLY", -1, "not-the-quote");
		assertTrue(EnhancementData.applied(P.getInventory().items.get(0)).isEmpty(), "a wrong nonce applies nothing");
		send("SMITH_PREVIEW", 0, "2");
		send("SMITH_APPLY", -1, screen().get("quote").getAsString());
		assertEquals(List.of("minecraft:diamond"), EnhancementData.applied(P.getInventory().items.get(0)));
		assertEquals(1, P.getInventory().items.get(1).getCount());
		assertEquals(100000 - cost, LibraryShopEconomy.balance(P, "gold"));
		assertTrue(screen().get("message").getAsString().startsWith("강화 완료"));
		send("SMITH_PREVIEW", 0, "2");
		assertEquals("이미 적용한 재료입니다.", screen().get("reason").getAsString());
	}

	@Test
	void smithPreviewExplainsWhatIsMissing() {
		P.getInventory().items.set(0, new ItemStack(Items.WOODEN_SWORD));
		P.getInventory().items.set(1, new ItemStack(Items.DIAMOND, 8));
		send("SMITH_PREVIEW", 0, "2");
		assertEquals("재료가 부족합니다.", screen().get("reason").getAsString());
		send("SMITH_PREVIEW", 0, "14");
		assertEquals("설치되지 않은 재료입니다.", screen().get("reason").getAsString(), "aquamirae's angler fang: aquamirae is not installed");
		send("SMITH_PREVIEW", 1, "2");
		assertEquals("장비를 선택하세요.", screen().get("reason").getAsString());
		smith.discard();
		Minecraft.getInstance().setScreen(null);
		send("SMITH_PREVIEW", 0, "2");
		assertEquals(null, Minecraft.getInstance().screen, "no reply away from the smith");
	}

	@Test
	void workshopExtractsOneEnchantToABook() {
		ItemStack sword = new ItemStack(Items.WOODEN_SWORD);
		ListTag enchants = new ListTag();
		CompoundTag fortune = new CompoundTag();
		fortune.putString("id", net.minecraft.core.registries.BuiltInRegistries.ENCHANTMENT.getKey(Enchantments.f_44987_).toString());
		fortune.putShort("lvl", (short) 2);
		enchants.add(fortune);
		sword.getOrCreateTag().put("Enchantments", enchants);
		P.getInventory().items.set(0, sword);
		P.getInventory().items.set(1, new ItemStack(Items.f_42517_));
		send("WORKSHOP_OPEN", 0, "{\"mode\":\"extract\",\"source\":0,\"enchant\":\"minecraft:fortune\"}");
		JsonObject quote = screen();
		assertTrue(quote.get("canApply").getAsBoolean(), quote.get("reason").getAsString());
		assertEquals(6000, quote.get("cost").getAsLong());
		send("WORKSHOP_APPLY", 0, "{\"quote\":\"" + quote.get("quote").getAsString() + "\"}");
		assertTrue(screen().get("success").getAsBoolean(), screen().toString());
		assertFalse(P.getInventory().items.get(0).getTag() != null && P.getInventory().items.get(0).getTag().contains("Enchantments"));
		assertEquals(Items.f_42690_, P.getInventory().items.get(1).getItem());
		assertEquals(94000, LibraryShopEconomy.balance(P, "gold"));
		send("WORKSHOP_APPLY", 0, "{\"quote\":\"" + quote.get("quote").getAsString() + "\"}");
		assertEquals("견적이 만료되었거나 이미 처리되었습니다.", screen().get("message").getAsString());
	}

	@Test
	void workshopTransferRules() {
		assertEquals(480, WorkshopRules.transferCost(1));
		assertEquals(400 * 3 + 80 * 14, WorkshopRules.transferCost(3));
		assertEquals(15000, WorkshopRules.extractionCost(5));
		ItemStack source = new ItemStack(Items.WOODEN_SWORD);
		ItemStack target = new ItemStack(Items.WOODEN_SWORD);
		assertThrows(IllegalArgumentException.class, () -> WorkshopRules.transfer(source, target), "no version-2 data");
		CompoundTag data = new CompoundTag();
		data.putInt("version", 2);
		data.putLong("level", 2);
		data.putString("kind", "MELEE");
		source.getOrCreateTag().put(EnhancementData.KEY, data);
		WorkshopRules.Transfer plan = WorkshopRules.transfer(source, target);
		assertEquals(WorkshopRules.transferCost(2), plan.cost());
		assertTrue(plan.source().isEmpty());
		assertEquals(2, EnhancementData.level(plan.target()));
		assertThrows(IllegalArgumentException.class, () -> WorkshopRules.transfer(source, plan.target()), "target already enhanced");
		assertThrows(IllegalArgumentException.class, () -> WorkshopRules.transfer(source, new ItemStack(Items.DIAMOND)), "other kind");
	}
}
