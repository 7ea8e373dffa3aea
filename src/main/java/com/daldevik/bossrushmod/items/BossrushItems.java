/*
 * Declares the item register with two entries. The scroll's use handler opens the screen on only
 * one side and returns a holder whose flag repeats that same test. The block item wraps the arena
 * block, so it depends on the block register being filled first.
 */
package com.daldevik.bossrushmod.items;

import com.daldevik.bossrushmod.Block.BossrushBlocks;
import com.daldevik.bossrushmod.screen.custom.Challenge_Screen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's items: the challenge scroll, which opens the challenge screen on the client when
 * used, and the arena block's item.
 */
public class BossrushItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "bossrush");

    public static final RegistryObject<Item> CHALLENGE_SCROLL = ITEMS.register("challenge_scroll",
            () -> new Item(new Item.Properties()) {
                @Override
                public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
                    if (level.m_5776_()) {
                        Challenge_Screen.open();
                    }
                    // The held stack is returned unchanged, and the flag argument reuses the side
                    // check above, so the two sides report different results for the same use.
                    return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
                }
            });

    /**
     * BOSSRUSH_BLOCK.get() is called inside the supplier, which Forge runs after blocks are
     * registered; calling it at class load would fail.
     */
    public static final RegistryObject<Item> BOSSRUSH_BLOCK = ITEMS.register("bossrush_block",
            () -> new BlockItem(BossrushBlocks.BOSSRUSH_BLOCK.get(), new Item.Properties()));
}
