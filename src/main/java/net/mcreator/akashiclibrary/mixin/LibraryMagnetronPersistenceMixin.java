/*
 * Makes MagnetronEntity save and restore the data of its Monster superclass, plus its
 * hasFormedAttributes flag. It does this by calling the superclass's m_7380_ and m_7378_ on the
 * same tag after the target's own save and load.
 */
package net.mcreator.akashiclibrary.mixin;

import com.github.alexmodguy.alexscaves.server.entity.living.MagnetronEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MagnetronEntity.class)
public abstract class LibraryMagnetronPersistenceMixin extends Monster {
	/**
	 * Tag key for the flag. The prefix keeps it apart from keys the entity writes itself.
	 */
	@Unique private static final String AKASHIC_FORMED_ATTRIBUTES = "AkashicMagnetronFormedAttributes";

	@Shadow(remap = false) private boolean hasFormedAttributes;

	protected LibraryMagnetronPersistenceMixin(EntityType<? extends Monster> type, Level level) {
		super(type, level);
	}

	@Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
	private void akashic$saveLivingState(CompoundTag tag, CallbackInfo ci) {
		// The super call goes to the Monster chain, adding the superclass data to the tag after
		// the target's own fields.
		super.m_7380_(tag);
		tag.m_128379_(AKASHIC_FORMED_ATTRIBUTES, this.hasFormedAttributes);
	}

	@Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
	private void akashic$loadLivingState(CompoundTag tag, CallbackInfo ci) {
		// Loading stops unless "Health" and "Attributes" both exist with the type ids checked
		// here, so tags without that data are never passed to the superclass reader.
		if (!tag.m_128425_("Health", 99) || !tag.m_128425_("Attributes", 9))
			return;
		super.m_7378_(tag);
		// The flag is only overwritten when its key exists with type id 1. Otherwise, the value
		// from the target's own read stays.
		if (tag.m_128425_(AKASHIC_FORMED_ATTRIBUTES, 1))
			this.hasFormedAttributes = tag.m_128471_(AKASHIC_FORMED_ATTRIBUTES);
		this.m_6210_();
	}
}
