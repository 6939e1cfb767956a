// Stand-in for player-animator's dev.kosmx.playerAnim.api.TransformType: called members only.
package dev.kosmx.playerAnim.api;

public enum TransformType {
    POSITION, ROTATION, BEND, SCALE
}
