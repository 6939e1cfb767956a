/*
 * Describes one item set: a fixed internal id, an editable display name and icon item id, up to 27
 * required item ids and a list of effects. Each effect pairs a source type, an id and an operation
 * with a numeric value. addEffect keeps those triples unique within one set. The constructors and
 * setters replace null and blank inputs with defaults, so the getters here never return null.
 */
package net.mcreator.akashiclibrary.set;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class LibrarySetDefinition {

    /**
     * Upper bound on requirements, enforced by addRequirement and also used by the config reader
     * to cap how many array entries it reads.
     */
    public static final int MAX_REQUIREMENTS = 27;

    private final String internalId;
    private String displayName;
    private String iconItemId;

    private final List<String> requirementItemIds = new ArrayList<>();
    private final List<SetEffect> effects = new ArrayList<>();

    public LibrarySetDefinition(String internalId, String displayName, String iconItemId) {
        if (internalId == null || internalId.isBlank()) {
            // A blank id gets a random UUID string, so every definition has a non-blank map key.
            this.internalId = UUID.randomUUID().toString();
        } else {
            this.internalId = internalId;
        }

        this.displayName = displayName == null ? "" : displayName;
        this.iconItemId = iconItemId == null || iconItemId.isBlank()
                ? "minecraft:air"
                : iconItemId;
    }

    /**
     * Builds a set with a freshly generated UUID as its id, the name "New Set" and an
     * "minecraft:air" icon.
     */
    public static LibrarySetDefinition createNew() {
        return new LibrarySetDefinition(
                UUID.randomUUID().toString(),
                "New Set",
                "minecraft:air"
        );
    }

    public String getInternalId() {
        return internalId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconItemId() {
        return iconItemId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName == null ? "" : displayName;
    }

    public void setIconItemId(String iconItemId) {
        this.iconItemId = iconItemId == null || iconItemId.isBlank()
                ? "minecraft:air"
                : iconItemId;
    }

    /**
     * A read-only view of the live list, so later additions show through it, but callers cannot
     * modify it.
     */
    public List<String> getRequirementItemIds() {
        return Collections.unmodifiableList(requirementItemIds);
    }

    public int getRequirementCount() {
        return requirementItemIds.size();
    }

    public boolean addRequirement(String itemId) {
        // Checks run in this order: blank, then full, then duplicate. Each refusal returns false
        // and leaves the list unchanged, and once 27 ids are stored any further id is refused,
        // even a new one.
        if (itemId == null || itemId.isBlank()) {
            return false;
        }

        if (requirementItemIds.size() >= MAX_REQUIREMENTS) {
            return false;
        }

        if (requirementItemIds.contains(itemId)) {
            return false;
        }

        requirementItemIds.add(itemId);
        return true;
    }

    public boolean removeRequirement(String itemId) {
        // Removes at most one entry, which is enough because addRequirement never stores the same
        // id twice.
        return requirementItemIds.remove(itemId);
    }

    public void clearRequirements() {
        requirementItemIds.clear();
    }

    public List<SetEffect> getEffects() {
        return Collections.unmodifiableList(effects);
    }

    public int getEffectCount() {
        return effects.size();
    }

    public boolean addEffect(
            EffectSourceType sourceType,
            String effectId,
            EffectOperation operation,
            double value
    ) {
        if (effectId == null || effectId.isBlank()) {
            return false;
        }

        // A duplicate means the same source type, id and operation; the value is not compared.
        // Adding ATTRIBUTE, an id and ADD_VALUE with 2.0 after the same triple with 5.0 is
        // refused, and 5.0 stays.
        for (SetEffect effect : effects) {
            if (effect.getSourceType() == sourceType
                    && effect.getEffectId().equals(effectId)
                    && effect.getOperation() == operation) {
                return false;
            }
        }

        effects.add(new SetEffect(sourceType, effectId, operation, value));
        return true;
    }

    public boolean removeEffect(
            EffectSourceType sourceType,
            String effectId,
            EffectOperation operation
    ) {
        // Uses the same three-part match as addEffect and returns true if anything was removed.
        return effects.removeIf(effect ->
                effect.getSourceType() == sourceType
                        && effect.getEffectId().equals(effectId)
                        && effect.getOperation() == operation
        );
    }

    public void clearEffects() {
        effects.clear();
    }

    /**
     * Sums the values of effects that match all three keys and returns 0.0 when none match,
     * including for a null effectId.
     */
    public double getTotalEffectValue(
            EffectSourceType sourceType,
            String effectId,
            EffectOperation operation
    ) {
        double total = 0.0D;

        for (SetEffect effect : effects) {
            if (effect.getSourceType() != sourceType) {
                continue;
            }

            if (!effect.getEffectId().equals(effectId)) {
                continue;
            }

            if (effect.getOperation() != operation) {
                continue;
            }

            total += effect.getValue();
        }

        return total;
    }

    public enum EffectSourceType {
        ATTRIBUTE,
        CUSTOM
    }

    public enum EffectOperation {
        ADD_VALUE,
        ADD_MULTIPLIED_BASE,
        ADD_MULTIPLIED_TOTAL
    }

    public static final class SetEffect {
        private final EffectSourceType sourceType;
        private final String effectId;
        private final EffectOperation operation;
        private final double value;
        private final double maximum;

        public SetEffect(
                EffectSourceType sourceType,
                String effectId,
                EffectOperation operation,
                double value
        ) {
            // The four-argument form, which addEffect uses, gives an effect with no maximum.
            this(sourceType, effectId, operation, value, Double.POSITIVE_INFINITY);
        }

        public SetEffect(
                EffectSourceType sourceType,
                String effectId,
                EffectOperation operation,
                double value,
                double maximum
        ) {
            // A null source type becomes CUSTOM, a null operation becomes ADD_VALUE and a null id
            // becomes an empty string.
            this.sourceType = sourceType == null ? EffectSourceType.CUSTOM : sourceType;
            this.effectId = effectId == null ? "" : effectId;
            this.operation = operation == null ? EffectOperation.ADD_VALUE : operation;
            this.value = value;
            // Non-finite limits mean "no maximum"
            this.maximum = Double.isFinite(maximum) ? maximum : Double.POSITIVE_INFINITY;
        }

        public EffectSourceType getSourceType() {
            return sourceType;
        }

        public String getEffectId() {
            return effectId;
        }

        public EffectOperation getOperation() {
            return operation;
        }

        public double getValue() {
            return value;
        }

        public double getMaximum() {
            return maximum;
        }

        /**
         * True only for a finite stored maximum: a limit of 50 gives true, while NaN or either
         * infinity was stored as positive infinity and gives false.
         */
        public boolean hasMaximum() {
            return Double.isFinite(maximum);
        }
    }
}
