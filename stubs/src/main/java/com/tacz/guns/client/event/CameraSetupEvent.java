// Stand-in for TACZ's com.tacz.guns.client.event.CameraSetupEvent: mixin target only.
package com.tacz.guns.client.event;

public class CameraSetupEvent {
}
