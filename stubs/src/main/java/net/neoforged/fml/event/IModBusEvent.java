// Stand-in for NeoForge's net.neoforged.fml.event.IModBusEvent: marks events posted on a mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
