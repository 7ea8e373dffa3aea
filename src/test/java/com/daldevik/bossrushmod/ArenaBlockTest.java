/*
 * The single test drives arena placement through one player moved between two levels. It reads
 * each outcome three ways: the block state at the position, BR_Block.getUniqueBlockPosition, and
 * the translation key of the newest action-bar message.
 */
package com.daldevik.bossrushmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevik.bossrushmod.Block.BossrushBlocks;
import com.daldevik.bossrushmod.Block.custom.BR_Block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** The arena block only in the overworld, once per world, freed by breaking, kept across a restart. */
class ArenaBlockTest {

    @Test
    void arenaBlockIsOverworldOnlyAndUnique() throws Exception {
        try (TestHost host = TestHost.boot()) {
            ServerLevel over = host.server.m_129783_();
            ServerLevel nether = host.server.m_129880_(Level.f_46429_);
            BlockState arena = BossrushBlocks.BOSSRUSH_BLOCK.get().m_49966_();
            BlockPos other = new BlockPos(30, 63, -30);
            ServerPlayer p = host.join("p");

            p.m_8999_(nether, 0, 64, 0, 0, 0);
            // Placement in this level is refused and no position is stored for it; the message key
            // differs from the duplicate-placement key checked further down.
            assertFalse(p.placeBlock(TestHost.ARENA, arena));
            assertTrue(nether.m_8055_(TestHost.ARENA).isAir());
            assertNull(BR_Block.getUniqueBlockPosition(nether));
            assertEquals("block.bossrushmod.haveoneblock", lastActionBar(p));

            p.m_8999_(over, 0, 64, 0, 0, 0);
            host.placeArena(p);
            assertFalse(p.placeBlock(other, arena));
            assertTrue(over.m_8055_(other).isAir());
            assertEquals("block.bossrushmod.onlyblock", lastActionBar(p));

            // Reloading saved data checks that the stored position survives, not only the block in
            // the world, so a second block is still refused.
            host.server.restartSavedData();
            assertEquals(TestHost.ARENA, BR_Block.getUniqueBlockPosition(over));
            assertFalse(p.placeBlock(other, arena));

            // Breaking the arena clears the stored position, so the second spot is accepted and
            // becomes the new unique position.
            assertTrue(p.breakBlock(TestHost.ARENA));
            assertTrue(p.placeBlock(other, arena));
            assertEquals(other, BR_Block.getUniqueBlockPosition(over));
        }
    }

    /**
     * Reads only the newest action-bar component and ignores earlier ones; an empty bar would
     * throw.
     */
    private static String lastActionBar(ServerPlayer p) {
        List<Component> bar = p.getActionBar();
        return TestHost.keyOf(bar.get(bar.size() - 1));
    }
}
