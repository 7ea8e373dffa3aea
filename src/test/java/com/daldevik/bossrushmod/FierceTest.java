/*
 * Sets up a three-entry weekly boss list with a reward per entry. It then checks that the dawn
 * announcement reaches every online player, that Fierce can be picked on a freshly opened screen,
 * and that ten countdown messages come before the boss. It also checks the boss's scaled health,
 * that only the current entry's reward is paid, and that the boss rotates on later dawns.
 */
package com.daldevik.bossrushmod;

import static org.junit.jupiter.api.Assertions.*;

import com.daldevik.bossrushmod.screen.custom.Challenge_Screen;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** Difficulty 5, the weekly boss. */
class FierceTest {

    @Test
    void weeklyBossRotatesAtDawnCountsDownTenStepsAndPaysItsBonus() throws Exception {
        try (TestHost host = TestHost.boot("""
                [Boss_Rush_Config.difficulty_5]
                boss_05 = ["minecraft:zombie", "minecraft:skeleton", "minecraft:blaze"]
                bonus_05 = ["minecraft:golden_apple", "minecraft:diamond", "minecraft:stone"]
                bonus_number_05 = [1, 2, 3]
                [Boss_Rush_Config.other]
                boss_Coordinates = [0, 64, 0]
                audience_Coordinates = [100, 64, 100]
                tick = [100]
                """)) {
            ServerPlayer p = host.join("P"), w = host.join("W");
            host.placeArena(p);
            dawn(host);
            // Another 200 ticks inside the same cycle must not announce again, so each player
            // expects exactly one announcement.
            host.server.tick(200); // day time 200 of the same cycle: no change
            for (ServerPlayer s : List.of(p, w)) {
                // Each dawn moves one entry on, so the first announcement names the second entry.
                assertEquals(List.of("entity.minecraft.skeleton"), announced(s));
            }

            Minecraft client = Minecraft.of(p.m_20148_());
            client.m_91152_(new Challenge_Screen(Component.m_237113_("x")));
            for (int i = 0; i < 5 && !label(client).equals("Fierce"); i++) {
                // 212, 125 and 170, 145 are the difficulty and solo buttons, 5 pixels inside the
                // panel offsets used in ChallengeScreenTest.
                client.click(212, 125);
            }
            assertEquals("Fierce", label(client));
            client.click(170, 145);
            host.tickUntil(() -> TeamChallengeTest.boss(host) != null, 250);
            LivingEntity boss = TeamChallengeTest.boss(host);
            assertEquals(EntityType.SKELETON, boss.getType());
            // 20 + 10000 x 0.8 = 8020, where 10000 is the fifth default health entry checked in
            // CommandsTest.
            assertEquals(20 + 10000 * 0.8, boss.m_21233_(), 0.01);
            List<String> steps = p.getMessages().stream().map(TestHost::keyOf)
                    .filter(k -> k != null && k.contains("onlybossbuildtime")).toList();
            // The countdown keys run from _01 to _10 in order with two-digit padding; any missing
            // or extra step fails the equality.
            assertEquals(IntStream.rangeClosed(1, 10)
                    .mapToObj(i -> String.format("block.bossrushmod.onlybossbuildtime_%02d", i)).toList(), steps);

            boss.hurt(p, 1e6f);
            // The 2 diamonds match the skeleton's slot in bonus_number_05, and the items of the
            // other two entries must not appear.
            host.await(() -> p.getGameMode() == GameType.SURVIVAL && p.countItem(Items.DIAMOND) == 2, 12000);
            TestHost.assertAt(p, 100, 64, 100);
            assertEquals(0, p.countItem(Items.GOLDEN_APPLE) + p.countItem(Items.STONE));

            dawn(host);
            dawn(host); // wraps back to the first
            assertEquals(List.of("entity.minecraft.skeleton", "entity.minecraft.blaze", "entity.minecraft.zombie"), announced(w));
        }
    }

    /** The next 200-tick check lands at the start of a seven-day cycle. */
    static void dawn(TestHost host) {
        // Day time 167800 is 200 ticks short of 168000, which is seven days of 24000 ticks, so the
        // 200-tick step lands on a cycle start; game time is reset to 0 so that step is the check.
        ServerLevel overworld = host.server.m_129783_();
        overworld.setGameTime(0);
        overworld.setDayTime(167800);
        host.server.tick(200);
    }

    static List<String> announced(ServerPlayer p) {
        // Keeps only changeboss messages and returns the key of each message's first argument,
        // which is the boss's name.
        return p.getMessages().stream().filter(c -> "block.bossrushmod.changeboss".equals(TestHost.keyOf(c)))
                .map(c -> TestHost.keyOf((Component) ((MutableComponent) c).getArgs()[0])).toList();
    }

    static String label(Minecraft client) {
        // Uses the same label row as ChallengeScreenTest, y = 55 + 70 + 3 = 128.
        return client.render(0, 0).texts().stream().filter(t -> t.y() == 128).findFirst().orElseThrow().text();
    }
}
