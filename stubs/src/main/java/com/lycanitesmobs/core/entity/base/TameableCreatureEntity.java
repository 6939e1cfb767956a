// Stand-in for Lycanites Mobs' com.lycanitesmobs.core.entity.base.TameableCreatureEntity, with one tameable creature
// (lycanitesmobs:ventoraptor) standing for the mod's: a player's right click tames it (setTamed), and taming refreshes
// the creature's stats from its own, dropping the modifiers on its max health and healing it to full.
package com.lycanitesmobs.core.entity.base;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TameableCreatureEntity extends Monster {
    private boolean tamed;

    public static void register() {
        EntityType<TameableCreatureEntity> type = EntityType.Builder.<TameableCreatureEntity>of(TameableCreatureEntity::new, MobCategory.MONSTER)
                .sized(0.9F, 1.8F).build("ventoraptor");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("lycanitesmobs", "ventoraptor"), type);
        DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
    }

    public TameableCreatureEntity(EntityType<? extends TameableCreatureEntity> type, Level level) {
        super(type, level);
    }

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
        getAttribute(Attributes.MAX_HEALTH).removeModifiers();
        setHealth(getMaxHealth());
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (tamed || level().isClientSide) return super.mobInteract(player, hand);
        setTamed(true);
        return InteractionResult.SUCCESS;
    }
}
