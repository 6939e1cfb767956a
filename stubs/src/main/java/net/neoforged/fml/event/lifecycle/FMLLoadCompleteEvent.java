// Stand-in for NeoForge's net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent: called members only.
package net.neoforged.fml.event.lifecycle;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
    public FMLLoadCompleteEvent() {
    }
}
