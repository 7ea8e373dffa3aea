package com.daldevik.bossrushmod;

import static com.daldevik.bossrushmod.TestHost.received;
import static org.junit.jupiter.api.Assertions.*;

import com.daldevik.bossrushmod.data.BRPlayer_list;
import com.daldevik.bossrushmod.screen.custom.More_Screen;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** The team lobby and the team challenge. */
class TeamChallengeTest {
    static final int ADD = 170, START = 254;

    @Test
    void lobbyJoinsLeavesShowsNamesCyclesDifficultyAndStartsForTheRoster() throws Exception {
        try (TestHost host = TestHost.boot(TestHost.ARENA_CONFIG)) {
            ServerPlayer a = host.join("A"), b = host.join("B"), c = host.join("C");
            host.placeArena(a);
            Minecraft ca = lobby(a), cb = lobby(b), cc = lobby(c);
            click(ca, ADD);
            click(cb, ADD);
            click(cc, ADD);
            assertEquals(shown("A", "B", "C"), names(cc));
            cb.click(0, 0); // a click beside every button keeps the join
            click(cb, ADD); // the second click leaves
            assertEquals(shown("A", "C"), names(ca));
            cc.pressEscape(); // Esc leaves and closes
            assertNull(cc.f_91080_);
            assertEquals(shown("A"), names(ca));
            click(cb, ADD); // a third click joins again
            assertEquals(shown("A", "B"), names(cb));

            Set<String> labels = new HashSet<>();
            for (int i = 0; i < 5; i++) {
                ca.click(212, 115);
                labels.add(label(ca));
            }
            assertEquals(Set.of("Easy", "Normal", "Hard", "Hell", "Fierce"), labels);

            lobby(c);
            click(ca, START);
            assertNull(ca.f_91080_);
            assertNull(cb.f_91080_);
            assertInstanceOf(More_Screen.class, cc.f_91080_);
            for (ServerPlayer p : List.of(a, b)) {
                TestHost.assertAt(p, 0, 64, 0);
                assertEquals(GameType.ADVENTURE, p.getGameMode());
            }
            TestHost.assertAt(c, 200, 64, 206);
        }
    }

    @Test
    void fierceTeamWinWarnsEveryMemberReturnsThemInTurnAndPaysEach() throws Exception {
        try (TestHost host = TestHost.boot(TestHost.ARENA_CONFIG + """
                [Boss_Rush_Config.difficulty_5]
                boss_05 = ["minecraft:zombie"]
                bonus_05 = ["minecraft:diamond"]
                bonus_number_05 = [2]
                """)) {
            ServerPlayer a = host.join("A"), b = host.join("B");
            start(host, "Fierce", a, b);
            host.tickUntil(() -> boss(host) != null, 150);
            LivingEntity boss = boss(host);
            assertEquals(20 + 10000 * 0.8 * 2, boss.m_21233_(), 0.01);
            for (ServerPlayer p : List.of(a, b)) {
                assertTrue(received(p, "block.bossrushmod.onlybossbuildtime_05"), p.getName());
                assertTrue(received(p, "block.bossrushmod.onlybossbuildtime_10"), p.getName());
            }
            assertFalse(a.hurt(b, 1));
            assertEquals(20, b.m_21223_());

            boss.hurt(a, 1e6f);
            host.await(() -> a.getGameMode() == GameType.SURVIVAL, 12000);
            TestHost.assertAt(a, 100, 64, 100);
            assertEquals(GameType.ADVENTURE, b.getGameMode()); // one after another
            host.await(() -> b.countItem(Items.DIAMOND) == 2, 12000);
            assertEquals(GameType.SURVIVAL, b.getGameMode());
            TestHost.assertAt(b, 100, 64, 100);
            assertEquals(2, a.countItem(Items.DIAMOND));
            for (ServerPlayer p : List.of(a, b)) {
                assertTrue(received(p, "block.bossrushmod.morechallengesuccess"));
            }
        }
    }

