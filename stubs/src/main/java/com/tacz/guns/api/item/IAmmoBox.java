// Stand-in for TACZ's com.tacz.guns.api.item.IAmmoBox: marker type only.
package com.tacz.guns.api.item;

public interface IAmmoBox {
}
