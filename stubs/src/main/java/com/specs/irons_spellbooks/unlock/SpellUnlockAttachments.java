// Stand-in for specs_irons_spellbooks' com.specs.irons_spellbooks.unlock.SpellUnlockAttachments: called members only.
package com.specs.irons_spellbooks.unlock;

import java.util.function.Supplier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class SpellUnlockAttachments {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "specs_irons_spellbooks");

    public static final Supplier<AttachmentType<SpellUnlockData>> UNLOCKS =
            ATTACHMENTS.register("spell_unlocks", () -> AttachmentType.builder(SpellUnlockData::new).build());

    public static void register(IEventBus bus) {
        ATTACHMENTS.register(bus);
    }

    private SpellUnlockAttachments() {
    }
}
