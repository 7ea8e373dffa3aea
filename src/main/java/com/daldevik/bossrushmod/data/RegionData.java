/*
 * Groups a region's center position with its list of BlockData entries. Saves them as a
 * "CenterPos" long and a "Blocks" list of compounds, one per block, in list order.
 */
package com.daldevik.bossrushmod.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class RegionData {
    public BlockPos centerPos;
    public List<BlockData> blocks = new ArrayList<>();

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // centerPos must be set before saving; a null here throws when m_121878_ is called.
        tag.m_128356_("CenterPos", centerPos.m_121878_());

        ListTag blocksList = new ListTag();
        for (BlockData blockData : blocks) {
            blocksList.add(blockData.save());
        }
        tag.m_128365_("Blocks", blocksList);

        return tag;
    }

    public void load(CompoundTag tag) {
        this.centerPos = BlockPos.m_122022_(tag.m_128454_("CenterPos"));

        ListTag blocksList = tag.m_128437_("Blocks", 10); // 10 = CompoundTag type
        // load appends to the existing blocks, so it should be called on a fresh instance to avoid
        // doubled entries.
        for (int i = 0; i < blocksList.size(); i++) {
            BlockData blockData = new BlockData();
            blockData.load(blocksList.m_128728_(i));
            this.blocks.add(blockData);
        }
    }
}
