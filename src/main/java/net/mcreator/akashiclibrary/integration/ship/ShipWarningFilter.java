/*
 * Installs a Log4j root-logger filter during common setup, only when valkyrienskies is loaded,
 * that throttles one server warning per player name. setup queues the install as deferred work and
 * adds the filter only when the logging context is Log4j core's LoggerContext. filter returns
 * NEUTRAL for every other event and lets the matching warning through at most once per
 * ShipWarningLimiter interval for each name, denying repeats.
 */
package net.mcreator.akashiclibrary.integration.ship;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.filter.AbstractFilter;
import org.apache.logging.log4j.spi.LoggerContext;

@Mod.EventBusSubscriber(modid = "akashic_library", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ShipWarningFilter extends AbstractFilter {
	private static final String SUFFIX = " moved while colliding with unloaded ships!";
	/**
	 * One limiter per filter instance; setup creates only one filter, so all matching warnings
	 * share this table.
	 */
	private final ShipWarningLimiter limiter = new ShipWarningLimiter();

	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		if (!ModList.get().isLoaded("valkyrienskies"))
			return;
		event.enqueueWork(() -> {
			LoggerContext rawContext = LogManager.getContext(false);
			if (rawContext instanceof org.apache.logging.log4j.core.LoggerContext context) {
				ShipWarningFilter filter = new ShipWarningFilter();
				filter.start();
				context.getConfiguration().getRootLogger().addFilter(filter);
			}
		});
	}

	// Rate-limits the per-player warning about moving while colliding with unloaded ships
	@Override
	public Filter.Result filter(LogEvent event) {
		// Only WARN events from the server packet listener logger with a non-null message are
		// examined.
		if (event.getLevel() != Level.WARN
				|| !"net.minecraft.server.network.ServerGamePacketListenerImpl".equals(event.getLoggerName())
				|| event.getMessage() == null)
			return Filter.Result.NEUTRAL;
		String text = event.getMessage().getFormattedMessage();
		if (!text.endsWith(SUFFIX))
			return Filter.Result.NEUTRAL;
		// The text before the suffix is taken as the player name: "Steve moved while colliding
		// with unloaded ships!" yields "Steve".
		String player = text.substring(0, text.length() - SUFFIX.length());
		// Names outside 1 to 16 letters, digits or underscores pass untouched, so only text shaped
		// like a player name enters the limiter table.
		if (!player.matches("[A-Za-z0-9_]{1,16}"))
			return Filter.Result.NEUTRAL;
		// NEUTRAL rather than ACCEPT leaves allowed events to any other filters and the logger's
		// level checks.
		return limiter.allow(player, System.nanoTime()) ? Filter.Result.NEUTRAL : Filter.Result.DENY;
	}
}
