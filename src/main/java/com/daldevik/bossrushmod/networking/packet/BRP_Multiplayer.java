/*
 * Decoded in the same field order that toBytes writes, and handled on the server's main thread.
 * The handler loads the persistent roster from the level the server returns, applies any add or
 * remove, then resolves each stored UUID to a player who is currently online. The add and remove
 * codes broadcast the resolved names. The start code posts More_move and sends BRP_Close to each
 * resolved player.
 */
package com.daldevik.bossrushmod.networking.packet;

import com.daldevik.bossrushmod.data.BRPlayer_list;
import com.daldevik.bossrushmod.events.More_move;
import com.daldevik.bossrushmod.networking.ModMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Client to server, from the team lobby. Code 10 adds the player to the roster and 11 removes
 * them, after which every client gets the roster's names; code 1 starts the team challenge for
 * the roster's online players at the given difficulty (-1 to 3) and closes their lobby.
 */
public class BRP_Multiplayer {
    private final UUID uuid;
    private final int code;
    private final int value;
    private final int difficulty;

    public BRP_Multiplayer(UUID uuid, int code, int value, int difficulty) {
        this.uuid = uuid;
        this.code = code;
        this.value = value;
        this.difficulty = difficulty;
    }

    /**
     * Reads UUID, code, value and difficulty in the order toBytes writes them; changing either
     * side alone scrambles the fields.
     */
    public BRP_Multiplayer(FriendlyByteBuf buf) {
        this(buf.m_130259_(), buf.readInt(), buf.readInt(), buf.readInt());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(uuid);
        buf.writeInt(code);
        buf.writeInt(value);
        buf.writeInt(difficulty);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            BRPlayer_list roster = BRPlayer_list.get(server.m_129783_());
            if (code == 10) {
                roster.addUUID(uuid);
            }
            if (code == 11) {
                roster.removeUUID(uuid);
            }
            // Lookups for roster entries that are offline return null and are filtered out, so the
            // list can be shorter than the roster; for example, three stored UUIDs with one player
            // logged off give two players.
            List<ServerPlayer> players = roster.getUUIDs().stream()
                    .map(server.m_6846_()::m_11259_)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toCollection(ArrayList::new));
            if (code == 10 || code == 11) {
                List<Component> names = players.stream().map(ServerPlayer::m_7755_).collect(Collectors.toList());
                ModMessages.sendToClients(new BRP_Playerlist(names));
            }
            // An empty resolved list starts nothing and closes no lobby; any code other than 1, 10
            // or 11 loads the roster and sends nothing.
            if (code == 1 && !players.isEmpty()) {
                MinecraftForge.EVENT_BUS.post(new More_move(players, difficulty));
                for (ServerPlayer player : players) {
                    ModMessages.sendToPlayer(new BRP_Close(), player);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
