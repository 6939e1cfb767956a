// Stand-in for Curios' top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler: called members only.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
