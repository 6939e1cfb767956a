// Stand-in for TACZ's com.tacz.guns.network.message.ClientMessagePlayerShoot: mixin target only.
package com.tacz.guns.network.message;

public class ClientMessagePlayerShoot {
}
