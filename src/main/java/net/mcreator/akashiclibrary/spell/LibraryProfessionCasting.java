/*
 * Cancels spell casts on the server at highest priority when the caster fails a check. The checks
 * run in order: ordinary catalogue spells need LibraryMagicCatalogue eligibility, every spell must
 * pass LibraryBuildSkills.allowed, and spells with a collection requirement need at least that
 * many registered items. Each failure cancels the event, shows an action-bar message and returns,
 * so the player sees only the first unmet requirement.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;

import net.mcreator.akashiclibrary.profession.LibraryBuildSkills;
import net.mcreator.akashiclibrary.profession.LibraryCollectionSkills;
import net.mcreator.akashiclibrary.text.LibraryText;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

/**
 * Cancels spell casts whose stat or collection requirements are not met.
 */
@EventBusSubscriber(modid = "akashic_library")
public final class LibraryProfessionCasting {

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void beforeCast(SpellPreCastEvent event) {
        // Client-side pre-cast events are ignored; all checks run on the server.
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        // tryParse returns null instead of throwing for a malformed id, and that value is passed
        // on as it is.
        boolean ordinary = LibraryMagicCatalogue.ordinary(ResourceLocation.tryParse(event.getSpellId()));
        if (ordinary && !LibraryMagicCatalogue.eligible(event.getEntity())) {
            event.setCanceled(true);
            event.getEntity().displayClientMessage(LibraryText.literal(
                    "일반 마법은 순수법사·마검사·인챈터 스탯 조건이 필요합니다."), true);
            return;
        }

        if (!LibraryBuildSkills.allowed(event.getEntity(), event.getSpellId())) {
            event.setCanceled(true);
            event.getEntity().displayClientMessage(LibraryText.literal(
                    "총 투자 스탯 100 이상 · 순수 70% / 혼합 각각 35% 조건 필요"), true);
            return;
        }
        int required = LibraryCollectionSkills.required(event.getSpellId());
        // A required count of zero or less means the spell has no collection requirement.
        if (required > 0 && LibraryCollectionHelper.getRegisteredItemCount(event.getEntity()) < required) {
            event.setCanceled(true);
            event.getEntity().displayClientMessage(LibraryText.literal(
                    "도감 " + required + "개 등록 후 사용할 수 있습니다."), true);
        }
    }

    /**
     * Private constructor; the class is used only through its static handler.
     */
    private LibraryProfessionCasting() {
    }
}
