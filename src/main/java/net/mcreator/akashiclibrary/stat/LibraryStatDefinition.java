/*
 * Holds one stat: an id fixed at construction, an editable display name and an ordered list of
 * per-point effects, each with an optional cap. Effects are appended without checking for
 * duplicates and removed by source type, id and operation.
 */
package net.mcreator.akashiclibrary.stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.mcreator.akashiclibrary.set.LibrarySetDefinition;

public final class LibraryStatDefinition {
    private final String internalId;
    private String displayName;
    private final List<LibrarySetDefinition.SetEffect> effects = new ArrayList<>();

    public LibraryStatDefinition(String internalId, String displayName) {
        // A null or blank id becomes a random UUID, so the id is never empty and two such
        // definitions get different ids.
        this.internalId = internalId == null || internalId.isBlank() ? UUID.randomUUID().toString() : internalId;
        // A null display name is stored as an empty string, the same rule setDisplayName applies.
        this.displayName = displayName == null ? "" : displayName;
    }

    public static LibraryStatDefinition createNew() {
        return new LibraryStatDefinition(UUID.randomUUID().toString(), "New Stat");
    }

    public String getInternalId() {
        return this.internalId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName == null ? "" : displayName;
    }

    public List<LibrarySetDefinition.SetEffect> getEffects() {
        // The returned view is read-only but live: it shows later addEffect and removeEffect
        // calls, which are the only ways to change the list.
        return Collections.unmodifiableList(this.effects);
    }

    public void addEffect(LibrarySetDefinition.EffectSourceType sourceType, String effectId,
                          LibrarySetDefinition.EffectOperation operation, double value) {
        // Positive infinity stands for "no cap".
        addEffect(sourceType, effectId, operation, value, Double.POSITIVE_INFINITY);
    }

    public void addEffect(LibrarySetDefinition.EffectSourceType sourceType, String effectId,
                          LibrarySetDefinition.EffectOperation operation, double value, double maximum) {
        // Nothing is deduplicated, so adding the same effect twice applies it twice.
        this.effects.add(new LibrarySetDefinition.SetEffect(sourceType, effectId, operation, value, maximum));
    }

    public void removeEffect(LibrarySetDefinition.EffectSourceType sourceType, String effectId,
                             LibrarySetDefinition.EffectOperation operation) {
        // Removes every match whatever its value or maximum, and does nothing when there is no
        // match.
        this.effects.removeIf(effect -> effect.getSourceType() == sourceType && effect.getEffectId().equals(effectId)
                && effect.getOperation() == operation);
    }
}
