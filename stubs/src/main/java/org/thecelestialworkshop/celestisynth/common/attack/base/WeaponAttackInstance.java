// Stand-in for Celestisynth's org.thecelestialworkshop.celestisynth.common.attack.base.WeaponAttackInstance: a weapon
// skill begun by its weapon, started (baseStart), then run each server tick (baseTickSkill) for its duration, then
// stopped (baseStop). Crescentia's barrage (celestisynth:crescentia, used) strikes the living things within 3 blocks of
// its player for 5 (indirect magic by the player) on its fifth tick.
package org.thecelestialworkshop.celestisynth.common.attack.base;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.neoforged.bus.api.IEventBus;

public class WeaponAttackInstance {
    private static final List<WeaponAttackInstance> RUNNING = new ArrayList<>();
    public final Player player;
    public final ItemStack stack;
    private final int duration;
    private int ticks;

    public WeaponAttackInstance(Player player, ItemStack stack, int duration) {
        this.player = player;
        this.stack = stack;
        this.duration = duration;
    }

    /** Celestisynth's ticking of the running skills at the end of each server tick. */
    public static void register(IEventBus gameBus) {
        gameBus.addListener((TickEvent.ServerTickEvent event) -> {
            if (event.phase != TickEvent.Phase.END) return;
            for (WeaponAttackInstance attack : List.copyOf(RUNNING)) {
                attack.baseTickSkill();
                if (++attack.ticks >= attack.duration) {
                    RUNNING.remove(attack);
                    attack.baseStop();
                }
            }
        });
    }

    /** Begins the skill. */
    public void begin() {
        baseStart();
        RUNNING.add(this);
    }

    public void baseStart() {
    }

    public void baseTickSkill() {
        if (ticks != 4) return;
        for (LivingEntity target : player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(3.0), target -> target != player))
            target.hurt(player.damageSources().source(DamageTypes.INDIRECT_MAGIC, null, player), 5.0F);
    }

    public void baseStop() {
    }
}
