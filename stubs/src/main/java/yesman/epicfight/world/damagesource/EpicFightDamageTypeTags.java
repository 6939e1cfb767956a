// Stand-in for Epic Fight's yesman.epicfight.world.damagesource.EpicFightDamageTypeTags: called members only.
package yesman.epicfight.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public final class EpicFightDamageTypeTags {
    public static final TagKey<DamageType> GUARD_PUNCTURE = TagKey.create(Registries.DAMAGE_TYPE,
            new ResourceLocation("epicfight", "guard_puncture"));

    private EpicFightDamageTypeTags() {
    }
}
