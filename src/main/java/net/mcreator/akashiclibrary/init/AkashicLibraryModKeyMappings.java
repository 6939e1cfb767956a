/*
 * Registers two client key bindings, K and J by default, and reacts to each press by sending a
 * message to the server and also running that message's press action for the local player. Both
 * mappings are registered on the mod event bus. A nested listener on the game event bus calls
 * m_90859_ on both keys at the end of every client tick, but only while f_91080_ is null.
 */
package net.mcreator.akashiclibrary.init;

import net.mcreator.akashiclibrary.network.LibraryOpenKeyMessage;
import net.mcreator.akashiclibrary.network.LibraryStatsOpenKeyMessage;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class AkashicLibraryModKeyMappings {
	public static final KeyMapping LIBRARY_OPEN_KEY = new KeyMapping("key.akashic_library.library_open_key", GLFW.GLFW_KEY_K, "key.category.akashic_library.movement") {
		// Remembers the previous state so that only the change from released to pressed counts as
		// a press.
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			// Holding the key keeps delivering true, but isDownOld is then already true, so the
			// message is sent only once per press and never on release.
			if (this.isDownOld != isDown && isDown) {
				PacketDistributor.sendToServer(new LibraryOpenKeyMessage(0, 0));
				// Runs the same action on the client side for f_91074_, with the same two zero
				// arguments that were sent to the server.
				LibraryOpenKeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			this.isDownOld = isDown;
		}
	};
	public static final KeyMapping LIBRARY_STATS_OPEN_KEY = new KeyMapping("key.akashic_library.library_stats_open_key", GLFW.GLFW_KEY_J, "key.category.akashic_library.movement") {
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			// Uses the same edge rule as the other key: the message goes out once per press, never
			// on repeat or release.
			if (this.isDownOld != isDown && isDown) {
				PacketDistributor.sendToServer(new LibraryStatsOpenKeyMessage(0, 0));
				LibraryStatsOpenKeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			this.isDownOld = isDown;
		}
	};

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(LIBRARY_OPEN_KEY);
		event.register(LIBRARY_STATS_OPEN_KEY);
	}

	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// Only the END phase is handled, so the two calls below happen at most once per tick.
			if (event.phase == TickEvent.Phase.END) {
				if (Minecraft.m_91087_().f_91080_ == null) {
					LIBRARY_OPEN_KEY.m_90859_();
					LIBRARY_STATS_OPEN_KEY.m_90859_();
				}
			}
		}
	}
}
