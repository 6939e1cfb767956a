// Stand-in for NeoForge's net.neoforged.fml.event.lifecycle.FMLClientSetupEvent: called members only.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent() {
    }
}
