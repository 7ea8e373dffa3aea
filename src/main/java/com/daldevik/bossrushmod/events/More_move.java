package com.daldevik.bossrushmod.events;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/**
 * The team lobby was started: its online players, at the lobby's difficulty less one (-1 to 3).
 */
public class More_move extends Event {
    private final List<ServerPlayer> players;
    private final int difficulty;

    public More_move(List<ServerPlayer> players, int difficulty) {
        this.players = players;
        this.difficulty = difficulty;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public int getDifficulty() {
        return difficulty;
    }
}
