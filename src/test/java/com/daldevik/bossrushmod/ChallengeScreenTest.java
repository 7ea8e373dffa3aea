/*
 * Drives scroll use on the server and clicks on the player's client. Each button is located at the
 * panel origin plus the button's offset plus 5 pixels, to land inside it. The difficulty is read
 * from the text drawn at one fixed height.
 */
package com.daldevik.bossrushmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daldevik.bossrushmod.items.BossrushItems;
import com.daldevik.bossrushmod.screen.custom.Challenge_Screen;
import com.daldevik.bossrushmod.screen.custom.More_Screen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The scroll opens the challenge screen; its difficulty, team and solo buttons. */
class ChallengeScreenTest {
    // Panel at 144,55; buttons 59x14 at offsets (68,70) difficulty, (110,90) team, (26,90) solo.
    static final int DIFF_X = 144 + 68 + 5, DIFF_Y = 55 + 70 + 5;

    /**
     * The label row is the panel top plus the difficulty offset plus 3, so 55 + 70 + 3 = 128; if
     * no text is drawn there, the call throws.
     */
    static String difficultyLabel(Minecraft client) {
        return client.render(0, 0).texts().stream().filter(t -> t.y() == 55 + 70 + 3)
                .findFirst().orElseThrow().text();
    }

    @Test
    void scrollOpensScreenWhoseButtonsCycleDifficultyOpenLobbyAndSendSolo() throws Exception {
        try (TestHost host = TestHost.boot(TestHost.ARENA_CONFIG)) {
            ServerPlayer player = host.join("Ann");
            Minecraft client = Minecraft.of(player.m_20148_());
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BossrushItems.CHALLENGE_SCROLL.get()));
            player.useItem(InteractionHand.MAIN_HAND);
            assertInstanceOf(Challenge_Screen.class, client.f_91080_);

            // The starting difficulty is not assumed; up to five clicks bring the label to Easy
            // before the cycle is checked.
            for (int i = 0; i < 5 && !difficultyLabel(client).equals("Easy"); i++) {
                client.click(DIFF_X, DIFF_Y);
            }
            // Five clicks from Easy must pass through the other four labels and wrap back to Easy,
            // so the cycle has exactly five entries.
            for (String next : List.of("Normal", "Hard", "Hell", "Fierce", "Easy")) {
                client.click(DIFF_X, DIFF_Y);
                assertEquals(next, difficultyLabel(client));
            }

            // Pressing solo with no arena placed sends the noblock message and still closes the
            // screen.
            client.click(144 + 26 + 5, 55 + 90 + 5);
            assertTrue(TestHost.received(player, "block.bossrushmod.noblock"));
            assertNull(client.f_91080_);

            player.useItem(InteractionHand.MAIN_HAND);
            // Reopening the scroll and pressing the team button replaces the screen with the
            // lobby.
            client.click(144 + 110 + 5, 55 + 90 + 5);
            assertInstanceOf(More_Screen.class, client.f_91080_);
        }
    }
}
