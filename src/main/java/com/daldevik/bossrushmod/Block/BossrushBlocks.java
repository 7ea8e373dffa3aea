/*
 * Declares the "bossrush" block register and its single entry, which becomes a real block only
 * after BossrushMod attaches the register to the mod bus.
 */
package com.daldevik.bossrushmod.Block;

import com.daldevik.bossrushmod.Block.custom.BR_Block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's blocks: the arena block.
 */
public class BossrushBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "bossrush");

    /**
     * The supplier runs during block registration, so BOSSRUSH_BLOCK.get() is valid only after
     * that point.
     */
    public static final RegistryObject<Block> BOSSRUSH_BLOCK = BLOCKS.register("bossrush_block",
            () -> new BR_Block(BlockBehaviour.Properties.m_284310_()));
}
