// Stand-in for the host (Minecraft): the connected players.
package net.minecraft.server.players;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public List<ServerPlayer> m_11314_() {
        // Minecraft returns its own live list here. This stub gives a read-only view, so callers
        // cannot add or remove players through it.
        return Collections.unmodifiableList(players);
    }

    public void m_240416_(Component message, boolean overlay) {
        server.log(message);
        players.forEach(p -> p.m_240418_(message, overlay));
    }

    public void add(ServerPlayer player) {
        players.add(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
    }
}
