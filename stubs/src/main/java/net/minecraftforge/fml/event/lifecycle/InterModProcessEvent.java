// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.InterModProcessEvent: called members only.
package net.minecraftforge.fml.event.lifecycle;

public class InterModProcessEvent extends ParallelDispatchEvent {
    public InterModProcessEvent() {
    }
}
