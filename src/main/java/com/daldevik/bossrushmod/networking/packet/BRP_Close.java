/*
 * Carries no payload; the handler only posts a Close event on the game bus.
 */
package com.daldevik.bossrushmod.networking.packet;

import com.daldevik.bossrushmod.events.Close;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the team challenge started, so the lobby closes.
 */
public class BRP_Close {
    public BRP_Close() {
    }

    public BRP_Close(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The work is queued onto the receiver's main thread rather than run on the network
        // thread, and the packet is marked handled so the channel does not treat it as unhandled.
        context.enqueueWork(() -> MinecraftForge.EVENT_BUS.post(new Close()));
        context.setPacketHandled(true);
    }
}
