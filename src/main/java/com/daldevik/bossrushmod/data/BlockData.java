/*
 * Holds one block's position, state and optional block-entity NBT, and converts them to and from a
 * compound. save writes "Pos" as a packed long, "State" through NbtUtils, and "BlockEntity" only
 * when one is present. load reverses this, and falls back to the default state of a "Block" id
 * when "State" is absent.
 */
package com.daldevik.bossrushmod.data;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockData {
    public BlockPos pos;
    public BlockState state;
    public CompoundTag blockEntityTag;

    public BlockData() {}

    public BlockData(BlockPos pos, BlockState state, CompoundTag blockEntityTag) {
        this.pos = pos;
        this.state = state;
        this.blockEntityTag = blockEntityTag;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // The position is packed into one long here and unpacked by m_122022_ in load.
        tag.m_128356_("Pos", pos.m_121878_());
        tag.m_128365_("State", NbtUtils.m_129202_(state));
        // A null block-entity tag is left out entirely, so load then skips the field.
        if (blockEntityTag != null) {
            tag.m_128365_("BlockEntity", blockEntityTag);
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        this.pos = BlockPos.m_122022_(tag.m_128454_("Pos"));

        if (tag.m_128441_("State")) {
            CompoundTag stateTag = tag.m_128469_("State");
            // The state is rebuilt against the block registry's lookup.
            this.state = NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), stateTag);
        } else {
            // 没有方块状态时，按方块名称取默认状态
            String blockId = tag.m_128461_("Block");
            // This fallback handles tags that name a block by id and carry no state.
            Block block = BuiltInRegistries.f_256975_.m_7745_(ResourceLocation.parse(blockId));
            this.state = block.m_49966_();
        }

        // Without this key, blockEntityTag keeps its earlier value, which is null on a fresh
        // instance.
        if (tag.m_128441_("BlockEntity")) {
            this.blockEntityTag = tag.m_128469_("BlockEntity");
        }
    }
}
