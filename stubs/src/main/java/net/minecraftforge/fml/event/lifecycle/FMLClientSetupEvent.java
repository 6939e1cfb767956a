// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent: called members only.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent() {
    }
}
