/*
 * Implements a reusable stone that must be held on right-click for 60 ticks before
 * LibraryExploration.useStone runs on the server. Starting a use checks two cooldown guards: a
 * game-time stamp in the player's persistent data and the item cooldown. While held, a twelve-cell
 * progress bar is shown, and releasing early reports cancellation. Finishing re-checks both
 * guards, attempts the move, and on success sets both guards to 200 ticks. The stack is returned
 * unchanged every time, so it is never consumed.
 */
package net.mcreator.akashiclibrary.exploration;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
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

public final class ExplorationStoneItem extends Item {
    /**
     * Persistent-data key holding the game time from which the stone may be used again.
     */
    private static final String READY = "akashic_exploration_stone_ready";
    /**
     * Hold duration in ticks, which is 3 seconds at 20 ticks per second, matching the messages.
     */
    private static final int CHARGE_TICKS = 60;

    public ExplorationStoneItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the server checks cooldowns and sends messages; on the client the hold simply
        // starts.
        if (player instanceof ServerPlayer serverPlayer) {
            long now = serverPlayer.m_20194_().m_129783_().m_46467_();
            if (serverPlayer.getPersistentData().m_128454_(READY) > now
                    || serverPlayer.m_36335_().m_41519_(this)) {
                serverPlayer.m_5661_(Component.m_237113_("이동석 재사용 대기 중입니다."), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            serverPlayer.m_5661_(Component.m_237113_("이동 준비 · 3.0초 유지하세요 (손을 떼면 취소)"), true);
        }
        // Reached only when the server path was not blocked; this begins the timed hold that ends
        // either in completion or in early release.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return CHARGE_TICKS;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remaining) {
        if (entity instanceof ServerPlayer serverPlayer && remaining > 0 && remaining % 5 == 0) {
            // Each five elapsed ticks fill one cell; with 30 ticks remaining, (60-30)/5 = 6 cells
            // are filled and 6 left empty, and the label shows 1.5.
            int filled = Math.max(0, Math.min(12, (CHARGE_TICKS - remaining) / 5));
            String bar = "■".repeat(filled) + "□".repeat(12 - filled);
            serverPlayer.m_5661_(Component.m_237113_("이동 준비 ["
                    + bar + "] " + String.format(Locale.ROOT, "%.1f", remaining / 20.0D)
                    + "초 · 놓으면 취소"), true);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int remaining) {
        // A positive remaining count means the hold ended before the full 60 ticks.
        if (entity instanceof ServerPlayer serverPlayer && remaining > 0) {
            serverPlayer.m_5661_(Component.m_237113_("이동이 취소되었습니다."), true);
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof ServerPlayer serverPlayer) {
            long now = serverPlayer.m_20194_().m_129783_().m_46467_();
            // Both guards are checked again because a cooldown may have been set during the
            // three-second hold.
            if (serverPlayer.getPersistentData().m_128454_(READY) <= now
                    && !serverPlayer.m_36335_().m_41519_(this)) {
                if (LibraryExploration.useStone(serverPlayer)) {
                    // Cooldowns are set only after a successful move, for 200 ticks (10 seconds),
                    // so a failed attempt can be retried immediately.
                    serverPlayer.getPersistentData().m_128356_(READY, now + 200L);
                    serverPlayer.m_36335_().m_41524_(this, 200);
                    serverPlayer.m_5661_(Component.m_237113_("이동 완료"), true);
                } else {
                    serverPlayer.m_5661_(Component.m_237113_("이동할 수 없습니다. 잠시 후 다시 시도하세요."), true);
                }
            } else {
                serverPlayer.m_5661_(Component.m_237113_("이동석 재사용 대기 중입니다."), true);
            }
        }
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, Level context, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237113_("우클릭 3초 유지: 탐험 차원 입장 / 출발 위치로 귀환"));
        lines.add(Component.m_237113_("누르는 동안 진행도 표시 · 중간에 놓으면 취소"));
        lines.add(Component.m_237113_("영구 사용 · 소모 및 내구도 없음 · 재사용 10초"));
        lines.add(Component.m_237113_("매일 한국 시간 오전 6시 초기화 · 건축물/보관함 보존 안 됨").m_130940_(ChatFormatting.GOLD));
    }
}
