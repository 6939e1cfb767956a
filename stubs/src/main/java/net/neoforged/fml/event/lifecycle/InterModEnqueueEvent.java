// Stand-in for NeoForge's net.neoforged.fml.event.lifecycle.InterModEnqueueEvent: called members only.
package net.neoforged.fml.event.lifecycle;

public class InterModEnqueueEvent extends ParallelDispatchEvent {
    public InterModEnqueueEvent() {
    }
}
