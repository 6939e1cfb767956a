/*
 * Decides whether a chat component is an EMC tooltip line by searching it depth-first. A
 * translatable part matches when its key starts with emc.projecte. or is one of the EXTRA_KEYS;
 * otherwise its Component arguments and every child from m_7360_ are searched in turn, and the
 * first match returns true.
 */
package net.mcreator.akashiclibrary.integration.emc;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

public final class EmcTooltipRules {
	private static final Set<String> EXTRA_KEYS = Set.of("block.projectex.collector.emc_produced", "block.projectex.relay.max_transfer");

	public static boolean isEmcLine(Component component) {
		if (component.m_214077_() instanceof TranslatableContents translated) {
			String key = translated.m_237508_();
			if (key.startsWith("emc.projecte.") || EXTRA_KEYS.contains(key))
				return true;
			// Arguments that are not Components, such as plain numbers or strings, are skipped.
			for (Object arg : translated.m_237523_())
				if (arg instanceof Component child && isEmcLine(child))
					return true;
		}
		for (Component child : component.m_7360_())
			if (isEmcLine(child))
				return true;
		return false;
	}

	private EmcTooltipRules() {
	}
}
