/*
 * Encoded as UUID, code and difficulty in that order, and handled on the server's main thread.
 * There the UUID is looked up among online players, and a Button_move event is posted for the
 * match.
 */
package com.daldevik.bossrushmod.networking.packet;

import com.daldevik.bossrushmod.events.Button_move;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Client to server: the player starts a solo challenge at the given difficulty (-1 to 3).
 */
public class BRP_Single {
    private final UUID uuid;
    private final int code;
    private final int difficulty;

    public BRP_Single(UUID uuid, int code, int difficulty) {
        this.uuid = uuid;
        this.code = code;
        this.difficulty = difficulty;
    }

    public BRP_Single(FriendlyByteBuf buf) {
        // The field order here must match toBytes.
        this(buf.m_130259_(), buf.readInt(), buf.readInt());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(uuid);
        buf.writeInt(code);
        buf.writeInt(difficulty);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // The player is found by the UUID carried in the packet; if no online player has it,
            // nothing is posted.
            ServerPlayer player = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(uuid);
            if (player != null) {
                MinecraftForge.EVENT_BUS.post(new Button_move(player, difficulty));
            }
        });
        context.setPacketHandled(true);
    }
}
