/*
 * Gives each live NucleeperShellEntity in the client level a looping sound that follows it, but
 * only when alexscaves is loaded. Each tick stops and forgets sounds whose shell was removed, left
 * the current level or stopped, then starts one for every shell id not yet tracked. Logging out
 * stops all of them.
 */
package net.mcreator.akashiclibrary.client.mech;

import com.github.alexmodguy.alexscaves.client.sound.UnlimitedPitch;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.akashiclibrary.mech.NucleeperShellEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library", value = Dist.CLIENT)
public final class NucleeperFlightSound extends AbstractTickableSoundInstance implements UnlimitedPitch {
	/**
	 * Keyed by entity id, so each shell gets a single sound.
	 */
	private static final Map<Integer, NucleeperFlightSound> sounds = new HashMap<>();
	private final NucleeperShellEntity shell;

	private NucleeperFlightSound(NucleeperShellEntity shell) {
		super(ACSoundRegistry.NUCLEEPER_CHARGE.get(), SoundSource.PLAYERS, RandomSource.m_216327_());
		this.shell = shell;
		f_119578_ = true;
		f_119579_ = 0;
		f_119573_ = 1.4f;
		// Works out to about 3.68: 6 times the square root of 0.2 is about 2.68, plus 1.
		f_119574_ = 1 + 6 * (float) Math.sqrt(.2);
		// Sets the position now, so the sound starts at the shell.
		update();
	}

	@Override
	public boolean m_7784_() {
		return true;
	}

	@Override
	public boolean m_7767_() {
		return !shell.m_213877_() && shell.m_9236_() == Minecraft.m_91087_().f_91073_;
	}

	private void update() {
		f_119575_ = shell.m_20185_();
		f_119576_ = shell.m_20186_();
		f_119577_ = shell.m_20189_();
	}

	@Override
	public void m_7788_() {
		// Uses the same removal and level test as the tick prune, so either path ends the sound.
		if (shell.m_213877_() || shell.m_9236_() != Minecraft.m_91087_().f_91073_)
			m_119609_();
		else
			update();
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || !ModList.get().isLoaded("alexscaves"))
			return;
		Minecraft mc = Minecraft.m_91087_();
		sounds.entrySet().removeIf(e -> {
			if (e.getValue().shell.m_213877_() || mc.f_91073_ != e.getValue().shell.m_9236_() || e.getValue().m_7801_()) {
				mc.m_91106_().m_120399_(e.getValue());
				return true;
			}
			return false;
		});
		if (mc.f_91073_ == null)
			return;
		for (var entity : mc.f_91073_.m_104735_()) {
			if (entity instanceof NucleeperShellEntity shell && !shell.m_213877_()
					&& !sounds.containsKey(shell.m_19879_())) {
				NucleeperFlightSound sound = new NucleeperFlightSound(shell);
				sounds.put(shell.m_19879_(), sound);
				mc.m_91106_().m_120367_(sound);
			}
		}
	}

	@SubscribeEvent
	public static void clear(ClientPlayerNetworkEvent.LoggingOut event) {
		for (NucleeperFlightSound sound : sounds.values())
			Minecraft.m_91087_().m_91106_().m_120399_(sound);
		sounds.clear();
	}
}
