/*
 * Applies item enhancement data to combat on the server side. A tag of enhancement values is taken
 * from the held melee weapon, the matching gun, or the Curios spellbook, either when a projectile
 * spawns or when a spell source is captured. That tag then raises damage and lowers armor and
 * spell resistance before a hit, and after the hit it drives lifesteal, knockback, random status
 * procs and extra hits. data(source) picks the tag by source type, and the SOURCES map keeps the
 * tag that incoming() saw so post() reuses it. Extra hits use the PROC damage type, for which the
 * damage handlers return early or get an empty tag, so procs do not chain. A player tick handler
 * keeps transient attribute modifiers in step with the held weapon and the book.
 */
package net.mcreator.akashiclibrary.enhancement;

import com.tacz.guns.api.item.IGun;
import com.tacz.guns.entity.EntityKineticBullet;

import dev.shadowsoffire.apothic_attributes.api.ALObjects;
import dev.shadowsoffire.apothic_attributes.util.AuxDmgTracker;

import io.redspace.ironsspellbooks.api.events.SpellDamageEvent;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.mcreator.akashiclibrary.mixin.EnhancementElementCallbacks;
import net.mcreator.akashiclibrary.port.LibraryAttributes;
import net.mcreator.akashiclibrary.spell.LibraryPureMageRuntime;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.mcreator.akashiclibrary.port.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "akashic_library")
public final class EnhancementCombat {
	/**
	 * Key under which a projectile's persistent data stores the enhancement tag captured when it
	 * spawned.
	 */
	public static final String SNAPSHOT = "akashic_attack_materials";
	/**
	 * Damage type for extra proc hits; handlers recognise it so that a proc never rolls further
	 * enhancement effects.
	 */
	public static final ResourceKey<DamageType> PROC = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("akashic_library", "material_proc"));
	/**
	 * Tags keyed by the damage source object; weak keys let an entry go once nothing else holds
	 * that source, and the synchronized wrapper guards access.
	 */
	private static final Map<DamageSource, CompoundTag> SOURCES = Collections.synchronizedMap(new WeakHashMap<>());

	// Reads the book in the Curios "spellbook" slot through reflection
	public static ItemStack book(Player player) {
		// Curios is reached only through reflection, so a missing class or method falls into the
		// catch and yields an empty stack instead of failing.
		try {
			var optional = (Optional<?>) Class.forName("top.theillusivec4.curios.api.CuriosApi").getMethod("getCuriosInventory", LivingEntity.class).invoke(null, player);
			if (optional.isEmpty())
				return ItemStack.EMPTY;
			Class<?> handler = Class.forName("top.theillusivec4.curios.api.type.capability.ICuriosItemHandler");
			// Slot 0 of the "spellbook" slot type must be active; an inactive slot counts as
			// having no book.
			if (!Boolean.TRUE.equals(handler.getMethod("isSlotActive", String.class, int.class).invoke(optional.get(), "spellbook", 0)))
				return ItemStack.EMPTY;
			var result = (Optional<?>) handler.getMethod("findCurio", String.class, int.class, boolean.class).invoke(optional.get(), "spellbook", 0, false);
			if (result.isEmpty())
				return ItemStack.EMPTY;
			ItemStack stack = (ItemStack) Class.forName("top.theillusivec4.curios.api.SlotResult").getMethod("stack").invoke(result.get());
			// Anything in the slot that is not of kind BOOK is ignored.
			return EnhancementData.kind(stack) == EnhancementMath.Kind.BOOK ? stack : ItemStack.EMPTY;
		} catch (ReflectiveOperationException | LinkageError ignored) {
			return ItemStack.EMPTY;
		}
	}

	/**
	 * With no direct entity, or the player as direct entity, the current book is snapshotted.
	 * Otherwise the tag that projectile() stored on the proxy entity at spawn is copied, so a
	 * spell projectile keeps the book it was cast with.
	 */
	public static void captureSpell(DamageSource source) {
		if (source.getEntity() instanceof Player player && !player.level().isClientSide()) {
			Entity proxy = source.getDirectEntity();
			SOURCES.put(source, proxy == null || proxy == player ? EnhancementData.snapshot(book(player)) : proxy.getPersistentData().getCompound(SNAPSHOT).copy());
		}
	}

	@SubscribeEvent
	public static void projectile(EntityJoinLevelEvent event) {
		// Entities reloaded from disk are skipped so they keep the snapshot from their first
		// spawn; only projectiles owned by players are tagged.
		if (event.getLevel().isClientSide() || event.loadedFromDisk() || !(event.getEntity()instanceof Projectile projectile) || !(projectile.getOwner()instanceof Player player))
			return;
		if (projectile instanceof EntityKineticBullet bullet) {
			ItemStack stack = player.getMainHandItem();
			// A bullet is tagged only when the main-hand gun has the same gun id as the bullet;
			// otherwise it carries no snapshot and its hits read an empty tag.
			if (stack.getItem()instanceof IGun gun && gun.getGunId(stack).equals(bullet.getGunId()))
				event.getEntity().getPersistentData().put(SNAPSHOT, EnhancementData.snapshot(stack));
		} else {
			// Every other player projectile gets the book snapshot, which captureSpell later
			// copies when that projectile is a spell's direct entity.
			event.getEntity().getPersistentData().put(SNAPSHOT, EnhancementData.snapshot(book(player)));
		}
	}

	/**
	 * Order matters: auxiliary, proc and non-player sources get an empty tag first; spells read
	 * the captured tag; bullets read their spawn tag; direct PLAYER_ATTACK hits with a MELEE item
	 * snapshot it now; any other source, such as a plain arrow, gets nothing.
	 */
	private static CompoundTag data(DamageSource source) {
		if (isAuxiliary(source) || source.is(PROC) || !(source.getEntity()instanceof Player player))
			return new CompoundTag();
		if (source instanceof SpellDamageSource)
			return SOURCES.getOrDefault(source, new CompoundTag());
		if (source.getDirectEntity()instanceof EntityKineticBullet bullet)
			return bullet.getPersistentData().getCompound(SNAPSHOT);
		if (source.getDirectEntity() == player && source.is(DamageTypes.PLAYER_ATTACK) && EnhancementData.kind(player.getMainHandItem()) == EnhancementMath.Kind.MELEE)
			return EnhancementData.snapshot(player.getMainHandItem());
		return new CompoundTag();
	}

	private static boolean isAuxiliary(DamageSource source) {
		// A damage type with no registry key gives an empty namespace and so is never treated as
		// auxiliary.
		String namespace = source.typeHolder().unwrapKey().map(k -> k.location().getNamespace()).orElse("");
		return namespace.equals("apothic_attributes") || namespace.equals("apotheosis_modern_ragnarok");
	}

	/**
	 * Fire or cold bonus from a melee weapon, or 0 when the attacker is not a player holding a
	 * MELEE item.
	 */
	public static double meleeElement(LivingEntity attacker, Holder<Attribute> attribute) {
		return attacker instanceof Player && EnhancementData.kind(attacker.getMainHandItem()) == EnhancementMath.Kind.MELEE
				? elementValue(EnhancementData.snapshot(attacker.getMainHandItem()), attribute)
				: 0;
	}

	public static double gunElement(Entity bullet, Holder<Attribute> attribute) {
		return bullet == null ? 0 : elementValue(bullet.getPersistentData().getCompound(SNAPSHOT), attribute);
	}

	/**
	 * Only the fire and cold damage attributes map to enhancement effects; any other attribute
	 * yields 0.
	 */
	private static double elementValue(CompoundTag data, Holder<Attribute> attribute) {
		if (attribute.equals(ALObjects.Attributes.FIRE_DAMAGE))
			return v(data, EnhancementMath.Effect.FIRE);
		if (attribute.equals(ALObjects.Attributes.COLD_DAMAGE))
			return v(data, EnhancementMath.Effect.COLD);
		return 0;
	}

	private static double v(CompoundTag data, EnhancementMath.Effect effect) {
		return EnhancementData.value(data, effect);
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void spellResistance(SpellDamageEvent event) {
		CompoundTag data = data(event.getSpellDamageSource());
		// Penetration is capped at 0.75, so resistance is never fully ignored.
		double penetration = Math.min(0.75, v(data, EnhancementMath.Effect.PENETRATION));
		if (penetration <= 0 || event.getAmount() <= 0)
			return;
		double factor = DamageSources.getResist(event.getEntity(), event.getSpellDamageSource().spell().getSchoolType());
		// When LibraryPureMageRuntime.resistance changes this factor for the caster, penetration
		// is not applied on top.
		if (event.getSpellDamageSource().getEntity()instanceof Player p && LibraryPureMageRuntime.resistance(p, (float) factor) != (float) factor)
			return;
		// Rescales the amount as if the resist multiplier were factor + (1 - factor) * p. Example:
		// factor 0.6, p 0.5 gives 0.8, so 10 becomes 10 * 0.8 / 0.6 = 13.33. Factors of 0, 1 or
		// above are left alone.
		if (factor > 0 && factor < 1)
			event.setAmount((float) (event.getAmount() * (factor + (1 - factor) * penetration) / factor));
	}

	/**
	 * Share of the armor reduction that stays for this hit, for LibraryArmorReductionMixin: armor
	 * break keeps 85 % and penetration cuts it as incoming() does (1 leaves armor unchanged).
	 */
	public static float armorReductionFactor(LivingEntity target, DamageSource source) {
		float factor = target.hasEffect(EnhancementStatus.ARMOR_BREAK) ? 0.85f : 1f;
		CompoundTag data = data(source);
		double p = v(data, EnhancementMath.Effect.PENETRATION);
		// Books never penetrate armor. Example: p 0.3 keeps 0.7 of the reduction; together with
		// armor break that is 0.85 * 0.7 = 0.595.
		if (p > 0 && !data.getString("kind").equals("BOOK"))
			factor *= (float) (1 - Math.min(0.75, p));
		return factor;
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void incoming(LivingIncomingDamageEvent event) {
		if (event.getEntity().level().isClientSide() || event.getSource().is(PROC) || event.getAmount() <= 0)
			return;
		CompoundTag data = data(event.getSource());
		// putIfAbsent keeps a tag already stored by captureSpell; otherwise the tag computed now
		// is stored for post().
		SOURCES.putIfAbsent(event.getSource(), data.copy());
		// Armor break applies to every hit, even when the attacker has no enhancement tag.
		if (event.getEntity().hasEffect(EnhancementStatus.ARMOR_BREAK))
			event.addReductionModifier(DamageContainer.Reduction.ARMOR, (c, reduction) -> reduction * 0.85f);
		if (data.isEmpty())
			return;
		double p = v(data, EnhancementMath.Effect.PENETRATION);
		if (p > 0 && !data.getString("kind").equals("BOOK"))
			event.addReductionModifier(DamageContainer.Reduction.ARMOR, (c, reduction) -> (float) (reduction * (1 - Math.min(0.75, p))));
		// Flat DAMAGE is added before the crit multiplier. Example: 10 + 2 = 12; a crit with
		// CRIT_DAMAGE 0.5 multiplies by 2.0, giving 24.
		double damage = event.getAmount() + v(data, EnhancementMath.Effect.DAMAGE);
		// CRIT_CHANCE is used directly as a probability; a value of 1 or more always crits.
		if (event.getSource().getEntity()instanceof Player player && player.getRandom().nextDouble() < v(data, EnhancementMath.Effect.CRIT_CHANCE))
			damage *= 1.5 + v(data, EnhancementMath.Effect.CRIT_DAMAGE);
		// Clamped before the float cast so a huge product cannot become infinity.
		event.setAmount((float) Math.min(Float.MAX_VALUE, damage));
	}

	@SubscribeEvent
	public static void post(LivingDamageEvent.Post event) {
		// Only hits on a server player's behalf with positive final damage are processed.
		if (event.getNewDamage() <= 0 || event.getSource().is(PROC) || !(event.getSource().getEntity()instanceof ServerPlayer player))
			return;
		// The tag saved by incoming() takes precedence, so the values applied after the hit match
		// those used before it.
		CompoundTag data = SOURCES.getOrDefault(event.getSource(), data(event.getSource()));
		// Spell elemental damage uses the player's own attributes, so it runs even when the tag is
		// empty.
		if (event.getSource()instanceof SpellDamageSource && event.getEntity().isAlive())
			spellElements(event.getEntity(), player, data);
		if (data.isEmpty())
			return;
		// Lifesteal heals the attacker by a share of the final damage: 20 damage with 0.1 heals 2.
		player.heal((float) (event.getNewDamage() * v(data, EnhancementMath.Effect.LIFESTEAL)));
		LivingEntity target = event.getEntity();
		// Knockback and procs need a living target.
		if (!target.isAlive())
			return;
		if (!target.isAlive())
			return;
		if (v(data, EnhancementMath.Effect.KNOCKBACK) > 0) {
			// Passing the vector from target to player pushes the target away from the player.
			target.knockback(v(data, EnhancementMath.Effect.KNOCKBACK), player.getX() - target.getX(), player.getZ() - target.getZ());
		}
		for (EnhancementMath.Effect effect : EnhancementMath.Effect.values()) {
			// Each proc effect rolls on its own, with its value as the chance; AMMO_SAVE is
			// excluded.
			if (!effect.proc || effect == EnhancementMath.Effect.AMMO_SAVE || player.getRandom().nextDouble() >= v(data, effect))
				continue;
			// Power comes from the "powers" sub-tag; a missing entry reads 0, and hit() does
			// nothing for 0.
			double power = data.getCompound("powers").getDouble(effect.name());
			switch (effect) {
				case ECHO, ANNIHILATION -> hit(target, player, power);
				case SLOW -> status(target, MobEffects.MOVEMENT_SLOWDOWN, player);
				case WEAKNESS -> status(target, MobEffects.WEAKNESS, player);
				case GLOW -> status(target, MobEffects.GLOWING, player);
				case BLIND -> status(target, MobEffects.BLINDNESS, player);
				case WITHER -> status(target, MobEffects.WITHER, player);
				case POISON -> status(target, MobEffects.POISON, player);
				case GRIEVOUS -> status(target, EnhancementStatus.GRIEVOUS, player);
				case ARMOR_BREAK -> status(target, EnhancementStatus.ARMOR_BREAK, player);
				case BLEED, RADIATION -> {
					// Owner and power are stored only when the effect actually took hold; dot()
					// reads them every second.
					if (status(target, effect == EnhancementMath.Effect.BLEED ? EnhancementStatus.BLEED : EnhancementStatus.RADIATION, player)) {
						CompoundTag tag = target.getPersistentData();
						tag.putUUID("akashic_dot_" + effect, player.getUUID());
						tag.putDouble("akashic_dot_power_" + effect, power);
					}
				}
				case SHOCKWAVE, LIGHTNING -> {
					// Shockwave reaches 3 blocks and up to 32 victims, lightning 4 blocks and up
					// to 3; the filter excludes the attacker, the target, allies and players, and
					// the distance check trims the box to a sphere.
					double radius = effect == EnhancementMath.Effect.SHOCKWAVE ? 3 : 4;
					int left = effect == EnhancementMath.Effect.SHOCKWAVE ? 32 : 3;
					List<LivingEntity> targets = player.serverLevel()
							.getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(radius),
									e -> e != player && e != target && e.isAlive() && !player.isAlliedTo(e) && !(e instanceof Player)
											&& e.distanceToSqr(target) <= radius * radius);
					targets.sort(Comparator.comparingDouble(e -> e.distanceToSqr(target)));
					for (LivingEntity victim : targets) {
						// left is decremented for every candidate, even one out of line of sight,
						// so the limit counts the nearest candidates, not the hits dealt.
						if (left-- > 0 && target.hasLineOfSight(victim))
							hit(victim, player, power);
					}
				}
				default -> {
				}
			}
		}
	}

	private static boolean status(LivingEntity target, Holder<MobEffect> effect, Player player) {
		// Lasts 80 ticks (4 seconds) at amplifier 0, with visible particles and no icon; returns
		// whether the effect was applied.
		return target.addEffect(new MobEffectInstance(effect, 80, 0, false, true, false), player);
	}

	private static void spellElements(LivingEntity target, ServerPlayer player, CompoundTag data) {
		Holder<Attribute> fire = ALObjects.Attributes.FIRE_DAMAGE;
		Holder<Attribute> cold = ALObjects.Attributes.COLD_DAMAGE;
		AuxDmgTracker.executeWith(target, tracker -> {
			// The snapshot's fire or cold value is added to the player's attribute, scaled through
			// LibraryElementPower, and dealt through the tracker as the matching elemental damage
			// type.
			tracker.attackWith(player, target, ALObjects.DamageTypes.FIRE_DAMAGE, (float) LibraryElementPower.scale(player, fire, player.getAttributeValue(fire) + v(data, EnhancementMath.Effect.FIRE)), EnhancementElementCallbacks::fire);
			tracker.attackWith(player, target, ALObjects.DamageTypes.COLD_DAMAGE, (float) LibraryElementPower.scale(player, cold, player.getAttributeValue(cold) + v(data, EnhancementMath.Effect.COLD)), EnhancementElementCallbacks::cold);
		});
	}

	private static void hit(LivingEntity target, ServerPlayer player, double amount) {
		if (amount > 0 && target.isAlive())
			target.hurt(new DamageSource(player.serverLevel().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(PROC), null, player), (float) amount);
	}

	@SubscribeEvent
	public static void heal(LivingHealEvent event) {
		// Grievous cuts every heal by 30%: 10 becomes 7.
		if (event.getEntity().hasEffect(EnhancementStatus.GRIEVOUS))
			event.setAmount(event.getAmount() * 0.7f);
	}

	@SubscribeEvent
	public static void dot(EntityTickEvent.Post event) {
		// Runs at most once every 20 ticks per entity, using the entity's own tick count.
		if (!(event.getEntity()instanceof LivingEntity target) || !(target.level()instanceof ServerLevel level) || target.tickCount % 20 != 0)
			return;
		for (EnhancementMath.Effect effect : List.of(EnhancementMath.Effect.BLEED, EnhancementMath.Effect.RADIATION)) {
			if (!target.hasEffect(effect == EnhancementMath.Effect.BLEED ? EnhancementStatus.BLEED : EnhancementStatus.RADIATION))
				continue;
			String key = "akashic_dot_" + effect;
			if (target.getPersistentData().hasUUID(key)) {
				ServerPlayer player = level.getServer().getPlayerList().getPlayer(target.getPersistentData().getUUID(key));
				// The owner must be online and in the same level; otherwise that second deals no
				// damage.
				if (player != null && player.level() == level)
					hit(target, player, target.getPersistentData().getDouble("akashic_dot_power_" + effect));
			}
		}
	}

	@SubscribeEvent
	public static void attributes(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		if (player.level().isClientSide())
			return;
		// Holding no MELEE item gives an empty tag, which sets the melee values to 0 and removes
		// their modifiers.
		CompoundTag melee = EnhancementData.kind(player.getMainHandItem()) == EnhancementMath.Kind.MELEE ? EnhancementData.snapshot(player.getMainHandItem()) : new CompoundTag();
		CompoundTag book = EnhancementData.snapshot(book(player));
		// Attack speed is added as a multiple of the base value; the other stats are flat
		// additions.
		attribute(player, "minecraft:generic.attack_speed", "speed", v(melee, EnhancementMath.Effect.ATTACK_SPEED), true);
		attribute(player, "minecraft:player.entity_interaction_range", "reach", v(melee, EnhancementMath.Effect.REACH), false);
		attribute(player, "irons_spellbooks:max_mana", "mana", v(book, EnhancementMath.Effect.MAX_MANA), false);
		attribute(player, "irons_spellbooks:mana_regen", "regen", v(book, EnhancementMath.Effect.MANA_REGEN), false);
		attribute(player, "irons_spellbooks:cast_time_reduction", "cast", v(book, EnhancementMath.Effect.CAST_TIME), false);
		attribute(player, "irons_spellbooks:cooldown_reduction", "cooldown", v(book, EnhancementMath.Effect.COOLDOWN), false);
	}

	private static void attribute(Player player, String key, String name, double value, boolean multiplier) {
		// Attributes absent from the registry, for example when their library is not loaded, are
		// skipped.
		Optional<Holder.Reference<Attribute>> holder = BuiltInRegistries.ATTRIBUTE.getHolder(LibraryAttributes.resolve(ResourceLocation.parse(key)));
		if (holder.isEmpty())
			return;
		AttributeInstance attribute = player.getAttribute(holder.get());
		if (attribute == null)
			return;
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath("akashic_library", "material_" + name);
		AttributeModifier old = attribute.getModifier(id);
		// An unchanged amount returns early, so the modifier is not rebuilt every tick.
		if (old != null && old.amount() == value)
			return;
		attribute.removeModifier(id);
		// A zero value leaves the modifier removed.
		if (value != 0)
			attribute.addTransientModifier(new AttributeModifier(id, value, multiplier ? AttributeModifier.Operation.ADD_MULTIPLIED_BASE : AttributeModifier.Operation.ADD_VALUE));
	}

	private EnhancementCombat() {
	}
}