    @Test
    void fallenMemberIsOutLoggedOutLeavesRosterAndAllLeavingPaysBossesBeaten() throws Exception {
        try (TestHost host = TestHost.boot(TestHost.ARENA_CONFIG + """
                [Boss_Rush_Config.difficulty_1]
                boss_01 = ["minecraft:zombie", "minecraft:skeleton"]
                littleboss_01 = ["minecraft:zombie", "minecraft:zombie"]
                bonus_01 = ["minecraft:diamond", "minecraft:stone"]
                bonus_number_01 = [2, 3]
                """)) {
            ServerPlayer a = host.join("A"), b = host.join("B"), c = host.join("C");
            start(host, "Easy", a, b, c);
            host.tickUntil(() -> boss(host) != null, 50);
            assertEquals(20 + 100 * 0.8 * 3, boss(host).m_21233_(), 0.01);
            boss(host).hurt(a, 1e6f);
            host.tickUntil(() -> boss(host) != null, 50);
            LivingEntity skeleton = boss(host);
            assertEquals(EntityType.SKELETON, skeleton.getType());

            assertFalse(a.hurt(skeleton, 1000));
            assertTrue(received(a, "block.bossrushmod.morechallengefail"));
            assertEquals(20, a.m_21223_());
            TestHost.assertAt(a, 100, 64, 100);
            assertEquals(GameType.SURVIVAL, a.getGameMode());
            host.runFor(1500); // the arena watcher looks once a second
            assertEquals(GameType.ADVENTURE, b.getGameMode());
            assertFalse(received(b, "block.bossrushmod.allplayerleave"));
            assertFalse(skeleton.m_213877_());

            host.logout(c);
            BRPlayer_list roster = BRPlayer_list.get(host.server.m_129783_());
            assertFalse(roster.containsUUID(c.m_20148_()));
            assertTrue(roster.containsUUID(b.m_20148_()));

            b.m_6021_(200, 64, 200);
            host.await(() -> received(b, "block.bossrushmod.allplayerleave"), 3000);
            host.await(() -> b.countItem(Items.DIAMOND) == 2, 1000);
            assertEquals(0, b.countItem(Items.STONE));
            assertEquals(GameType.SURVIVAL, b.getGameMode());
            host.await(() -> boss(host) == null, 1000);
        }
    }

    @Test
    void theWholeTeamLoggingOutFreesTheArenaAndALogoutDuringTheReturnSkipsNoOne() throws Exception {
        try (TestHost host = TestHost.boot(TestHost.ARENA_CONFIG + """
                [Boss_Rush_Config.difficulty_1]
                boss_01 = ["minecraft:zombie"]
                """)) {
            ServerPlayer a = host.join("A"), b = host.join("B"), c = host.join("C"), d = host.join("D");
            start(host, "Easy", a, b);
            host.tickUntil(() -> boss(host) != null, 50);
            host.logout(a);
            host.logout(b);
            host.await(() -> boss(host) == null, 2500);

            click(lobby(c), ADD);
            click(lobby(d), ADD);
            click(Minecraft.of(c.m_20148_()), START);
            host.tickUntil(() -> boss(host) != null, 50);
            boss(host).hurt(c, 1e6f);
            host.await(() -> received(c, "block.bossrushmod.morechallengesuccess"), 2000);
            host.logout(c);
            host.await(() -> d.getGameMode() == GameType.SURVIVAL, 25000);
            TestHost.assertAt(d, 100, 64, 100);
        }
    }

    /** The players join the lobby, the first picks the difficulty and starts. */
    static void start(TestHost host, String difficulty, ServerPlayer... players) {
        host.placeArena(players[0]);
        for (ServerPlayer p : players) {
            click(lobby(p), ADD);
        }
        Minecraft first = Minecraft.of(players[0].m_20148_());
        for (int i = 0; i < 5 && !label(first).equals(difficulty); i++) {
            first.click(212, 115);
        }
        assertEquals(difficulty, label(first));
        click(first, START);
    }

    static Minecraft lobby(ServerPlayer p) {
        Minecraft client = Minecraft.of(p.m_20148_());
        client.m_91152_(new More_Screen(Component.m_237113_("x")));
        return client;
    }

    static void click(Minecraft client, int x) {
        client.click(x, 162);
    }

    static String label(Minecraft client) {
        return client.render(0, 0).texts().stream().filter(t -> t.y() == 118).findFirst().orElseThrow().text();
    }

    static List<Text> names(Minecraft client) {
        return client.render(0, 0).texts().stream().filter(t -> t.colour() == 0xFF0000).toList();
    }

    static List<Text> shown(String... names) {
        List<Text> texts = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            texts.add(new Text(names[i], 170 + 84 * (i % 2), 130 + 15 * (i / 2), 0xFF0000));
        }
        return texts;
    }

    static LivingEntity boss(TestHost host) {
        return host.mobs().stream().findFirst().orElse(null);
    }
}
