// Stand-in for Minecraft's net.minecraft.advancements.Advancement (1.21 record form): called members only.
package net.minecraft.advancements;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public record Advancement(Optional<ResourceLocation> parent, Optional<DisplayInfo> display) {
}
