// Stand-in for TACZ's com.tacz.guns.client.event.RenderCrosshairEvent: mixin target only.
package com.tacz.guns.client.event;

public class RenderCrosshairEvent {
}
