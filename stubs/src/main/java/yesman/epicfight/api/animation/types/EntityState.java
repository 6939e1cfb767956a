// Stand-in for Epic Fight's entity state (what an entity's current animation allows): called members only.
package yesman.epicfight.api.animation.types;

import java.util.function.Function;

import net.minecraft.world.damagesource.DamageSource;
import yesman.epicfight.api.utils.AttackResult;

public class EntityState {
    public static final EntityState DEFAULT = new EntityState(source -> AttackResult.ResultType.SUCCESS);

    private final Function<DamageSource, AttackResult.ResultType> attackResult;

    public EntityState(Function<DamageSource, AttackResult.ResultType> attackResult) {
        this.attackResult = attackResult;
    }

    public AttackResult.ResultType attackResult(DamageSource source) {
        return attackResult.apply(source);
    }
}
