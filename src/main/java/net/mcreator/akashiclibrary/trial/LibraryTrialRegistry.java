/*
 * Registers a trial generator block and its block item under the akashic_library namespace, and
 * ties each item stack to a trial id kept in its custom data. stack builds such an item with a
 * name and lore taken from the trial definition, and id reads the id back. Placing the item on the
 * server is refused when the id has no definition, or when the trial state already tracks 4096
 * runs. Once placed, setPlacedBy passes the position and id to LibraryTrialRuntime. Right-clicking
 * first offers the click to LibraryLostCityTrials and starts the trial only if that call returns
 * false.
 */
package net.mcreator.akashiclibrary.trial;

import com.google.gson.JsonObject;

import java.util.List;

import net.mcreator.akashiclibrary.text.LibraryText;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class LibraryTrialRegistry {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "akashic_library");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "akashic_library");
    public static final DeferredHolder<Block, Block> GENERATOR = BLOCKS.register("trial_generator", Generator::new);
    public static final DeferredHolder<Item, Item> ITEM = ITEMS.register("trial_generator",
            () -> new BlockItem(GENERATOR.get(), new Item.Properties().stacksTo(1)) {
                @Override
                public InteractionResult place(BlockPlaceContext context) {
                    // The definition check runs only on the server. On the client, placement falls
                    // through to the run-limit check and then to super.place.
                    if (!context.getLevel().isClientSide() && LibraryTrialDefinition.get(id(context.getItemInHand())) == null) {
                        // Passing true to displayClientMessage shows the hint in the action bar
                        // rather than in chat.
                        if (context.getPlayer() != null) context.getPlayer().displayClientMessage(LibraryText.literal("시련이 연결되지 않았습니다. /akashic_trial give 명령을 사용하세요."), true);
                        return InteractionResult.FAIL;
                    }
                    // Once 4096 runs are tracked, placement fails without any message to the
                    // player.
                    if (context.getLevel() instanceof ServerLevel level
                            && LibraryTrialState.get(level).runs.size() >= 4096) return InteractionResult.FAIL;
                    return super.place(context);
                }
            });

    /**
     * The id is the AkashicTrial string in the custom data. A stack without custom data reads from
     * CustomData.EMPTY, so the lookup never throws.
     */
    public static String id(ItemStack stack) { return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("AkashicTrial"); }

    /**
     * The id is always stored, even when no definition exists. For an unknown id "x", the name is
     * the prefix followed by "x" and no lore is added.
     */
    public static ItemStack stack(String id) {
        ItemStack stack = new ItemStack((ItemLike) ITEM.get());
        CompoundTag tag = new CompoundTag();
        tag.putString("AkashicTrial", id);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        JsonObject d = LibraryTrialDefinition.get(id);
        stack.set(DataComponents.CUSTOM_NAME, LibraryText.literal("시련 생성기: " + (d == null ? id : LibraryTrialDefinition.text(d, "name", id))));
        // Lore is set only when the definition has a non-blank description.
        if (d != null && !LibraryTrialDefinition.text(d, "description", "").isBlank())
            stack.set(DataComponents.LORE, new ItemLore(List.of(LibraryText.literal(LibraryTrialDefinition.text(d, "description", "")))));
        return stack;
    }

    private static final class Generator extends Block {
        /**
         * Hardness is 5 and blast resistance is 1200, and every state emits light level 7.
         */
        Generator() { super(BlockBehaviour.Properties.of().strength(5F, 1200F).lightLevel(s -> 7)); }

        @Override
        public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
            super.setPlacedBy(level, pos, state, placer, stack);
            // Only the server registers the placed generator with the runtime, and it does so
            // after the vanilla placement handling.
            if (level instanceof ServerLevel server) LibraryTrialRuntime.place(server, pos, id(stack));
        }

        @Override
        protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
            if (level instanceof ServerLevel server && player instanceof ServerPlayer p) {
                if (!LibraryLostCityTrials.interact(server, pos, p)) LibraryTrialRuntime.start(server, pos, p);
            }
            // Reports success on the client and consume on the server, whether or not either
            // handler acted.
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
    }
}
