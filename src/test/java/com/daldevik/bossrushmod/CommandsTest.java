/*
 * Boots a host from a given config text and runs /bossrush subcommands either from the console or
 * from a joined player. Results are compared by message text and colour. Reload is checked twice:
 * a good file must reach both the config and the arena's static field, and a bad file must be
 * rejected while both keep their values.
 */
package com.daldevik.bossrushmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevik.bossrushmod.config.Config;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** /bossrush info, reload, validate and tpauditorium. */
class CommandsTest {

    @Test
    void infoShowsTheConfigToOpsAndIsHiddenFromPlayers() throws Exception {
        try (TestHost host = TestHost.boot("""
                [Boss_Rush_Config.difficulty_1]
                boss_01 = ["minecraft:wither"]
                [Boss_Rush_Config.other]
                random_littleboss = ["minecraft:spider", "minecraft:blaze"]
                boss_Coordinates = [1, 2, 3]
                audience_Coordinates = [4, 5, 6]
                """)) {
            // The 1 and 2 in the expected lines match the single boss_01 entry and the two
            // random_littleboss entries; the two coordinate lists are echoed as written.
            host.server.runCommand(host.server.createCommandSourceStack(), "/bossrush info");
            assertEquals(List.of("=== BossRush 配置信息 ===", "BOSS 数量: 1", "随机小怪数量: 2",
                    "竞技场坐标: [1, 2, 3]", "观众坐标: [4, 5, 6]", "使用 /bossrush reload 重载配置"),
                    host.server.getConsoleMessages().stream().map(Component::getString).toList());
            ServerPlayer p = host.join("p");
            // A joined player, without the console's permission, gets the generic unknown-command
            // reply, so the subcommand is hidden rather than refused.
            p.runCommand("/bossrush info");
            assertEquals(List.of("Unknown or incomplete command"), p.chat());
        }
    }

    @Test
    void reloadHandsAGoodFileToTheArenaAndKeepsTheOldValuesOnABadOne() throws Exception {
        try (TestHost host = TestHost.boot(TestHost.ARENA_CONFIG)) {
            Files.writeString(host.configFile(), "[Boss_Rush_Config.other]\nboss_Coordinates = [5, 70, -5]\n");
            assertLast(host, "✅ BossRush 配置已成功重载!", ChatFormatting.GREEN, "/bossrush reload");
            // The reload must also update the arena's static copy, which is read here through
            // StartTest.staticField.
            assertEquals(List.of(5, 70, -5), StartTest.staticField("boss_Coordinates"));

            // A boss_healthy list of three values fails validation, so this reload is rejected.
            Files.writeString(host.configFile(),
                    "[Boss_Rush_Config.other]\nboss_Coordinates = [9, 9, 9]\nboss_healthy = [1, 2, 3]\n");
            MutableComponent m = assertLast(host, null, ChatFormatting.RED, "/bossrush reload");
            assertTrue(m.getString().startsWith("❌ 重载配置失败"), m.getString());
            // After the failed reload, the health list keeps its five default values and the
            // coordinates stay at the last good reload; 9, 9, 9 is applied nowhere.
            assertEquals(List.of(100, 300, 1000, 5000, 10000), Config.HEALTHY.get());
            assertEquals(List.of(5, 70, -5), Config.ARENA.get());
            assertEquals(List.of(5, 70, -5), StartTest.staticField("boss_Coordinates"));
        }
    }

    @Test
    void validateReportsPassAndFail() throws Exception {
        try (TestHost host = TestHost.boot()) {
            assertLast(host, "✅ BossRush 配置验证通过", ChatFormatting.GREEN, "/bossrush validate");
            // Setting the live value to three entries is enough to fail validation, with no file
            // change.
            Config.HEALTHY.set(List.of(1, 2, 3));
            assertLast(host, "❌ BossRush 配置验证失败，详情见日志", ChatFormatting.RED, "/bossrush validate");
        }
    }

    @Test
    void tpauditoriumMovesThePlayerToTheAudienceInTheOverworld() throws Exception {
        try (TestHost host = TestHost.boot(TestHost.ARENA_CONFIG)) {
            ServerPlayer p = host.join("p");
            // The player starts in another level at 1, 80, 1, so the command has to switch levels
            // as well as move the player.
            p.m_8999_(host.server.m_129880_(Level.f_46429_), 1, 80, 1, 0, 0);
            p.runCommand("/bossrush tpauditorium");
            assertSame(host.server.m_129783_(), p.m_9236_());
            assertEquals(List.of(100.0, 64.0, 100.0), List.of(p.getX(), p.getY(), p.getZ()));
            assertTrue(TestHost.received(p, "instruction.bossrushmod.tpauditorium"));
        }
    }

    /** Runs the command from the console; its last message has this text (unless null) and colour. */
    private static MutableComponent assertLast(TestHost host, String text, ChatFormatting colour, String command) {
        // Only the last console message is checked, so earlier lines from the same command are
        // ignored.
        host.server.runCommand(host.server.createCommandSourceStack(), command);
        List<Component> out = host.server.getConsoleMessages();
        MutableComponent m = (MutableComponent) out.get(out.size() - 1);
        // A null text skips the exact-text check, for messages whose tail varies, as with the
        // failed reload.
        if (text != null) {
            assertEquals(text, m.getString());
        }
        assertEquals(colour, m.getFormatting());
        return m;
    }
}
