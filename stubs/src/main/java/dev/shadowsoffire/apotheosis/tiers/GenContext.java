// Stand-in for Apotheosis' (NeoForge 1.21) dev.shadowsoffire.apotheosis.tiers.GenContext: called members only.
package dev.shadowsoffire.apotheosis.tiers;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public record GenContext(RandomSource rand, WorldTier tier, Player player, BlockPos pos) {
    public static GenContext forPlayerAtPos(RandomSource rand, Player player, BlockPos pos) {
        return new GenContext(rand, WorldTier.getTier(player), player, pos);
    }

    public static GenContext forLoot(LootContext context) {
        Player player = findPlayer(context);
        return new GenContext(context.m_230907_(), WorldTier.getTier(player), player, null);
    }

    /** The loot context's entity, when it is a player. */
    public static Player findPlayer(LootContext context) {
        Entity entity = context.m_78953_(LootContextParams.f_81455_);
        return entity instanceof Player player ? player : null;
    }
}
