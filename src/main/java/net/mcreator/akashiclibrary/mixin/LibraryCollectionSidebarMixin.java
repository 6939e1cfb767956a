/*
 * Turns one sidebar button of a client library mod, the one whose id is
 * akashic_library:collection_lock, into the toggle for LibraryCollectionLockUI's edit mode. Each
 * hook first checks that id, so every other sidebar button keeps its original click, visibility
 * and tooltip behaviour.
 */
package net.mcreator.akashiclibrary.mixin;

import java.util.List;
import java.util.function.Consumer;

import net.mcreator.akashiclibrary.client.library.LibraryCollectionLockUI;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "dev.ftb.mods.ftblibrary.sidebar.SidebarButton", remap = false)
public abstract class LibraryCollectionSidebarMixin {
	@Shadow
	public abstract ResourceLocation getId();

	/**
	 * Compares the string form of the shadowed getId, which comes from the target class, with the
	 * fixed lock id.
	 */
	@Unique
	private boolean akashic$isLock() {
		return getId().toString().equals("akashic_library:collection_lock");
	}

	@Inject(method = "onClicked", at = @At("HEAD"), cancellable = true, remap = false)
	private void akashic$click(boolean shift, CallbackInfo ci) {
		// Clicking the lock button toggles edit mode instead of running the button's own action,
		// whether or not shift is held.
		if (akashic$isLock()) {
			LibraryCollectionLockUI.toggle();
			ci.cancel();
		}
	}

	@Inject(method = "isVisible", at = @At("RETURN"), cancellable = true, remap = false)
	private void akashic$visible(CallbackInfoReturnable<Boolean> ci) {
		// Applied at RETURN, so the original visibility stands unless this is the lock button and
		// the client field checked here does not hold an InventoryScreen; it can hide the button
		// but never reveal it.
		if (akashic$isLock() && !(Minecraft.m_91087_().f_91080_ instanceof InventoryScreen)) {
			ci.setReturnValue(false);
		}
	}

	@Inject(method = "getTooltipHandler", at = @At("RETURN"), cancellable = true, remap = false)
	private void akashic$tooltip(CallbackInfoReturnable<Consumer<List<String>>> ci) {
		if (akashic$isLock()) {
			// The handler reads isEditing each time it runs, not when it is created, so the ON or
			// OFF it appends follows the current edit state; a second line gives usage help.
			ci.setReturnValue(lines -> {
				lines.add("도감 잠금 편집: " + (LibraryCollectionLockUI.isEditing() ? "ON" : "OFF"));
				lines.add("클릭: 편집 전환 · ON에서 아이템 클릭: 잠금/해제");
			});
		}
	}
}
