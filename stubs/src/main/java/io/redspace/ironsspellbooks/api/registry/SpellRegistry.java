// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.registry.SpellRegistry: called members only.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Spells enter this map when they are constructed (a DeferredRegister supplier runs), keyed by their id. */
public final class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spells"));
    private static final List<AbstractSpell> CREATED = new ArrayList<>();
    public static final Spells REGISTRY = new Spells();
    private static AbstractSpell none;
    /** Iron's own spell that the jobs cast by id. */
    public static final AbstractSpell FIREBALL_SPELL = new io.redspace.ironsspellbooks.spells.fire.FireballSpell();

    public static final class Spells implements Iterable<AbstractSpell> {
        private final Map<ResourceLocation, AbstractSpell> byId = new LinkedHashMap<>();

        private Map<ResourceLocation, AbstractSpell> map() {
            synchronized (CREATED) {
                for (AbstractSpell spell : CREATED) byId.putIfAbsent(spell.getSpellResource(), spell);
                CREATED.clear();
            }
            return byId;
        }

        public AbstractSpell get(ResourceLocation id) {
            return map().get(id);
        }

        public boolean containsKey(ResourceLocation id) {
            return map().containsKey(id);
        }

        public int size() {
            return map().size();
        }

        @Override
        public Iterator<AbstractSpell> iterator() {
            return new ArrayList<>(map().values()).iterator();
        }
    }

    /**
     * In this stub any spell object counts as registered once it is built and the map is next
     * read; in Iron's Spells only spells registered through its spell registry can be looked up.
     */
    public static void track(AbstractSpell spell) {
        synchronized (CREATED) {
            CREATED.add(spell);
        }
    }

    public static AbstractSpell none() {
        if (none == null) none = new NoneSpell();
        return none;
    }

    public static AbstractSpell getSpell(ResourceLocation id) {
        none();
        AbstractSpell spell = id == null ? null : REGISTRY.get(id);
        return spell == null ? none : spell;
    }

    public static AbstractSpell getSpell(String id) {
        return getSpell(ResourceLocation.tryParse(id));
    }

    public static List<AbstractSpell> getEnabledSpells() {
        none();
        List<AbstractSpell> out = new ArrayList<>();
        for (AbstractSpell spell : REGISTRY) if (spell != none && spell.isEnabled()) out.add(spell);
        return out;
    }

    private static final class NoneSpell extends AbstractSpell {
        @Override
        public ResourceLocation getSpellResource() {
            return ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "none");
        }

        @Override
        public DefaultConfig getDefaultConfig() {
            return new DefaultConfig().setMaxLevel(0).setEnabled(false).setAllowCrafting(false);
        }

        @Override
        public CastType getCastType() {
            return CastType.NONE;
        }

        @Override
        public SchoolType getSchoolType() {
            return null;
        }
    }

    private SpellRegistry() {
    }
}
