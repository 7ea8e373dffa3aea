package com.daldevik.bossrushmod.events;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * A player asked for a solo challenge at the screen's difficulty less one (-1 to 3).
 */
public class Button_move extends Event {
    private final Player player;
    private final int difficulty;

    public Button_move(Player player, int difficulty) {
        this.player = player;
        this.difficulty = difficulty;
    }

    public Player getPlayer() {
        return player;
    }

    public int getDifficulty() {
        return difficulty;
    }
}
