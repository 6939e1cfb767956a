// Stand-in for NeoForge's net.neoforged.fml.event.lifecycle.FMLDedicatedServerSetupEvent: called members only.
package net.neoforged.fml.event.lifecycle;

public class FMLDedicatedServerSetupEvent extends ParallelDispatchEvent {
    public FMLDedicatedServerSetupEvent() {
    }
}
