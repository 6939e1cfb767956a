/*
 * Gives operators a test command that rebuilds the caller's collection from the first N visible
 * registry items, or from none on reset confirm. The first run moves the real collected and
 * set-completed entries into a backup tag. The collection is then rebuilt through
 * LibraryCollectionHelper, set rewards and collection skills are checked again, and the client is
 * resynced with a clear marker, each registered item id and a stats payload. Reset also relocks
 * the spells tied to LibraryCollectionSkills rules when the spellbooks mod is loaded.
 */
package net.mcreator.akashiclibrary.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.specs.irons_spellbooks.unlock.SpellUnlockCapabilities;
import com.specs.irons_spellbooks.unlock.SpellUnlockData;
import com.specs.irons_spellbooks.unlock.UnlockNetworking;

import java.util.HashSet;

import net.mcreator.akashiclibrary.network.LibraryCollectionSyncPayload;
import net.mcreator.akashiclibrary.network.LibraryRequestStatsSyncPayload;
import net.mcreator.akashiclibrary.port.network.PacketDistributor;
import net.mcreator.akashiclibrary.profession.LibraryCollectionSkills;
import net.mcreator.akashiclibrary.util.LibraryCollectionHelper;
import net.mcreator.akashiclibrary.util.LibraryCollectionSetRewards;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "akashic_library")
public final class LibraryCollectionTestCommand {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent e) {
        // set takes a non-negative count, while reset needs the extra confirm literal and always
        // rebuilds with a count of 0.
        e.getDispatcher().register(Commands.m_82127_("akashic_collection_test")
                .requires(s -> s.m_6761_(2))
                .then(Commands.m_82127_("set").then(Commands.m_82129_("count", IntegerArgumentType.integer(0))
                        .executes(c -> set(c.getSource().m_81375_(), IntegerArgumentType.getInteger(c, "count"), false))))
                .then(Commands.m_82127_("reset").then(Commands.m_82127_("confirm")
                        .executes(c -> set(c.getSource().m_81375_(), 0, true)))));
    }

    private static int set(ServerPlayer p, int count, boolean reset) {
        int total = LibraryCollectionHelper.getTotalItemCount();
        // A count above the number of collectible items is rejected before any data is touched.
        // For example, with 500 collectible items, set 600 only sends the limit message and
        // returns 0.
        if (count > total) {
            p.m_213846_(Component.m_237113_("최대 등록 수는 " + total + "개입니다."));
            return 0;
        }

        // Move the current collection and set-completion entries into a backup tag before rebuilding
        CompoundTag tag = p.getPersistentData();
        CompoundTag backup = new CompoundTag();
        // The loop runs over a copy of the key set because matching keys are removed from the same
        // tag inside it.
        for (String key : new HashSet<>(tag.m_128431_())) {
            if (key.startsWith("akashic_library_collected_")
                    || key.startsWith("akashic_library_set_completed_")) {
                // Each matching entry is copied into the backup before it is removed from the live
                // tag.
                backup.m_128365_(key, tag.m_128423_(key).m_6426_());
                tag.m_128473_(key);
            }
        }
        // Only the first run writes this backup, so a later run keeps the earlier real collection
        // instead of saving the test data.
        if (!tag.m_128441_("akashic_collection_test_backup")) {
            tag.m_128365_("akashic_collection_test_backup", backup);
        }

        int added = 0;
        // Walks the item registry in its own order and registers the first count items that pass
        // isVisibleInCollection. With a count of 0, the break fires on the first visible item and
        // the collection stays empty.
        for (Item item : BuiltInRegistries.f_257033_) {
            if (!LibraryCollectionHelper.isVisibleInCollection(item)) continue;
            if (added >= count) break;
            LibraryCollectionHelper.registerIdentity(p, BuiltInRegistries.f_257033_.m_7981_(item).toString());
            added++;
        }

        // Only the reset path touches spells. For each collection-skill rule, its spell's tier is
        // set to 0 and the spell is marked locked, then applyAccessAndSync pushes the change. The
        // set path leaves learned spells alone.
        if (reset && ModList.get().isLoaded("specs_irons_spellbooks")) {
            SpellUnlockData data = SpellUnlockCapabilities.get(p);
            for (LibraryCollectionSkills.Rule r : LibraryCollectionSkills.RULES) {
                ResourceLocation id = new ResourceLocation(r.spell());
                data.setUnlockedTier(id, 0);
                data.setSpellUnlocked(id, false);
            }
            UnlockNetworking.applyAccessAndSync(p);
        }

        // Rewards and skills are checked again after the rebuild, so they match the new collection
        // size.
        LibraryCollectionSetRewards.checkAll(p);
        LibraryCollectionSkills.check(p);

        // The clear marker goes first so the client drops its old list before the per-item
        // messages arrive. The stats payload is sent last.
        PacketDistributor.sendToPlayer(p, new LibraryCollectionSyncPayload("__clear__"));
        for (Item item : BuiltInRegistries.f_257033_) {
            if (LibraryCollectionHelper.isRegistered(p, item)) {
                PacketDistributor.sendToPlayer(p, new LibraryCollectionSyncPayload(BuiltInRegistries.f_257033_.m_7981_(item).toString()));
            }
        }
        PacketDistributor.sendToPlayer(p, LibraryRequestStatsSyncPayload.createSync(p));

        p.m_213846_(Component.m_237113_("테스트 도감: " + added + "개. " + (reset
                ? "도감 해금 스킬 5종 학습도 초기화했습니다. 기초 스킬은 유지됩니다."
                : "실제 등록 데이터를 변경했습니다.")));
        return 1;
    }
}
