/*
 * Decides whether healing now in progress was started by a registered lifesteal source, by
 * inspecting the call stack. SOURCES maps owner class names to the method names that count.
 * current() walks up to 24 frames, skips this class, the limiter class and the entity heal frames,
 * and passes the first remaining frame to caller(). caller() matches that frame by name. For mixin
 * handlers merged into the player or living-entity classes, it instead looks up the handler's
 * mixin origin through the per-class MERGED cache. MOJMAP lets a readable method name also match
 * its listed alternate name.
 */
package net.mcreator.akashiclibrary.combat;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/** Known lifesteal sources, keyed by owner class and method name, checked against the call stack. */
public final class LifestealSources {
	/**
	 * Maps an owner's binary class name to its accepted method names. It is unmodifiable once the
	 * static block finishes, and matches, mergedMatches and the MERGED cache all read it.
	 */
	public static final Map<String, Set<String>> SOURCES;
	/**
	 * One-way map from a readable name to an alternate name, used only by matches. A frame
	 * reporting "hurtEnemy" therefore also matches an entry listed as "m_7579_", but a frame named
	 * "m_7579_" is never mapped back to "hurtEnemy".
	 */
	private static final Map<String, String> MOJMAP = Map.of("hurtEnemy", "m_7579_", "doPostHurtEffects", "m_7761_",
			"onHitEntity", "m_5790_", "tick", "m_8119_");
	/**
	 * RETAIN_CLASS_REFERENCE is required because caller() calls getDeclaringClass() on frames, and
	 * without this option that call throws UnsupportedOperationException.
	 */
	private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
	private static final ClassValue<Map<String, String>> MERGED = new ClassValue<>() {
		@Override
		protected Map<String, String> computeValue(Class<?> type) {
			Map<String, String> origins = new HashMap<>();
			for (Method method : type.getDeclaredMethods()) {
				MixinMerged annotation = method.getAnnotation(MixinMerged.class);
				// Handlers from mixins that are not SOURCES keys are left out, so caller() gets
				// null for them and rejects the frame.
				if (annotation != null && SOURCES.containsKey(annotation.mixin()))
					origins.put(method.getName(), annotation.mixin());
			}
			return Map.copyOf(origins);
		}
	};
	static {
		// The LinkedHashMap keeps registration order. A second call for the same owner replaces
		// that owner's earlier set instead of merging with it.
		var sources = new LinkedHashMap<String, Set<String>>();
		method(sources, "dev.shadowsoffire.attributeslib.impl.AttributeEvents", "lifeStealOverheal");
		method(sources, "mod.chloeprime.apotheosismodernragnarok.common.eventhandlers.MiscAttributesAdapter",
				"lifeStealOverheal0");
		method(sources, "dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special.LeechBlockBonus",
				"onShieldBlock");
		method(sources, "dev.shadowsoffire.apotheosis.adventure.socket.gem.bonus.special.MageSlayerBonus", "onHurt");
		method(sources, "net.mcreator.akashiclibrary.enhancement.EnhancementCombat", "post");
		method(sources, "artifacts.item.wearable.hands.VampiricGloveItem", "onLivingDamage");
		method(sources, "net.acetheeldritchking.cataclysm_spellbooks.events.ServerEvents",
				"lambda$onLivingDamageEvent$2");
		method(sources, "io.redspace.ironsspellbooks.damage.DamageSources", "postHitEffects");
		method(sources, "io.redspace.ironsspellbooks.entity.spells.devour_jaw.DevourJaw", "applyEffect");
		method(sources, "com.hollingsworth.arsnouveau.common.perk.VampiricPerk", "onPostSpellDamageEvent");
		method(sources, "com.github.alexthe666.alexsmobs.event.ServerEvents", "onLivingDamageEvent");
		method(sources, "com.somakespells.entity.SoulLatchControllerEntity", "release");
		method(sources, "com.somakespells.entity.FuneralBloomBudEntity", "impact");
		method(sources, "net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulBladeEntity",
				"damage");
		method(sources, "net.soulsweaponry.items.abilities.posthit.LifeSteal", "checkAndHeal");
		method(sources, "net.soulsweaponry.mixin.PlayerEntityMixin", "interceptAttack");
		method(sources, "net.soulsweaponry.mixin.LivingEntityMixin", "interceptDismount");
		method(sources, "net.sweenus.simplyswords.item.custom.StarsEdgeSwordItem", "m_7579_");
		method(sources, "net.sweenus.simplyswords.item.custom.SoulrenderSwordItem", "consumeSoulrenderMarks");
		method(sources, "net.sweenus.simplyswords.power.powers.BerserkPower", "postHit");
		method(sources, "net.sweenus.simplyswords.world.WatcherAbilityManager", "applyHuntStrike");
		method(sources, "net.sweenus.simplyswords.world.DreadwhisperAbilityManager", "damageDashTargets");
		method(sources, "net.sweenus.simplyswords.util.AbilityMethods", "tickAbilitySoulAnguish");
		method(sources, "net.sweenus.simplyswords.world.BloodStainManager", "applySurfaceEffects");
		method(sources, "reascer.wom.skill.passive.VampirizeSkill", "lambda$onInitiate$0");
		method(sources, "reascer.wom.skill.weaponpassive.EvilTachiPassive", "lambda$onInitiate$3");
		method(sources, "reascer.wom.skill.weaponinnate.DemonicAscensionSkill", "lambda$onInitiate$1");
		// Varargs let one owner register several methods; here both the lambda and updateContainer
		// count as sources for this owner.
		method(sources, "com.hm.efn.skill.weapon_innate.ScytheSkill", "lambda$onInitiate$3", "updateContainer");
		method(sources, "com.Harbinger.Spore.Sitems.BaseWeapons.SporeWeaponData", "doEntityHurtAfterEffects",
				"abstractMutationBuffs");
		method(sources, "com.Harbinger.Spore.Sentities.Projectile.AbstractGunProjectile", "mutationBuffs");
		method(sources, "com.github.alexthe666.iceandfire.entity.EntityHydraArrow", "m_7761_");
		method(sources, "org.thecelestialworkshop.celestisynth.common.item.weapons.KeresItem", "m_7579_");
		method(sources, "org.thecelestialworkshop.celestisynth.common.entity.projectile.KeresRend", "checkWalls");
		method(sources, "org.thecelestialworkshop.celestisynth.common.entity.projectile.KeresShadow", "m_5790_");
		method(sources, "org.thecelestialworkshop.celestisynth.common.entity.projectile.KeresSlash", "m_5790_");
		method(sources, "org.thecelestialworkshop.celestisynth.common.entity.skillcast.SkillCastKeresSmash",
				"doSmashAttack");
		method(sources, "stepsword.mahoutsukai.tile.boundary.DrainLifeBoundaryMahoujinTileEntity", "giveLife");
		method(sources, "com.gametechbc.traveloptics.effects.CrimsonDescendEffect", "executeShockwave");
		method(sources, "com.gametechbc.traveloptics.effects.vigor_siphon.VigorSiphonHandler", "onDamage",
				"lambda$onDamage$1");
		method(sources, "com.gametechbc.traveloptics.entity.projectiles.stellothorn_projectile.StellothornProjectileEntity",
				"m_8119_");
		method(sources,
				"com.gametechbc.traveloptics.entity.extended_projectiles.ExtendedIgnisFireballEntity",
				"m_5790_");
		method(sources,
				"com.gametechbc.traveloptics.entity.extended_projectiles.ExtendedWitherHowitzerEntity",
				"m_5790_");
		method(sources,
				"com.github.L_Ender.cataclysm.entity.projectile.Ignis_Abyss_Fireball_Entity",
				"m_5790_");
		method(sources,
				"com.github.L_Ender.cataclysm.entity.projectile.Ignis_Fireball_Entity",
				"m_5790_");
		method(sources,
				"com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity",
				"m_5790_");
		method(sources,
				"com.github.L_Ender.cataclysm.entity.projectile.Wither_Howitzer_Entity",
				"m_5790_");
		method(sources,
				"com.github.L_Ender.cataclysm.entity.projectile.Wither_Missile_Entity",
				"m_5790_");
		SOURCES = Collections.unmodifiableMap(sources);
	}
	/**
	 * Set.of throws on a duplicate or null method name, so a bad entry fails class initialisation
	 * instead of being silently dropped.
	 */
	private static void method(Map<String, Set<String>> map, String owner, String... methods) {
		map.put(owner, Set.of(methods));
	}

