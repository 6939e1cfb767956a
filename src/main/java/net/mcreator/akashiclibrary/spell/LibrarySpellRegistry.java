/*
 * This registers the mod's spells into the Iron's Spellbooks spell registry under the
 * akashic_library namespace, through one DeferredRegister. Each holder links a registry name to a
 * factory, and some spell classes are registered several times with different constructor flags to
 * give distinct spells. The holders resolve only after register hands the DeferredRegister to the
 * mod event bus. LibraryPushScrollMigration calls GROUND_MAGNET.get to fill empty scrolls, and it
 * matches scrolls against the push, leap, magic_guard and ground_magnet ids registered here.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LibrarySpellRegistry {
    private static final DeferredRegister<AbstractSpell> SPELLS =
            DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "akashic_library");

    /**
     * The registry name "push" gives the id akashic_library:push, which the scroll migration
     * compares against, even though the class is LibraryChargeSpell.
     */
    public static final DeferredHolder<AbstractSpell, LibraryChargeSpell> PUSH =
            SPELLS.register("push", LibraryChargeSpell::new);

    public static final DeferredHolder<AbstractSpell, LibraryLeapSpell> LEAP =
            SPELLS.register("leap", LibraryLeapSpell::new);

    /**
     * The scroll migration builds a level-1 container from this holder.
     */
    public static final DeferredHolder<AbstractSpell, LibraryGroundMagnetSpell> GROUND_MAGNET =
            SPELLS.register("ground_magnet", LibraryGroundMagnetSpell::new);

    /**
     * The id akashic_library:magic_guard is also parsed directly in the scroll migration's id
     * check.
     */
    public static final DeferredHolder<AbstractSpell, LibraryMagicGuardSpell> MAGIC_GUARD =
            SPELLS.register("magic_guard", LibraryMagicGuardSpell::new);

    public static final DeferredHolder<AbstractSpell, LibraryInfiniteAmmoSpell> INFINITE_AMMO =
            SPELLS.register("infinite_ammo", LibraryInfiniteAmmoSpell::new);

    public static final DeferredHolder<AbstractSpell, LibraryFullBurstSpell> FULL_BURST =
            SPELLS.register("full_burst", LibraryFullBurstSpell::new);

    public static final DeferredHolder<AbstractSpell, LibraryBerserkSpell> BERSERK =
            SPELLS.register("berserk", LibraryBerserkSpell::new);

    public static final DeferredHolder<AbstractSpell, LibraryJuggernautSpell> JUGGERNAUT =
            SPELLS.register("juggernaut", LibraryJuggernautSpell::new);

    /**
     * The fire and ice enchants share one class and differ only by the boolean passed to it.
     */
    public static final DeferredHolder<AbstractSpell, LibraryEnchantSpell> FIRE_ENCHANT =
            SPELLS.register("fire_enchant", () -> new LibraryEnchantSpell(true));

    public static final DeferredHolder<AbstractSpell, LibraryEnchantSpell> ICE_ENCHANT =
            SPELLS.register("ice_enchant", () -> new LibraryEnchantSpell(false));

    /**
     * The dual enchant uses the class's two-argument constructor, passing true for both arguments.
     */
    public static final DeferredHolder<AbstractSpell, LibraryEnchantSpell> DUAL_ENCHANT =
            SPELLS.register("dual_enchant", () -> new LibraryEnchantSpell(true, true));

    /**
     * Mana eater passes true and spellblade conversion passes false to the same class.
     */
    public static final DeferredHolder<AbstractSpell, LibrarySpellbladeSpell> MANA_EATER =
            SPELLS.register("mana_eater", () -> new LibrarySpellbladeSpell(true));

    public static final DeferredHolder<AbstractSpell, LibrarySpellbladeSpell> SPELLBLADE_CONVERSION =
            SPELLS.register("spellblade_conversion", () -> new LibrarySpellbladeSpell(false));

    public static final DeferredHolder<AbstractSpell, LibraryElementalResetSpell> ELEMENTAL_RESET =
            SPELLS.register("elemental_reset", LibraryElementalResetSpell::new);

    /**
     * Heavy wave passes false and blood wave passes true to the same sword wave class.
     */
    public static final DeferredHolder<AbstractSpell, LibrarySwordWaveSpell> HEAVY_WAVE =
            SPELLS.register("heavy_wave", () -> new LibrarySwordWaveSpell(false));

    public static final DeferredHolder<AbstractSpell, LibrarySwordWaveSpell> BLOOD_WAVE =
            SPELLS.register("blood_wave", () -> new LibrarySwordWaveSpell(true));

    /**
     * This is a single-instance spell registered through a constructor reference, like most
     * holders here.
     */
    public static final DeferredHolder<AbstractSpell, LibraryArcherModeSpell> ARCHER_MODE =
            SPELLS.register("archer_mode", LibraryArcherModeSpell::new);

    public static final DeferredHolder<AbstractSpell, LibraryTitanArrowSpell> TITAN_ARROW =
            SPELLS.register("titan_arrow", LibraryTitanArrowSpell::new);

    public static final DeferredHolder<AbstractSpell, LibraryParryHeartSpell> PARRY_HEART =
            SPELLS.register("parry_heart", LibraryParryHeartSpell::new);

    public static final DeferredHolder<AbstractSpell, LibraryRetributionSpell> RETRIBUTION =
            SPELLS.register("retribution", LibraryRetributionSpell::new);

    /**
     * The card throw and slot machine spells use separate classes and each take one registry name.
     */
    public static final DeferredHolder<AbstractSpell, LibraryGamblerCardSpell> CARD_THROW =
            SPELLS.register("card_throw", LibraryGamblerCardSpell::new);

    public static final DeferredHolder<AbstractSpell, LibrarySlotMachineSpell> SLOT_MACHINE =
            SPELLS.register("slot_machine", LibrarySlotMachineSpell::new);

    /**
     * The mech transform, matter overdrive and nucleeper shell spells are each registered once
     * through a constructor reference.
     */
    public static final DeferredHolder<AbstractSpell, LibraryMechTransformSpell> MECH_TRANSFORM =
            SPELLS.register("mech_transform", LibraryMechTransformSpell::new);

    public static final DeferredHolder<AbstractSpell, LibraryMatterOverdriveSpell> MATTER_OVERDRIVE =
            SPELLS.register("matter_overdrive", LibraryMatterOverdriveSpell::new);

    public static final DeferredHolder<AbstractSpell, LibraryNucleeperShellSpell> NUCLEEPER_SHELL =
            SPELLS.register("nucleeper_shell", LibraryNucleeperShellSpell::new);

    /**
     * The private constructor stops instances, since the class only holds static holders.
     */
    private LibrarySpellRegistry() {
    }

    /**
     * This must be called with the mod event bus during setup, and a holder's get fails before
     * registration has run.
     */
    public static void register(IEventBus eventBus) {
        SPELLS.register(eventBus);
    }

    /**
     * Static fields initialize in textual order when the class loads, which is before register can
     * run, so TAUNT is still registered even though it is declared after the method.
     */
    public static final DeferredHolder<AbstractSpell, LibraryTauntSpell> TAUNT =
            SPELLS.register("taunt", LibraryTauntSpell::new);
}
