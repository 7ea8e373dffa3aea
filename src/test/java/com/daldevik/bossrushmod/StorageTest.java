package com.daldevik.bossrushmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevik.bossrushmod.Block.BossrushBlocks;
import com.daldevik.bossrushmod.Block.custom.BR_Block;
import com.daldevik.bossrushmod.data.BRPlayer_list;
import com.daldevik.bossrushmod.data.BlockData;
import com.daldevik.bossrushmod.data.RegionData;
import com.daldevik.bossrushmod.data.RegionStorage;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Region storage and roster storage across a save and reload. */
class StorageTest {

    @Test
    void regionStorageKeepsBlocksAcrossARestartAndReadsOldKeysAndBlockIds() throws Exception {
        try (TestHost host = TestHost.boot()) {
            ServerLevel over = host.server.m_129783_();
            BlockPos center = new BlockPos(12, -60, -5);
            BlockState state = BossrushBlocks.BOSSRUSH_BLOCK.get().m_49966_().m_61124_(BR_Block.HAS_DATA, true);
            CompoundTag nbt = new CompoundTag();
            nbt.m_128359_("id", "minecraft:chest");
            nbt.m_128405_("Count", 3);
            RegionData data = new RegionData();
            data.centerPos = center;
            data.blocks.add(new BlockData(new BlockPos(13, -61, -6), state, nbt));
            data.blocks.add(new BlockData(new BlockPos(-1, 70, 2), Blocks.STONE.m_49966_(), null));
            RegionStorage storage = RegionStorage.get(over);
            storage.saveRegionData(center, data);
            assertTrue(storage.m_77764_());

            host.server.restartSavedData();
            RegionData back = RegionStorage.get(over).getRegionData(center);
            assertEquals(center, back.centerPos);
            assertEquals(2, back.blocks.size());
            BlockData b = back.blocks.get(0);
            assertEquals(List.of(new BlockPos(13, -61, -6), state, nbt), List.of(b.pos, b.state, b.blockEntityTag));
            b = back.blocks.get(1);
            assertEquals(List.of(new BlockPos(-1, 70, 2), Blocks.STONE.m_49966_()), List.of(b.pos, b.state));
            assertNull(b.blockEntityTag);

            CompoundTag entry = new CompoundTag();
            entry.m_128356_("Pos", new BlockPos(4, -5, 7).m_121878_());
            entry.m_128359_("Block", "minecraft:stone");
            ListTag blocks = new ListTag();
            blocks.add(entry);
            CompoundTag region = new CompoundTag();
            region.m_128356_("CenterPos", new BlockPos(4, -5, 6).m_121878_());
            region.m_128365_("Blocks", blocks);
            CompoundTag regions = new CompoundTag();
            regions.m_128365_("(4, -5, 6)", region);
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("Regions", regions);
            b = RegionStorage.load(tag).getRegionData(new BlockPos(4, -5, 6)).blocks.get(0);
            assertEquals(List.of(new BlockPos(4, -5, 7), Blocks.STONE.m_49966_()), List.of(b.pos, b.state));
        }
    }

    @Test
    void rosterKeepsItsUuidsInOrderAcrossARestart() throws Exception {
        try (TestHost host = TestHost.boot()) {
            ServerLevel over = host.server.m_129783_();
            host.server.restartSavedData();
            BRPlayer_list list = BRPlayer_list.get(over);
            assertFalse(list.m_77764_());
            UUID a = UUID.randomUUID();
            UUID b = UUID.randomUUID();
            list.addUUID(a);
            assertTrue(list.m_77764_());
            list.addUUID(b);

            host.server.restartSavedData();
            assertEquals(List.of(a, b), BRPlayer_list.get(over).getUUIDs());
        }
    }
}
