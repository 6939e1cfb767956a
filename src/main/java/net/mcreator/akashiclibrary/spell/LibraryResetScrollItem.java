/*
 * This is a stackable (16) consumable item that, after a 32-tick bow-style hold, resets a server
 * player's stat build. The use method only starts the hold, and finishUsingItem does the work on
 * the server. It first migrates legacy stats, then checks the persistent tag for any nonzero
 * dynamic stat other than luk. If there is none, it shows the "empty" message and keeps the item.
 * Otherwise it zeroes every dynamic stat key, spent points and the four legacy variables, drops
 * the build lock, strips stat effects and resets the profession. It then clamps health, consumes
 * one item outside creative, sets a cooldown and pushes a stats sync to the client.
 */
package net.mcreator.akashiclibrary.spell;

import java.util.List;

import net.mcreator.akashiclibrary.network.AkashicLibraryModVariables;
import net.mcreator.akashiclibrary.network.LibraryRequestStatsSyncPayload;
import net.mcreator.akashiclibrary.profession.LibraryProfessionSystem;
import net.mcreator.akashiclibrary.stat.LibraryStatConfigManager;
import net.mcreator.akashiclibrary.util.LibraryDynamicStatEffects;
import net.mcreator.akashiclibrary.util.LibraryStatsHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;

public final class LibraryResetScrollItem extends Item {
    public LibraryResetScrollItem() { super(new Item.Properties().stacksTo(16).rarity(Rarity.RARE)); }

    @Override public int getUseDuration(ItemStack s, LivingEntity e) { return 32; }
    @Override public UseAnim getUseAnimation(ItemStack s) { return UseAnim.BOW; }
    @Override public InteractionResultHolder<ItemStack> use(Level l, Player p, InteractionHand h) {
        // A dead player gets a fail result and no hold starts.
        if (!p.isAlive()) return InteractionResultHolder.fail(p.getItemInHand(h));
        // Starting the hold makes the game call finishUsingItem once the 32-tick duration elapses.
        p.startUsingItem(h);
        return InteractionResultHolder.consume(p.getItemInHand(h));
    }
    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Client-side calls and non-player entities get the stack back untouched.
        if (!(entity instanceof ServerPlayer p) || !p.isAlive()) return stack;
        // Legacy data is migrated before the check so that migrated values count when deciding
        // whether anything can be reset.
        LibraryStatsHelper.migrateLegacyStats(p);
        CompoundTag tag = p.getPersistentData();
        boolean changed = false;
        // Luk is left out of this test, so a player whose only nonzero stat is luk gets the empty
        // message, but once a reset goes ahead, the loop below zeroes luk too.
        for (String key : tag.getAllKeys()) if (key.startsWith("akashic_library_dynamic_stat_") && !key.equals("akashic_library_dynamic_stat_luk") && tag.getInt(key) != 0) changed = true;
        if (!changed) { p.displayClientMessage(Component.translatable("item.akashic_library.reset_scroll.empty"), true); return stack; }
        // The loop walks a copy of the key set, so the tag is not iterated while putInt writes
        // into it.
        for (String key : new java.util.ArrayList<>(tag.getAllKeys())) if (key.startsWith("akashic_library_dynamic_stat_")) tag.putInt(key, 0);
        LibraryStatsHelper.setSpentPoints(p, 0);
        p.getPersistentData().remove("akashic_library_build_lock");
        var legacy = p.getData(AkashicLibraryModVariables.PLAYER_VARIABLES);
        // The chained assignment sets all four legacy stats to 0.0, and markSyncDirty flags the
        // variables for syncing.
        legacy.Library_LUK = legacy.Library_INT = legacy.Library_DEX = legacy.Library_STR = 0.0; legacy.markSyncDirty();
        // Effects are removed for every configured stat definition, not only those that were
        // nonzero.
        for (var d : LibraryStatConfigManager.getAll()) LibraryDynamicStatEffects.removeEffects(p, d);
        LibraryProfessionSystem.reset(p);
        // Health is clamped to the maximum after the effects are removed, so 40 health with the
        // maximum now 20 becomes 20.
        p.setHealth(Math.min(p.getHealth(), p.getMaxHealth()));
        // Creative players keep the scroll, but the cooldown below still applies.
        if (!p.getAbilities().instabuild) stack.shrink(1);
        p.getCooldowns().addCooldown(this, 20);
        // The sync payload is sent so the client shows the cleared stats.
        PacketDistributor.sendToPlayer(p, LibraryRequestStatsSyncPayload.createSync(p));
        p.displayClientMessage(Component.translatable("item.akashic_library.reset_scroll.done"), false);
        return stack;
    }
    /**
     * The tooltip always shows two translated lines.
     */
    @Override public void appendHoverText(ItemStack s, TooltipContext c, List<Component> l, TooltipFlag f) { l.add(Component.translatable("item.akashic_library.reset_scroll.tip")); l.add(Component.translatable("item.akashic_library.reset_scroll.keep")); }
}
