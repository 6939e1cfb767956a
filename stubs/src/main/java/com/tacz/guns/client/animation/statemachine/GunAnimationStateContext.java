// Stand-in for TACZ's com.tacz.guns.client.animation.statemachine.GunAnimationStateContext: type only.
package com.tacz.guns.client.animation.statemachine;

public class GunAnimationStateContext {
}
