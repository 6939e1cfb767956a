// Stand-in for Apotheosis' (Forge 1.20.1) dev.shadowsoffire.apotheosis.adventure.socket.gem.Gem: called members only.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;

public class Gem {
}
