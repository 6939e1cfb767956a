/*
 * Scales melee damage and keeps player attributes in step with stats and armor sets, through two
 * NeoForge event handlers. A hit dealt directly by a player, and not tagged as spell damage, is
 * scaled by the configured melee percent, then a possible critical roll, then the profession
 * multiplier. Each server-side player tick removes and re-adds transient modifiers under fixed
 * ids, so bonuses are replaced rather than stacked. Configured set attributes get modifier ids
 * derived from a hash, which removeConfiguredSetAttributeEffects reuses to strip one set, and both
 * paths clamp health down to the new maximum.
 */
package net.mcreator.akashiclibrary.util;

import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.Optional;

import net.mcreator.akashiclibrary.profession.LibraryProfessionSystem;
import net.mcreator.akashiclibrary.set.LibrarySetConfigManager;
import net.mcreator.akashiclibrary.set.LibrarySetDefinition;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class LibraryStatEffects {
	/**
	 * Each id names one transient modifier; onPlayerTick removes by id before adding, so a bonus
	 * is replaced each tick instead of accumulating.
	 */
	private static final ResourceLocation DEX_ATTACK_SPEED_ID = ResourceLocation.fromNamespaceAndPath("akashic_library", "dex_attack_speed");
	private static final ResourceLocation INT_SPELL_POWER_ID = ResourceLocation.fromNamespaceAndPath("akashic_library", "int_spell_power");
	private static final ResourceLocation INT_MAX_MANA_ID = ResourceLocation.fromNamespaceAndPath("akashic_library", "int_max_mana");
	private static final ResourceLocation LUK_COOLDOWN_REDUCTION_ID = ResourceLocation.fromNamespaceAndPath("akashic_library", "luk_cooldown_reduction");
	private static final ResourceLocation LUK_CAST_TIME_REDUCTION_ID = ResourceLocation.fromNamespaceAndPath("akashic_library", "luk_cast_time_reduction");
	private static final ResourceLocation WOOD_SET_MAX_HEALTH_ID = ResourceLocation.fromNamespaceAndPath("akashic_library", "wood_set_max_health");

	private LibraryStatEffects() {
	}

	@SubscribeEvent
	public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
		// Spell damage returns early, so only non-spell hits get the melee scaling below.
		if (event.getSource() instanceof SpellDamageSource)
			return;
		if (event.getSource().getEntity() instanceof Player player) {
			// The player must also be the direct source, which leaves out hits delivered through
			// another entity such as an arrow the player shot.
			if (event.getSource().getDirectEntity() != player)
				return;

			int str = 0;
			float damage = event.getAmount();
			double configuredMeleePercent = LibraryDynamicStatEffects.getCustomValue(player, "akashic_library:melee_damage_percent");
			// A zero percent is skipped; otherwise 25 gives damage × 1.25 and -20 gives × 0.8.
			if (configuredMeleePercent != 0)
				damage *= (float) (1 + configuredMeleePercent / 100);
			// STR: flat bonus every 100 points plus +0.1% percentage damage per point
			if (str > 0) {
				// One flat point per full 100 strength, added before the percentage: strength 250
				// gives flat 2 and multiplier 1.25, so 10 damage becomes (10 + 2) × 1.25 = 15.
				double flatDamage = Math.floor(str / 100.0);
				double multiplier = 1 + (str * 0.001D);
				damage = (float) ((damage + flatDamage) * multiplier);
			}

			// LUK: critical hit chance and excess-luck critical damage scaling
			int luk = 0;
			// The configured chance is stored as a percent and becomes a 0–1 fraction here.
			double configuredCriticalChance = LibraryDynamicStatEffects.getCustomValue(player, "akashic_library:critical_chance") / 100;
			if (luk > 0 || configuredCriticalChance > 0) {
				// Capped at 0.95: luck 100 plus a configured 20% gives 0.5 + 0.2 = 0.7.
				double criticalChance = Math.min((luk * 0.005) + configuredCriticalChance, 0.95);
				boolean critical = player.getRandom().nextDouble() < criticalChance;
				if (critical) {
					// Only luck above 120 raises critical damage: luck 170 leaves 50 excess, so
					// 1.5 + 0.01 = 1.51, and a configured critical damage of 30 makes it 1.81.
					int excessLuk = Math.max(luk - 120, 0);
					double criticalMultiplier = 1.5D + (excessLuk * 0.0002D) + (LibraryDynamicStatEffects.getCustomValue(player, "akashic_library:critical_damage") / 100);
					damage = (float) (damage * criticalMultiplier);
				}
			}
			// Applied last, so the profession multiplier scales the total after any critical.
			damage *= (float) LibraryProfessionSystem.meleeFinalMultiplier(player);

			event.setAmount(damage);
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		// Attribute modifiers are changed only on the server side.
		if (player.level().isClientSide())
			return;

		AttributeInstance maxHealth = player.getAttribute(Attributes.MAX_HEALTH);
		if (maxHealth != null) {
			// Removed first so a lost or changed set bonus does not linger; a bonus of zero or
			// less leaves no modifier.
			maxHealth.removeModifier(WOOD_SET_MAX_HEALTH_ID);
			double setHealthBonus = LibrarySetBonusHelper.getMaxHealthBonus(player);
			if (setHealthBonus > 0) {
				maxHealth.addTransientModifier(new AttributeModifier(WOOD_SET_MAX_HEALTH_ID, setHealthBonus, AttributeModifier.Operation.ADD_VALUE));
			}
		}
		// Runs after the set health bonus is in place, so its health clamp sees that bonus.
		applyConfiguredSetAttributeEffects(player);

		// DEX: attack speed multiplier
		AttributeInstance attackSpeed = player.getAttribute(Attributes.ATTACK_SPEED);
		if (attackSpeed != null) {
			int dex = 0;
			attackSpeed.removeModifier(DEX_ATTACK_SPEED_ID);
			if (dex > 0) {
				double bonus = dex * 0.0003D;
				// ADD_MULTIPLIED_TOTAL scales the final value: dexterity 1000 gives 0.3, i.e.
				// attack speed × 1.3.
				attackSpeed.addTransientModifier(new AttributeModifier(DEX_ATTACK_SPEED_ID, bonus, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
			}
		}

		// INT: spell power multiplier + mana bonus
		int intelligence = 0;

		// Iron's Spellbooks attributes are looked up by id at runtime; when the registry lacks
		// one, its block is skipped.
		ResourceLocation spellPowerLoc = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spell_power");
		Optional<Holder.Reference<Attribute>> spellPowerHolder = BuiltInRegistries.ATTRIBUTE.getHolder(spellPowerLoc);
		if (spellPowerHolder.isPresent()) {
			AttributeInstance spellPower = player.getAttribute(spellPowerHolder.get());
			if (spellPower != null) {
				spellPower.removeModifier(INT_SPELL_POWER_ID);
				if (intelligence > 0) {
					double bonus = intelligence * 0.001D; // +0.1% spell power per point
					spellPower.addTransientModifier(new AttributeModifier(INT_SPELL_POWER_ID, bonus, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
				}
			}

			// LUK: magic cooldown / cast-time reduction
			int luk = 0;
			// Nested inside the spell power check, so cooldown and cast-time reduction are handled
			// only when spell power is registered.
			ResourceLocation cooldownReductionLoc = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cooldown_reduction");
			Optional<Holder.Reference<Attribute>> cooldownHolder = BuiltInRegistries.ATTRIBUTE.getHolder(cooldownReductionLoc);
			if (cooldownHolder.isPresent()) {
				AttributeInstance cooldownReduction = player.getAttribute(cooldownHolder.get());
				if (cooldownReduction != null) {
					cooldownReduction.removeModifier(LUK_COOLDOWN_REDUCTION_ID);
					if (luk > 0) {
						// Luck 100 adds 0.5 to the reduction; luck 190 or more hits the 0.95 cap.
						double bonus = Math.min(luk * 0.005D, 0.95D); // +0.5% reduction per point, capped at 95%
						cooldownReduction.addTransientModifier(new AttributeModifier(LUK_COOLDOWN_REDUCTION_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
					}
				}
			}

			ResourceLocation castTimeReductionLoc = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "cast_time_reduction");
			Optional<Holder.Reference<Attribute>> castTimeHolder = BuiltInRegistries.ATTRIBUTE.getHolder(castTimeReductionLoc);
			if (castTimeHolder.isPresent()) {
				AttributeInstance castTimeReduction = player.getAttribute(castTimeHolder.get());
				if (castTimeReduction != null) {
					castTimeReduction.removeModifier(LUK_CAST_TIME_REDUCTION_ID);
					if (luk > 0) {
						double bonus = Math.min(luk * 0.005D, 0.95D);
						castTimeReduction.addTransientModifier(new AttributeModifier(LUK_CAST_TIME_REDUCTION_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
					}
				}
			}
		}

		// Outside the spell power check, so max mana is handled whenever its own attribute exists.
		ResourceLocation maxManaLoc = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "max_mana");
		Optional<Holder.Reference<Attribute>> maxManaHolder = BuiltInRegistries.ATTRIBUTE.getHolder(maxManaLoc);
		if (maxManaHolder.isPresent()) {
			AttributeInstance maxMana = player.getAttribute(maxManaHolder.get());
			if (maxMana != null) {
				maxMana.removeModifier(INT_MAX_MANA_ID);
				if (intelligence > 0) {
					double bonus = intelligence * 0.5D; // +0.5 mana per point
					maxMana.addTransientModifier(new AttributeModifier(INT_MAX_MANA_ID, bonus, AttributeModifier.Operation.ADD_VALUE));
				}
			}
		}
	}

	/**
	 * Unparseable ids, unregistered attributes and attributes the player lacks are skipped per
	 * effect, so one bad config entry does not stop the rest.
	 */
	private static void applyConfiguredSetAttributeEffects(Player player) {
		for (LibrarySetDefinition definition : LibrarySetConfigManager.getAllSets()) {
			boolean unlocked = LibrarySetBonusHelper.isSetUnlocked(player, definition.getInternalId());
			for (LibrarySetDefinition.SetEffect effect : definition.getEffects()) {
				if (effect.getSourceType() != LibrarySetDefinition.EffectSourceType.ATTRIBUTE)
					continue;

				ResourceLocation attributeId = ResourceLocation.tryParse(effect.getEffectId());
				if (attributeId == null)
					continue;

				Optional<Holder.Reference<Attribute>> attributeHolder = BuiltInRegistries.ATTRIBUTE.getHolder(attributeId);
				if (attributeHolder.isEmpty())
					continue;

				AttributeInstance attribute = player.getAttribute(attributeHolder.get());
				if (attribute == null)
					continue;

				ResourceLocation modifierId = getConfiguredSetModifierId(definition, effect);
				attribute.removeModifier(modifierId);
				// Removal comes before the unlock check, so a set that is no longer unlocked loses
				// its modifier on the next tick; zero or non-finite values add nothing.
				if (unlocked && effect.getValue() != 0 && Double.isFinite(effect.getValue())) {
					attribute.addTransientModifier(new AttributeModifier(modifierId, effect.getValue(), toMinecraftOperation(effect.getOperation())));
				}
			}
		}

		// Clamps current health when a removed or reduced modifier drops the maximum below it.
		if (player.getHealth() > player.getMaxHealth())
			player.setHealth(player.getMaxHealth());
	}

	/**
	 * Uses the same derived ids as the tick path; if the set is still unlocked, the next tick adds
	 * the modifiers back. A null player or definition does nothing.
	 */
	public static void removeConfiguredSetAttributeEffects(Player player, LibrarySetDefinition definition) {
		if (player == null || definition == null)
			return;

		for (LibrarySetDefinition.SetEffect effect : definition.getEffects()) {
			if (effect.getSourceType() != LibrarySetDefinition.EffectSourceType.ATTRIBUTE)
				continue;

			ResourceLocation attributeId = ResourceLocation.tryParse(effect.getEffectId());
			if (attributeId == null)
				continue;

			Optional<Holder.Reference<Attribute>> attributeHolder = BuiltInRegistries.ATTRIBUTE.getHolder(attributeId);
			if (attributeHolder.isEmpty())
				continue;

			AttributeInstance attribute = player.getAttribute(attributeHolder.get());
			if (attribute != null)
				attribute.removeModifier(getConfiguredSetModifierId(definition, effect));
		}
		if (player.getHealth() > player.getMaxHealth())
			player.setHealth(player.getMaxHealth());
	}

	private static ResourceLocation getConfiguredSetModifierId(LibrarySetDefinition definition, LibrarySetDefinition.SetEffect effect) {
		// Joins set id, effect id and operation, e.g. "set1|ns:attr|ADD_VALUE"; the unsigned hex
		// of its String hash forms the path, so an effect maps to the same id every tick. The
		// value is not part of the key, so a changed value reuses the id.
		String key = definition.getInternalId() + "|" + effect.getEffectId() + "|" + effect.getOperation().name();
		return ResourceLocation.fromNamespaceAndPath("akashic_library", "configured_set_" + Integer.toUnsignedString(key.hashCode(), 16));
	}

	private static AttributeModifier.Operation toMinecraftOperation(LibrarySetDefinition.EffectOperation operation) {
		// Maps each of the config's three operations one-to-one onto Minecraft's operation.
		return switch (operation) {
			case ADD_VALUE -> AttributeModifier.Operation.ADD_VALUE;
			case ADD_MULTIPLIED_BASE -> AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
			case ADD_MULTIPLIED_TOTAL -> AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
		};
	}

}
