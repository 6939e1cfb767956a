/*
 * Keeps another mod's unlock data in step with the player's class once per second. Each enabled
 * spell outside this mod's namespace whose path isn't "none" is marked unlocked exactly while the
 * player qualifies and the catalog lists it. Its school is unlocked along with it, and a sync is
 * sent only when something changed. Does nothing when that mod is not loaded.
 */
package net.mcreator.akashiclibrary.spell;

import com.specs.irons_spellbooks.catalog.SpellCatalog;
import com.specs.irons_spellbooks.unlock.SpellUnlockAttachments;
import com.specs.irons_spellbooks.unlock.SpellUnlockData;
import com.specs.irons_spellbooks.unlock.UnlockNetworking;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * "전체 목록"에서 어떤 주문을 누구에게 보여줄지 결정한다. 해금을 소모품으로 보지 않고
 * 조건을 만족하는 동안의 표시권한으로 취급해서, 빠진 주문은 다음 갱신 때도 복구된다.
 */
@EventBusSubscriber(modid = "akashic_library")
public final class LibraryMagicCatalogue {
    public static boolean ordinary(ResourceLocation id) {
        return id != null && !id.getNamespace().equals("akashic_library") && !id.getPath().equals("none");
    }

    public static boolean eligible(Player p) {
        return LibraryPureMageRuntime.eligible(p) || LibrarySpellbladeRuntime.eligible(p) || LibraryEnchantRuntime.eligible(p);
    }

    public static void refresh(ServerPlayer p) {
        if (!ModList.get().isLoaded("specs_irons_spellbooks")) return;
        SpellUnlockData data = p.getData(SpellUnlockAttachments.UNLOCKS.get());
        boolean changed = false;
        boolean access = eligible(p);
        for (AbstractSpell spell : SpellRegistry.getEnabledSpells()) {
            ResourceLocation id = spell.getSpellResource();
            if (!ordinary(id)) continue;
            // A spell that stops qualifying is locked again, and one that qualifies is restored on
            // the next refresh.
            boolean visible = access && SpellCatalog.isListed(spell);
            changed |= data.setSpellUnlocked(id, visible);
            // Schools are only ever unlocked here, never locked again when their spells are
            // hidden.
            if (visible) changed |= data.setSchoolUnlocked(spell.getSchoolType().getId(), true);
        }
        // The change flags are OR-ed over the loop, so one sync covers every change.
        if (changed) UnlockNetworking.applyAccessAndSync(p);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post e) { if (e.getEntity() instanceof ServerPlayer p && p.tickCount % 20 == 0) refresh(p); }
}
