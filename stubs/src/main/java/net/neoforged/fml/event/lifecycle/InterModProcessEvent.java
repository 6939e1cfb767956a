// Stand-in for NeoForge's net.neoforged.fml.event.lifecycle.InterModProcessEvent: called members only.
package net.neoforged.fml.event.lifecycle;

public class InterModProcessEvent extends ParallelDispatchEvent {
    public InterModProcessEvent() {
    }
}
