/*
 * Puts a gold "(title) " prefix in front of a server player's chat name and tab-list name, where
 * the title is chosen from the build runtimes. The NameFormat and TabListNameFormat handlers do
 * the decorating; refresh, run once a second and at login, asks the game to rebuild both names
 * only when the computed title differs from the last one recorded in LAST. fromTab reads a title
 * back out of an already decorated component.
 */
package net.mcreator.akashiclibrary.profession;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.spell.LibraryBerserkRuntime;
import net.mcreator.akashiclibrary.spell.LibraryEnchantRuntime;
import net.mcreator.akashiclibrary.spell.LibraryFullBurstRuntime;
import net.mcreator.akashiclibrary.spell.LibraryJuggernautRuntime;
import net.mcreator.akashiclibrary.spell.LibraryPureMageRuntime;
import net.mcreator.akashiclibrary.spell.LibrarySpellbladeRuntime;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryBuildTitles {

	// Last title applied per player, so names are refreshed only on change
	private static final Map<ServerPlayer, String> LAST = new WeakHashMap<>();
	/**
	 * Index order matches the checks in title, which return the first build that passes, so a
	 * player eligible for several builds gets the earliest one, for example Juggernaut over
	 * Berserker.
	 */
	private static final String[] TITLES = { "저거너트", "버서커", "스펠블레이드", "아크메이지", "건슬링거", "인챈터" };

	public static String title(Player p) {
		if (LibraryJuggernautRuntime.eligible(p))
			return TITLES[0];
		if (LibraryBerserkRuntime.eligible(p))
			return TITLES[1];
		if (LibrarySpellbladeRuntime.eligible(p))
			return TITLES[2];
		if (LibraryPureMageRuntime.eligible(p))
			return TITLES[3];
		if (LibraryFullBurstRuntime.eligible(p))
			return TITLES[4];
		if (LibraryEnchantRuntime.eligible(p))
			return TITLES[5];
		// An empty string means no title, and decorate and tab both treat it as "leave the name
		// alone".
		return "";
	}

	/**
	 * Matches only the exact "(title) " prefix at the very start of the text, so a title appearing
	 * later in the name is not detected; a null name gives "".
	 */
	public static String fromTab(Component name) {
		if (name == null)
			return "";
		String text = name.getString();
		for (String title : TITLES)
			if (text.startsWith("(" + title + ") "))
				return title;
		return "";
	}

	public static Component decorate(String title, Component name) {
		// Skipping names that already carry the prefix keeps the result from stacking "(title)
		// (title) " when the event reaches a name this class has already decorated.
		if (title.isEmpty() || name.getString().startsWith("(" + title + ") "))
			return name;
		// The name is copied, so the caller's component is not modified when it is appended.
		return Component.empty().append(LibraryText.literal("(" + title + ") ").withStyle(ChatFormatting.GOLD))
				.append(name.copy());
	}

	/**
	 * LOWEST priority runs after other listeners, so the prefix goes on the name they have already
	 * formatted.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void name(PlayerEvent.NameFormat e) {
		if (e.getEntity() instanceof ServerPlayer p)
			e.setDisplayname(decorate(title(p), e.getDisplayname()));
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void tab(PlayerEvent.TabListNameFormat e) {
		if (!(e.getEntity() instanceof ServerPlayer p))
			return;
		String title = title(p);
		if (title.isEmpty())
			return;
		// A null tab display name means no listener set one; the team-formatted name is rebuilt
		// here so the prefix keeps the team colour and affixes.
		Component base = e.getDisplayName();
		if (base == null)
			base = PlayerTeam.formatNameForTeam(p.getTeam(), p.getName());
		e.setDisplayName(decorate(title, base));
	}

	public static void refresh(ServerPlayer p) {
		String title = title(p);
		// put returns the previous title, or null for a player not yet in LAST, and null never
		// equals a title, so the first call always refreshes; going from "" to "" skips the
		// refresh.
		if (!title.equals(LAST.put(p, title))) {
			p.refreshDisplayName();
			p.refreshTabListName();
		}
	}

	@SubscribeEvent
	public static void tick(PlayerTickEvent.Post e) {
		if (e.getEntity() instanceof ServerPlayer p && p.tickCount % 20 == 0)
			refresh(p);
	}

	@SubscribeEvent
	public static void login(PlayerEvent.PlayerLoggedInEvent e) {
		if (e.getEntity() instanceof ServerPlayer p) {
			// Clearing the entry forces refresh to rebuild both names at login even if a stale
			// value remained.
			LAST.remove(p);
			refresh(p);
		}
	}

	@SubscribeEvent
	public static void logout(PlayerEvent.PlayerLoggedOutEvent e) {
		// WeakHashMap already lets unreachable players drop out, and removing on logout clears the
		// entry straight away.
		if (e.getEntity() instanceof ServerPlayer p)
			LAST.remove(p);
	}
}
