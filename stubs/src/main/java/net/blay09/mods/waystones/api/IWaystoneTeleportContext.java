// Stand-in for Waystones' net.blay09.mods.waystones.api.IWaystoneTeleportContext: called members only.
package net.blay09.mods.waystones.api;

public interface IWaystoneTeleportContext {
    IWaystone getTargetWaystone();
}
