// Stand-in for TACZ's com.tacz.guns.api.item.IAmmo: marker type only.
package com.tacz.guns.api.item;

public interface IAmmo {
}
