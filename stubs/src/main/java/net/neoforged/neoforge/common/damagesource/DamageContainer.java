// Stand-in for NeoForge's net.neoforged.neoforge.common.damagesource.DamageContainer: one hit's damage and its reduction hooks.
package net.neoforged.neoforge.common.damagesource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;

public class DamageContainer {
    private final DamageSource source;
    private final float originalDamage;
    private float newDamage;
    private final Map<Reduction, List<IReductionFunction>> reductionFunctions = new EnumMap<>(Reduction.class);
    private final Map<Reduction, Float> reductions = new EnumMap<>(Reduction.class);

    public DamageContainer(DamageSource source, float originalDamage) {
        this.source = source;
        this.originalDamage = originalDamage;
        this.newDamage = originalDamage;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getOriginalDamage() {
        return originalDamage;
    }

    public float getNewDamage() {
        return newDamage;
    }

    public void setNewDamage(float value) {
        newDamage = value;
    }

    public void addModifier(Reduction type, IReductionFunction function) {
        reductionFunctions.computeIfAbsent(type, t -> new ArrayList<>()).add(function);
    }

    /** Runs the registered functions of this reduction type over the vanilla reduction and stores the result. */
    public float modifyReduction(Reduction type, float reduction) {
        for (IReductionFunction function : reductionFunctions.getOrDefault(type, List.of())) {
            reduction = function.modify(this, reduction);
        }
        reductions.put(type, reduction);
        return reduction;
    }

    public float getReduction(Reduction type) {
        return reductions.getOrDefault(type, 0.0F);
    }

    public enum Reduction {
        INVULNERABILITY, MOB_EFFECTS, ARMOR, ENCHANTMENTS, ABSORPTION
    }

    @FunctionalInterface
    public interface IReductionFunction {
        float modify(DamageContainer container, float reductionIn);
    }
}
