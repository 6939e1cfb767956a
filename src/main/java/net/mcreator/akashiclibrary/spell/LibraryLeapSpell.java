/*
 * Provides an instant movement spell limited to players eligible for full burst, berserk or
 * enchant. On cast it keeps a configured fraction of the current velocity and adds a push along
 * the look direction, both read from LibraryLeapConfig. It can then arm fall protection, and it
 * sends the new motion to the client. Cooldown comes from the config file, the maximum level is 1,
 * and it has no mana cost.
 */
package net.mcreator.akashiclibrary.spell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastResult;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;

import java.util.List;
import java.util.Locale;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 도약 — 건슬링거 / 버서커 / 인챈터 전용 이동 주문.
 * 시선 방향으로 몸을 밀어내며, 레벨 없이 쿨타임만 적용된다.
 */
public final class LibraryLeapSpell extends AbstractSpell {
    /**
     * Checked in canBeCastedBy and again in onCast, so an ineligible caster gets no push even if
     * the cast goes ahead.
     */
    public static boolean eligible(Player p) {
        return LibraryFullBurstRuntime.eligible(p) || LibraryBerserkRuntime.eligible(p) || LibraryEnchantRuntime.eligible(p);
    }

    private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("akashic_library", "leap");

    public LibraryLeapSpell() {
        baseManaCost = 0;
        manaCostPerLevel = 0;
        baseSpellPower = 0;
        spellPowerPerLevel = 0;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return ID;
    }

    @Override
    public String getComponentId() {
        return "도약";
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        // The cooldown is read from the config when this default config is built.
        return new DefaultConfig().setMinRarity(SpellRarity.COMMON).setMaxLevel(1)
                .setCooldownSeconds(LibraryLeapConfig.cooldownSeconds())
                .setSchoolResource(LibrarySchoolRegistry.HUNTER_RESOURCE)
                .setAllowCrafting(false)
                .build();
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public CastResult canBeCastedBy(int level, CastSource source, MagicData magicData, Player player) {
        // The base result is checked first, so its failure reason takes priority over the class
        // message.
        CastResult base = super.canBeCastedBy(level, source, magicData, player);
        if (!base.isSuccess()) {
            return base;
        }
        if (!eligible(player)) {
            return new CastResult(CastResult.Type.FAILURE, LibraryText.literal("도약은 건슬링거·버서커·인챈터 전용입니다."));
        }
        return base;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int level, LivingEntity caster) {
        return List.of(
                LibraryText.literal("DEX 계열 전용 · 건슬링거 / 버서커 / 인챈터 · 기본 쿨타임 10초"),
                LibraryText.literal("시선 방향 추진력 " + trim(LibraryLeapConfig.launchPower()) + " · 공중 사용 가능"));
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity caster, CastSource source, MagicData data) {
        if (caster instanceof Player player && eligible(player)) {
            Vec3 look = player.getLookAngle().normalize();
            // Example with defaults 0.25 and 1.35: moving (0.4, 0, 0) while looking straight up
            // gives (0.1, 1.35, 0).
            Vec3 motion = player.getDeltaMovement().scale(LibraryLeapConfig.retainedVelocity())
                    .add(look.scale(LibraryLeapConfig.launchPower()));
            player.setDeltaMovement(motion);
            // Flags the velocity for syncing; server players also get an explicit motion packet
            // below so the client applies it at once.
            player.hurtMarked = true;
            // Resets fall distance so any fall before the cast does not count once the leap lands.
            player.fallDistance = 0.0F;
            if (LibraryLeapConfig.fallDamageImmunity()) {
                LibraryLeapFallProtection.arm(player);
            }
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(serverPlayer));
            }
            // Runs only after a successful leap; an ineligible caster triggers nothing.
            super.onCast(level, spellLevel, caster, source, data);
        }
    }

    /**
     * Whole numbers print without decimals and others with two: 2.0 gives "2", 1.35 gives "1.35".
     */
    private static String trim(double value) {
        return value == Math.rint(value) ? Integer.toString((int) value) : String.format(Locale.ROOT, "%.2f", value);
    }
}
