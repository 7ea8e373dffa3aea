/*
 * Holds the one SimpleChannel that all four packet types travel on. register() must run before any
 * send method, because INSTANCE stays null until then. Each message type takes its id from its
 * order of registration, so both sides must register in the same order.
 */
package com.daldevik.bossrushmod.networking;

import com.daldevik.bossrushmod.networking.packet.BRP_Close;
import com.daldevik.bossrushmod.networking.packet.BRP_Multiplayer;
import com.daldevik.bossrushmod.networking.packet.BRP_Playerlist;
import com.daldevik.bossrushmod.networking.packet.BRP_Single;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's network channel: the screens' requests to the server, and the lobby's updates back.
 */
public class ModMessages {
    private static SimpleChannel INSTANCE;

    public static void register() {
        // The version string is "1.0" and both acceptance predicates return true, so peers
        // reporting any version are accepted.
        INSTANCE = NetworkRegistry.newSimpleChannel(
                ResourceLocation.fromNamespaceAndPath("bossrush", "messages"), () -> "1.0", s -> true, s -> true);
        int id = 0;
        // Ids 0 to 3 follow this order, so reordering these lines changes each packet's wire id.
        INSTANCE.registerMessage(id++, BRP_Single.class, BRP_Single::toBytes, BRP_Single::new, BRP_Single::handle);
        INSTANCE.registerMessage(id++, BRP_Multiplayer.class, BRP_Multiplayer::toBytes, BRP_Multiplayer::new, BRP_Multiplayer::handle);
        INSTANCE.registerMessage(id++, BRP_Playerlist.class, BRP_Playerlist::toBytes, BRP_Playerlist::new, BRP_Playerlist::handle);
        INSTANCE.registerMessage(id++, BRP_Close.class, BRP_Close::toBytes, BRP_Close::new, BRP_Close::handle);
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * Reaches every connected client, not only the players on the roster.
     */
    public static <MSG> void sendToClients(MSG message) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }
}
