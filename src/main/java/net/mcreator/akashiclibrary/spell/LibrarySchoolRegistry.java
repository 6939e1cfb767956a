/*
 * This registers seven spell schools (warrior, hunter, mage, archer, gambler, orbit anchor and
 * common) into the Iron's Spellbooks school registry under the akashic_library namespace, through
 * one DeferredRegister. Each holder is created when the class loads, but its SchoolType is built
 * by its supplier only after register hands the DeferredRegister to the event bus and the registry
 * fires. The warrior school uses the holy power and resist attributes, the force impact sound and
 * holy damage. The other six all use the evocation attributes, the gust cast sound and evocation
 * damage, so they differ only by id, focus tag and display name.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.damage.ISSDamageTypes;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LibrarySchoolRegistry {
    /**
     * Each school id uses the same path as its registry name below, here akashic_library:warrior.
     */
    public static final ResourceLocation WARRIOR_RESOURCE = ResourceLocation.fromNamespaceAndPath("akashic_library", "warrior");
    public static final ResourceLocation HUNTER_RESOURCE = ResourceLocation.fromNamespaceAndPath("akashic_library", "hunter");
    /**
     * Every holder below belongs to this single DeferredRegister, so a single register call covers
     * all seven schools.
     */
    private static final DeferredRegister<SchoolType> SCHOOLS =
            DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, "akashic_library");

    /**
     * The SchoolType arguments, in order, are the id, the focus item tag, the display name, the
     * power attribute, the resist attribute, the cast sound, the damage type and two flags, which
     * every school here sets to false and true.
     */
    public static final DeferredHolder<SchoolType, SchoolType> WARRIOR =
            SCHOOLS.register("warrior", () -> new SchoolType(
                    WARRIOR_RESOURCE,
                    TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("akashic_library", "warrior_focus")),
                    LibraryText.literal("전사"),
                    AttributeRegistry.HOLY_SPELL_POWER,
                    AttributeRegistry.HOLY_MAGIC_RESIST,
                    SoundRegistry.FORCE_IMPACT,
                    ISSDamageTypes.HOLY_MAGIC,
                    false,
                    true
            ));

    /**
     * The hunter school is the first of six schools that share the evocation attributes, the gust
     * sound and evocation damage.
     */
    public static final DeferredHolder<SchoolType, SchoolType> HUNTER =
            SCHOOLS.register("hunter", () -> new SchoolType(
                    HUNTER_RESOURCE,
                    TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("akashic_library", "hunter_focus")),
                    LibraryText.literal("헌터"),
                    AttributeRegistry.EVOCATION_SPELL_POWER,
                    AttributeRegistry.EVOCATION_MAGIC_RESIST,
                    SoundRegistry.GUST_CAST,
                    ISSDamageTypes.EVOCATION_MAGIC,
                    false,
                    true
            ));

    /**
     * ResourceLocation.parse splits "akashic_library:mage" at the colon, which gives the same id
     * as fromNamespaceAndPath would.
     */
    public static final ResourceLocation MAGE_RESOURCE = ResourceLocation.parse("akashic_library:mage");
    /**
     * The mage school's settings match hunter's except for its id, its focus tag and its display
     * name.
     */
    public static final DeferredHolder<SchoolType, SchoolType> MAGE =
            SCHOOLS.register("mage", () -> new SchoolType(
                    MAGE_RESOURCE,
                    TagKey.create(Registries.ITEM, ResourceLocation.parse("akashic_library:mage_focus")),
                    LibraryText.literal("마법사"),
                    AttributeRegistry.EVOCATION_SPELL_POWER,
                    AttributeRegistry.EVOCATION_MAGIC_RESIST,
                    SoundRegistry.GUST_CAST,
                    ISSDamageTypes.EVOCATION_MAGIC,
                    false,
                    true
            ));

    /**
     * The schools of the archer, gambler, parry and shared spells. Like hunter and mage they use
     * the evocation set and the gust sound.
     */
    public static final ResourceLocation ARCHER_RESOURCE = ResourceLocation.fromNamespaceAndPath("akashic_library", "archer");
    /**
     * This id names the gambler school registered below.
     */
    public static final ResourceLocation GAMBLER_RESOURCE = ResourceLocation.fromNamespaceAndPath("akashic_library", "gambler");
    /**
     * The orbit_anchor id path matches the registry name used below.
     */
    public static final ResourceLocation ORBIT_ANCHOR_RESOURCE = ResourceLocation.fromNamespaceAndPath("akashic_library", "orbit_anchor");
    /**
     * This id names the common school registered last.
     */
    public static final ResourceLocation COMMON_RESOURCE = ResourceLocation.fromNamespaceAndPath("akashic_library", "common");

    /**
     * The archer school uses the evocation set with its own archer_focus tag.
     */
    public static final DeferredHolder<SchoolType, SchoolType> ARCHER =
            SCHOOLS.register("archer", () -> new SchoolType(
                    ARCHER_RESOURCE,
                    TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("akashic_library", "archer_focus")),
                    LibraryText.literal("아처"),
                    AttributeRegistry.EVOCATION_SPELL_POWER,
                    AttributeRegistry.EVOCATION_MAGIC_RESIST,
                    SoundRegistry.GUST_CAST,
                    ISSDamageTypes.EVOCATION_MAGIC,
                    false,
                    true
            ));

    /**
     * The gambler school uses the same settings as archer apart from its id, tag and name.
     */
    public static final DeferredHolder<SchoolType, SchoolType> GAMBLER =
            SCHOOLS.register("gambler", () -> new SchoolType(
                    GAMBLER_RESOURCE,
                    TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("akashic_library", "gambler_focus")),
                    LibraryText.literal("갬블러"),
                    AttributeRegistry.EVOCATION_SPELL_POWER,
                    AttributeRegistry.EVOCATION_MAGIC_RESIST,
                    SoundRegistry.GUST_CAST,
                    ISSDamageTypes.EVOCATION_MAGIC,
                    false,
                    true
            ));

    /**
     * The orbit anchor school follows the same evocation pattern, with the orbit_anchor_focus tag.
     */
    public static final DeferredHolder<SchoolType, SchoolType> ORBIT_ANCHOR =
            SCHOOLS.register("orbit_anchor", () -> new SchoolType(
                    ORBIT_ANCHOR_RESOURCE,
                    TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("akashic_library", "orbit_anchor_focus")),
                    LibraryText.literal("오르빗 앵커"),
                    AttributeRegistry.EVOCATION_SPELL_POWER,
                    AttributeRegistry.EVOCATION_MAGIC_RESIST,
                    SoundRegistry.GUST_CAST,
                    ISSDamageTypes.EVOCATION_MAGIC,
                    false,
                    true
            ));

    /**
     * The common school is the last holder on this register, using evocation settings and the
     * common_focus tag.
     */
    public static final DeferredHolder<SchoolType, SchoolType> COMMON =
            SCHOOLS.register("common", () -> new SchoolType(
                    COMMON_RESOURCE,
                    TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("akashic_library", "common_focus")),
                    LibraryText.literal("공용"),
                    AttributeRegistry.EVOCATION_SPELL_POWER,
                    AttributeRegistry.EVOCATION_MAGIC_RESIST,
                    SoundRegistry.GUST_CAST,
                    ISSDamageTypes.EVOCATION_MAGIC,
                    false,
                    true
            ));

    /**
     * The private constructor stops instances, since the class only holds static holders.
     */
    private LibrarySchoolRegistry() {
    }

    /**
     * This must be given the mod event bus during setup, and calling get on any school holder
     * before registration has run fails in NeoForge.
     */
    public static void register(IEventBus eventBus) {
        SCHOOLS.register(eventBus);
    }
}
