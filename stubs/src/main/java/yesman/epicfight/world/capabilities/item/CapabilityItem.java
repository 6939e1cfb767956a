// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.item.CapabilityItem: called members only.
package yesman.epicfight.world.capabilities.item;

public class CapabilityItem {
}
