// Stand-in for NeoForge's net.neoforged.neoforgespi.language.IModInfo.
package net.neoforged.neoforgespi.language;

public interface IModInfo extends net.minecraftforge.forgespi.language.IModInfo {
}
