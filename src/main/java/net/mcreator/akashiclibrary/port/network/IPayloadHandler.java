/*
 * Callback that takes one payload together with its context.
 */
package net.mcreator.akashiclibrary.port.network;

@FunctionalInterface
public interface IPayloadHandler<T extends CustomPacketPayload> {
    void handle(T payload, IPayloadContext context);
}
