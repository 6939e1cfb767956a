/*
 * Sorts a damage type id into three fixed sets and from that, plus the attacker and context flags,
 * decides whether the hit may be dodged.
 */
package net.mcreator.akashiclibrary.integration.epic;

import java.util.Set;

/**
 * Damage-source rules that prevent dodging ordinary environment and periodic
 * damage while direct attacks can still be evaded.
 */
public final class DodgeDamagePolicy {
	private DodgeDamagePolicy() {
	}

	public static final Set<String> ENVIRONMENT = Set.of("minecraft:fall", "minecraft:drown", "minecraft:starve", "minecraft:in_wall", "minecraft:cramming", "minecraft:fly_into_wall", "minecraft:out_of_world", "minecraft:generic_kill", "minecraft:outside_border", "minecraft:dry_out", "minecraft:stalagmite", "minecraft:falling_block", "minecraft:falling_anvil", "minecraft:cactus", "minecraft:sweet_berry_bush", "mekanism:radiation", "alexscaves:radiation", "alexscaves:acid", "create:crush", "create:fan_fire", "create:fan_lava", "create:mechanical_drill", "create:mechanical_saw", "amendments:boiling");
	/**
	 * Periodic damage ids that are never dodgeable, even when an attacker is present.
	 */
	public static final Set<String> ONGOING = Set.of("minecraft:wither", "forge:poison", "neoforge:poison", "soulsweapons:bleed", "attributeslib:bleeding", "spore:mycelium_overtake", "spore:acid", "spore:radiation", "spore:radiation_damage", "aquamirae:crystallization", "irons_spellbooks:heartstop");
	/**
	 * canDodge treats these exactly like ENVIRONMENT; they are simply listed in their own set.
	 */
	public static final Set<String> AMBIGUOUS = Set.of("minecraft:generic", "minecraft:freeze", "minecraft:on_fire", "minecraft:in_fire", "minecraft:lava", "minecraft:hot_floor");

	/**
	 * Order matters: a null type, an active effect tick or an ONGOING type refuse before any other
	 * check. ENVIRONMENT and AMBIGUOUS types are dodgeable only with an attacker or inside a
	 * direct-attack scope, and any unlisted type is dodgeable. Example: minecraft:fall with no
	 * attacker and no direct attack gives false, the same inside a direct attack gives true, and
	 * minecraft:wither gives false even with an attacker.
	 */
	public static boolean canDodge(String type, boolean attacker, boolean effectTick, boolean directAttack) {
		if (type == null || effectTick || ONGOING.contains(type))
			return false;
		if (ENVIRONMENT.contains(type))
			return attacker || directAttack;
		if (AMBIGUOUS.contains(type))
			return attacker || directAttack;
		return true;
	}
}
