// Stand-in for the entity registries of the mods the code names by id only: Spore's infected (the city's Spore
// population), one boss of each Lost City environment's pool (Terra Entity, Cataclysm, Bosses of Mass Destruction,
// Legendary Monsters), OreSpawn's ant (its natural spawns, data/orespawn) and Aquatica's ocean mobs (the ocean spawn
// pack): plain monsters under those ids, with a monster's default attributes; each of these mods is loaded (ModList).
package standin.host;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;

final class NamedModMobs {
    private static final List<String> IDS = List.of("spore:inf_human", "spore:inf_villager", "spore:inf_pillager", "spore:inf_husk",
            "spore:spitter", "spore:leaper", "spore:slasher", "terra_entity:king_slime", "cataclysm:ancient_remnant",
            "bosses_of_mass_destruction:lich", "cataclysm:the_leviathan", "cataclysm:maledictus", "cataclysm:ignis",
            "cataclysm:ender_guardian", "legendary_monsters:cloud_golem", "orespawn:ant", "aquatica:bonefish", "aquatica:horse_cucumber",
            "aquatica:isopod", "aquatica:dragonfish", "aquatica:anglerfish", "aquatica:barreleye", "aquatica:gulper_eel", "aquatica:yeti_crab",
            "aquatica:scaly_foot_gastropod", "aquatica:manglerfish", "aquatica:giant_dragonfish", "aquatica:telescope_leviathan", "aquatica:gomblore");

    private NamedModMobs() {
    }

    static void register() {
        for (String id : IDS) {
            ResourceLocation key = ResourceLocation.parse(id);
            EntityType<Monster> type = EntityType.Builder.<Monster>of((t, level) -> new Monster(t, level) { }, MobCategory.MONSTER)
                    .sized(0.6F, 1.95F).build(key.getPath());
            Registry.register(BuiltInRegistries.ENTITY_TYPE, key, type);
            DefaultAttributes.put(type, Monster.createMonsterAttributes().build());
            net.neoforged.fml.ModList.get().add(key.getNamespace());
        }
    }
}
