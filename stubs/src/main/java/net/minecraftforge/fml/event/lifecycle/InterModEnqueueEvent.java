// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent: called members only.
package net.minecraftforge.fml.event.lifecycle;

public class InterModEnqueueEvent extends ParallelDispatchEvent {
    public InterModEnqueueEvent() {
    }
}
