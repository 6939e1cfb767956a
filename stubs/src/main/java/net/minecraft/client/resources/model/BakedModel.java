// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel: called members only.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
