// Stand-in for Alex's Caves' com.github.alexmodguy.alexscaves.client.sound.UnlimitedPitch: a marker for sounds whose pitch is not clamped.
package com.github.alexmodguy.alexscaves.client.sound;

public interface UnlimitedPitch {
}