	/**
	 * Looks up the exact owner name first, then tests the method both as given and through MOJMAP.
	 * For example, a frame with method "onHitEntity" matches an owner whose set holds "m_5790_",
	 * because MOJMAP maps one to the other.
	 */
	public static boolean matches(String owner, String method) {
		Set<String> methods = SOURCES.get(owner);
		return methods != null
				&& (methods.contains(method) || methods.contains(MOJMAP.getOrDefault(method, method)));
	}
	/**
	 * Identifies frames that belong to the limiting and healing machinery itself, so current() can
	 * look past them to the code that started the heal. The contains test skips any generated
	 * method name that embeds "akashic$limitLifesteal".
	 */
	public static boolean infrastructure(String owner, String method) {
		if (owner.equals(LifestealSources.class.getName())
				|| owner.equals("net.mcreator.akashiclibrary.combat.LifestealLimit"))
			return true;
		return owner.equals("net.minecraft.world.entity.LivingEntity")
				&& (method.equals("heal") || method.equals("m_5634_") || method.contains("akashic$limitLifesteal"));
	}

	/**
	 * A method matches when the transformed name equals a listed name or ends with "$" plus that
	 * name. For example, "handler$x$interceptAttack" and "interceptAttack" both match a set
	 * holding interceptAttack, while "xinterceptAttack" does not.
	 */
	public static boolean mergedMatches(String origin, String transformedName) {
		Set<String> methods = SOURCES.get(origin);
		return methods != null && methods.stream()
				.anyMatch(m -> transformedName.equals(m) || transformedName.endsWith("$" + m));
	}

	/**
	 * A direct name match wins first. The merged-handler fallback applies only to Player or
	 * LivingEntity frames whose names end in $interceptAttack or $interceptDismount. There, the
	 * declaring class's MERGED map supplies the mixin origin, and that origin must still list the
	 * method.
	 */
	private static boolean caller(StackWalker.StackFrame frame) {
		if (matches(frame.getClassName(), frame.getMethodName()))
			return true;
		if (!frame.getClassName().equals("net.minecraft.world.entity.player.Player")
				&& !frame.getClassName().equals("net.minecraft.world.entity.LivingEntity"))
			return false;
		if (!frame.getMethodName().endsWith("$interceptAttack")
				&& !frame.getMethodName().endsWith("$interceptDismount"))
			return false;
		String origin = MERGED.get(frame.getDeclaringClass()).get(frame.getMethodName());
		return origin != null && mergedMatches(origin, frame.getMethodName());
	}
	/**
	 * The result rests on a single frame: the first non-infrastructure frame among the top 24. A
	 * listed source sitting below any other frame is not found, and a stack with no such frame
	 * yields false.
	 */
	public static boolean current() {
		return WALKER.walk(frames -> frames.limit(24).filter(f -> !infrastructure(f.getClassName(), f.getMethodName()))
				.findFirst().map(LifestealSources::caller).orElse(false));
	}
	private LifestealSources() {
	}
}
