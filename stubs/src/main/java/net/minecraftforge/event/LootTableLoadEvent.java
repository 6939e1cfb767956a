// Stand-in for Forge's net.minecraftforge.event.LootTableLoadEvent: called members only.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;

public class LootTableLoadEvent extends net.minecraftforge.eventbus.api.Event implements net.neoforged.bus.api.ICancellableEvent {
    private final ResourceLocation name;
    private LootTable table;

    public LootTableLoadEvent(ResourceLocation name, LootTable table) {
        this.name = name;
        this.table = table;
    }

    public ResourceLocation getName() {
        return name;
    }

    public LootTable getTable() {
        return table;
    }

    public void setTable(LootTable value) {
        this.table = value;
    }

}
