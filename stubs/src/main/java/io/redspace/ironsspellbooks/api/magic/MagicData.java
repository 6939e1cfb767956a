// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.magic.MagicData: called members only.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.world.entity.LivingEntity;

public class MagicData {
    private static final Map<UUID, MagicData> STORE = new ConcurrentHashMap<>();

    private LivingEntity owner;
    private float mana = 100f;
    private boolean casting;
    private String castingSpellId = "";
    private int castingSpellLevel;
    private CastSource castSource = CastSource.NONE;

    public MagicData() {
    }

    public MagicData(LivingEntity owner) {
        this.owner = owner;
    }

    /**
     * In this stub every entity's data sits in one static map keyed by UUID and is never removed,
     * so it outlives the entity; Iron's Spells keeps this data attached to the entity itself.
     */
    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return STORE.computeIfAbsent(entity.getUUID(), id -> new MagicData(entity));
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public float getMana() {
        return mana;
    }

    public void setMana(float mana) {
        this.mana = Math.max(0f, mana);
    }

    public void addMana(float amount) {
        setMana(this.mana + amount);
    }

    public boolean isCasting() {
        return casting;
    }

    public String getCastingSpellId() {
        return castingSpellId;
    }

    public int getCastingSpellLevel() {
        return castingSpellLevel;
    }

    public CastSource getCastSource() {
        return castSource;
    }

    /** The spells on cooldown: each one's end, in server ticks. */
    private final Map<String, Integer> cooldowns = new ConcurrentHashMap<>();

    public boolean isOnCooldown(AbstractSpell spell, int now) {
        return cooldowns.getOrDefault(spell.getSpellId(), 0) > now;
    }

    public void addCooldown(AbstractSpell spell, int ends) {
        cooldowns.put(spell.getSpellId(), ends);
    }

    public void initiateCast(AbstractSpell spell, int spellLevel, CastSource source) {
        this.casting = true;
        this.castingSpellId = spell.getSpellId();
        this.castingSpellLevel = spellLevel;
        this.castSource = source;
    }

    public void resetCastingState() {
        this.casting = false;
        this.castingSpellId = "";
        this.castingSpellLevel = 0;
        this.castSource = CastSource.NONE;
    }
}
