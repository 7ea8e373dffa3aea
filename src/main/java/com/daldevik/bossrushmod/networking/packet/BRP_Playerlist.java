/*
 * Sent by the server with names resolved from the roster; on the client the handler posts
 * Net_Packet with the decoded list on the game bus.
 */
package com.daldevik.bossrushmod.networking.packet;

import com.daldevik.bossrushmod.events.Net_Packet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the team roster's names, handed to the lobby screen.
 */
public class BRP_Playerlist {
    private final List<Component> names;

    public BRP_Playerlist(List<Component> names) {
        this.names = names;
    }

    public BRP_Playerlist(FriendlyByteBuf buf) {
        this.names = new ArrayList<>();
        // A count prefix drives the loop, so a zero or negative count yields an empty list.
        for (int i = buf.readInt(); i > 0; i--) {
            names.add(buf.m_130238_());
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        // The size is written first so the reader knows how many components follow.
        buf.writeInt(names.size());
        names.forEach(buf::m_130083_);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> MinecraftForge.EVENT_BUS.post(new Net_Packet(names)));
        context.setPacketHandled(true);
    }
}
