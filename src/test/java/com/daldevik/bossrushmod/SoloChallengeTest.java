/*
 * Drives full solo runs through the same screen clicks as ChallengeScreenTest and checks the
 * server's response. This covers the challenger's move, game mode and scroll cost, and the
 * broadcast invitation to watch. It also covers the countdown, the boss summon with scaled stats
 * and particle effects, the half-health phase whose minions shield the boss, and rewards on
 * success. Finally it checks the escape and death endings, and that logging out frees the arena.
 * The static helpers are shared with other tests.
 */
package com.daldevik.bossrushmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevik.bossrushmod.items.BossrushItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

/** A solo run started from the challenge screen, fought, ended and watched. */
class SoloChallengeTest {

    /** The player uses a held scroll (given one if none), picks the difficulty on the screen and presses solo. */
    static void start(ServerPlayer player, String difficulty) {
        // The held item is replaced only if it is not a scroll, so a stack of several scrolls set
        // up by a test is kept and used up one per start.
        if (player.m_21205_().m_41720_() != BossrushItems.CHALLENGE_SCROLL.get()) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BossrushItems.CHALLENGE_SCROLL.get()));
        }
        player.useItem(InteractionHand.MAIN_HAND);
        Minecraft client = Minecraft.of(player.m_20148_());
        // Clicks the difficulty button until the wanted label is drawn anywhere, at most five
        // times; an unknown name silently leaves whatever label comes last.
        for (int i = 0; i < 5 && client.render(0, 0).texts().stream().noneMatch(t -> t.text().equals(difficulty)); i++) {
            client.click(217, 130);
        }
        // 175, 150 is the solo button at 144 + 26 + 5 and 55 + 90 + 5.
        client.click(175, 150);
    }

    /** Ticks until a mob stands in the arena and returns it. */
    static LivingEntity boss(TestHost host) {
        // Waits at most 30 ticks; if no mob appears, get(0) throws, and with several mobs the
        // first one listed is returned.
        host.tickUntil(() -> !host.mobs().isEmpty(), 30);
        return host.mobs().get(0);
    }

    /** A particle's horizontal velocity along its offset from the arena's axis: below 0 inward, above 0 outward. */
    static double radial(ServerLevel.Particle p) {
        // The dot product of the horizontal offset from 0.5, 0.5 with the horizontal velocity; for
        // example, a particle at x 3.5 with vx -0.2 gives 3 x -0.2 = -0.6, which is inward.
        return (p.x() - 0.5) * p.vx() + (p.z() - 0.5) * p.vz();
    }

    @Test
    void soloStartMovesTheChallengerCountsDownAndSummonsTheScaledBossWithItsEffect() throws Exception {
        try (TestHost host = TestHost.boot(TestHost.ARENA_CONFIG)) {
            ServerPlayer ann = host.join("Ann");
            ServerPlayer bob = host.join("Bob");
            host.placeArena(ann);
            start(ann, "Normal");

            // The challenger is moved into the arena at 0, 64, 0 and switched to adventure mode,
            // and the single scroll is used up.
            TestHost.assertAt(ann, 0, 64, 0);
            assertEquals(GameType.ADVENTURE, ann.getGameMode());
            assertEquals(0, ann.countItem(BossrushItems.CHALLENGE_SCROLL.get()));
            assertNull(Minecraft.of(ann.m_20148_()).f_91080_);
            // The other online player gets an invitation whose click runs the tpauditorium
            // command.
            MutableComponent watch = (MutableComponent) bob.getMessages().stream()
                    .filter(c -> "block.bossrushmod.recipients".equals(TestHost.keyOf(c))).findFirst().orElseThrow();
            assertEquals(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/bossrush tpauditorium"), watch.getStyle().clickEvent());

            // A second start during an active run is refused with havechallenge, and that player
            // is moved to 200, 64, 203 instead.
            start(bob, "Normal");
            assertTrue(TestHost.received(bob, "block.bossrushmod.havechallenge"));
            TestHost.assertAt(bob, 200, 64, 203);

            // After 19 more ticks only the countdown message has arrived and nothing is summoned;
            // the boss appears on the following tick.
            host.server.tick(19);
            assertTrue(host.mobs().isEmpty());
            assertTrue(TestHost.received(ann, "block.bossrushmod.bossbuildtime"));
            ServerLevel level = host.server.m_129783_();
            host.server.tick();
            LivingEntity boss = boss(host);
            assertEquals(EntityType.ZOMBIE, boss.getType());
            // The boss stands at 0, 65, 0, one block above the challenger's 0, 64, 0, and the two
            // sounds play at that same block.
            assertEquals(List.of(0.0, 65.0, 0.0), List.of(boss.getX(), boss.getY(), boss.getZ()));
            assertEquals(260f, boss.m_21233_()); // 20 + 300 x 0.8
            assertEquals(260f, boss.m_21223_());
            // The zombie's base attack of 3 plus a bonus of 10 at this difficulty.
            assertEquals(3 + 10.0, boss.m_21051_(Attributes.f_22281_).m_22135_());

            assertEquals(240, level.getParticleCount(ParticleTypes.f_123776_));
            assertEquals(612, level.getParticleCount(ParticleTypes.f_123790_) + level.getParticleCount(ParticleTypes.f_175830_));
            // The vortex draws in toward the axis while rising.
            assertTrue(level.getParticles(ParticleTypes.f_123776_).stream().allMatch(p -> radial(p) < 0 && p.vy() > 0));
            BlockPos above = new BlockPos(0, 65, 0);
            assertTrue(level.getPlayedSounds().stream().anyMatch(s -> s.sound() == SoundEvents.f_11736_ && s.pos().equals(above)));
            assertTrue(level.getPlayedSounds().stream().anyMatch(s -> s.sound() == SoundEvents.f_12049_ && s.pos().equals(above)));
            // One more tick adds a burst of 200 and 80 orbit particles; because particles are kept
            // in spawn order, the sublist from 240 to 440 picks out exactly that burst.
            host.server.tick();
            assertEquals(240 + 200, level.getParticleCount(ParticleTypes.f_123776_));
            assertEquals(612 + 80, level.getParticleCount(ParticleTypes.f_123790_) + level.getParticleCount(ParticleTypes.f_175830_));
            // The burst flies outward, and the orbit drifts along its ring.
            assertTrue(level.getParticles(ParticleTypes.f_123776_).subList(240, 440).stream().allMatch(p -> radial(p) >= 0));
            List<ServerLevel.Particle> orbit = level.getParticles(ParticleTypes.f_175830_).stream()
                    .filter(p -> Math.hypot(p.x() - 0.5, p.z() - 0.5) > 9).toList();
            assertEquals(80, orbit.size());
            assertTrue(orbit.stream().allMatch(p -> Math.abs(radial(p)) < 1e-9 && Math.hypot(p.vx(), p.vz()) > 0.1));
        }
    }

    @Test
    void halfHealthCallsShieldingMinionsAndBeatingEveryBossReturnsThePlayerWithRewards() throws Exception {
        // Appends to ARENA_CONFIG a one-entry minion pool, the minion attack values, and a
        // two-boss Easy list with its rewards.
        try (TestHost host = TestHost.boot(TestHost.ARENA_CONFIG + """
                random_littleboss = ["minecraft:blaze"]
                little_attack = [7, 5, 10, 20]
                [Boss_Rush_Config.difficulty_1]
                boss_01 = ["minecraft:zombie", "minecraft:skeleton"]
                littleboss_01 = ["minecraft:spider", "minecraft:spider"]
                bonus_01 = ["minecraft:diamond", "minecraft:stone"]
                bonus_number_01 = [2, 3]
                """)) {
            ServerPlayer ann = host.join("Ann");
            host.placeArena(ann);
            start(ann, "Easy");
            LivingEntity zombie = boss(host);
            // Easy health is 20 + 100 x 0.8 = 100.
            assertEquals(100f, zombie.m_21233_());

            // 50 damage leaves the boss at exactly half, which does not yet start the phase; the
            // next 10 damage drops it below half and starts it.
            zombie.hurt(ann, 50);
            assertFalse(TestHost.received(ann, "block.bossrushmod.halfbosshealthy"));
            assertEquals(1, host.mobs().size());
            zombie.hurt(ann, 10);
            assertTrue(TestHost.received(ann, "block.bossrushmod.halfbosshealthy"));
            List<LivingEntity> minions = host.mobs().stream().filter(m -> m != zombie).toList();
            // The two spiders from littleboss_01 come first, then two blazes from the random pool.
            assertEquals(List.of(EntityType.SPIDER, EntityType.SPIDER, EntityType.BLAZE, EntityType.BLAZE),
                    minions.stream().map(LivingEntity::getType).toList());
            // Minions get 32 health, and their attack is the mob's own base plus 7, the first
            // little_attack entry: 2 + 7 for a spider and 6 + 7 for a blaze.
            assertEquals(32f, minions.get(0).m_21233_());
            assertEquals(2 + 7.0, minions.get(0).m_21051_(Attributes.f_22281_).m_22135_());
            assertEquals(6 + 7.0, minions.get(3).m_21051_(Attributes.f_22281_).m_22135_());

            // While any minion lives, the boss takes no damage and hurt returns false, so its
            // health stays at 40.
            assertFalse(zombie.hurt(ann, 5));
            assertEquals(40f, zombie.m_21223_());
            minions.forEach(m -> m.hurt(ann, 1000));
            // Once all four minions are dead, damage lands on the boss again.
            assertTrue(zombie.hurt(ann, 5));
            zombie.hurt(ann, 1000);
            // Killing the first boss empties the arena before the next boss is summoned.
            assertTrue(host.mobs().isEmpty());

            LivingEntity skeleton = boss(host);
            assertEquals(EntityType.SKELETON, skeleton.getType());
            skeleton.hurt(ann, 1000);
            // Success is announced within 2000 ticks while the player is still in adventure mode;
            // the return to survival, the 3 stone and 2 diamonds, and the move to 100, 64, 100
            // come later.
            host.server.tick(20);
            host.await(() -> TestHost.received(ann, "onlyblock.bossrushmod.challengesuccess"), 2000);
            assertEquals(GameType.ADVENTURE, ann.getGameMode());
            host.await(() -> ann.getGameMode() == GameType.SURVIVAL && ann.countItem(Items.STONE) == 3, 12000);
            assertEquals(2, ann.countItem(Items.DIAMOND));
            TestHost.assertAt(ann, 100, 64, 100);
        }
    }

    @Test
    void escapeAndLethalDamageEndTheRunWithRewardsSoFarAndLogoutFreesTheArena() throws Exception {
        try (TestHost host = TestHost.boot(TestHost.ARENA_CONFIG)) {
            ServerPlayer ann = host.join("Ann");
            ServerPlayer bob = host.join("Bob");
            host.placeArena(ann);
            // A stack of three scrolls covers the two runs in the loop and the start after it.
            ann.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BossrushItems.CHALLENGE_SCROLL.get(), 3));
            for (int run = 1; run <= 2; run++) {
                start(ann, "Easy");
                // Each run kills the first Easy boss, so the second boss is active when the run
                // ends.
                boss(host).hurt(ann, 1000);
                LivingEntity second = boss(host);
                if (run == 1) {
                    // Leaving the arena does not end the run at once; the boss is removed within
                    // 2500 ticks, with playerescape.
                    ann.m_6021_(500, 64, 500);
                    Thread.sleep(1500); // the watcher's looks and the ending wait for the server's ticks
                    assertFalse(second.m_213877_());
                    host.await(second::m_213877_, 2500);
                    assertTrue(TestHost.received(ann, "block.bossrushmod.playerescape"));
                } else {
                    // With 5 health, a 1000-damage hit would be lethal; instead the run fails, the
                    // boss is removed at once, and the player is healed to 20 and sent back.
                    ann.m_21153_(5);
                    ann.hurt(second, 1000);
                    assertTrue(second.m_213877_());
                    assertTrue(TestHost.received(ann, "block.bossrushmod.onlychallengefail"));
                    assertEquals(20f, ann.m_21223_());
                    TestHost.assertAt(ann, 100, 64, 100);
                }
                assertEquals(GameType.SURVIVAL, ann.getGameMode());
                // Both endings pay the rewards earned so far, so golden apples build up: one after
                // the first run and two after the second.
                assertEquals(run, ann.countItem(Items.GOLDEN_APPLE));
            }

            start(ann, "Easy");
            // Logging out mid-run frees the arena, so the second player's start is not refused and
            // uses up the scroll it is given.
            host.logout(ann);
            start(bob, "Easy");
            assertFalse(TestHost.received(bob, "block.bossrushmod.havechallenge"));
            assertEquals(0, bob.countItem(BossrushItems.CHALLENGE_SCROLL.get()));
        }
    }

    @Test
    void anotherPlayerInTheArenaIsMovedToTheAudience() throws Exception {
        try (TestHost host = TestHost.boot(TestHost.ARENA_CONFIG)) {
            ServerPlayer ann = host.join("Ann");
            ServerPlayer bob = host.join("Bob");
            host.placeArena(ann);
            start(ann, "Easy");
            // A second player walking into the arena during the run is moved to 100, 64, 100 with
            // placemove, while the challenger stays in place and gets no such message.
            bob.m_6021_(3, 64, 3);
            host.await(() -> TestHost.received(bob, "block.bossrushmod.placemove"), 2500);
            TestHost.assertAt(bob, 100, 64, 100);
            TestHost.assertAt(ann, 0, 64, 0);
            assertFalse(TestHost.received(ann, "block.bossrushmod.placemove"));
        }
    }
}
