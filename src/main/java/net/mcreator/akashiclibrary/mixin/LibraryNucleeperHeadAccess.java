/*
 * Exposes the head model box of the Alex's Caves nucleeper model for mod rendering code, and is
 * skipped if that mod is absent.
 */
package net.mcreator.akashiclibrary.mixin;

import com.github.alexmodguy.alexscaves.client.model.NucleeperModel;
import com.github.alexthe666.citadel.client.model.AdvancedModelBox;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

@Pseudo
@Mixin(value = NucleeperModel.class, remap = false)
public interface LibraryNucleeperHeadAccess {
    /**
     * The accessor returns the live model part, not a copy.
     */
    @Accessor("head") AdvancedModelBox akashic$head();
}
