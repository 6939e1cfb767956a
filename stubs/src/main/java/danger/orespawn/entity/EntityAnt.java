// Stand-in for OreSpawn's ant (orespawn:ant, danger.orespawn.entity.EntityAnt, in place of the plain monster standing
// there): a player who right-clicks it anywhere but the overworld is taken home to the overworld (mobInteract).
package danger.orespawn.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityAnt extends Monster {
    public static void register() {
        EntityType<EntityAnt> type = EntityType.Builder.<EntityAnt>of(EntityAnt::new, MobCategory.MONSTER).sized(0.6F, 0.4F).build("ant");
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("orespawn", "ant"), type);
        DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
    }

    public EntityAnt(EntityType<? extends EntityAnt> type, Level level) {
        super(type, level);
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (!(player instanceof ServerPlayer traveller) || level().dimension() == Level.OVERWORLD) return super.mobInteract(player, hand);
        ServerLevel home = traveller.server.getLevel(Level.OVERWORLD);
        traveller.teleportTo(home, traveller.getX(), traveller.getY(), traveller.getZ(), traveller.getYRot(), traveller.getXRot());
        return InteractionResult.SUCCESS;
    }
}
