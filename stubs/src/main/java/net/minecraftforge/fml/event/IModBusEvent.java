// Stand-in for Forge's net.minecraftforge.fml.event.IModBusEvent: marks events posted on a mod bus.
package net.minecraftforge.fml.event;

public interface IModBusEvent extends net.neoforged.fml.event.IModBusEvent {
}
