/*
 * Hooks the mod into Forge at load. The constructor attaches the block and item registers to the
 * mod event bus, registers the common config and the packet channel, and subscribes this instance
 * to the game bus. That subscription is what lets the command handler below run when commands are
 * collected.
 */
package com.daldevik.bossrushmod;

import com.daldevik.bossrushmod.Block.BossrushBlocks;
import com.daldevik.bossrushmod.Manager.BossrushManager;
import com.daldevik.bossrushmod.config.Config;
import com.daldevik.bossrushmod.items.BossrushItems;
import com.daldevik.bossrushmod.networking.ModMessages;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: registers the block and item registers on the mod bus, the common config, the
 * network channel and the /bossrush command.
 */
@Mod("bossrush")
public class BossrushMod {

    public BossrushMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        BossrushBlocks.BLOCKS.register(modEventBus);
        BossrushItems.ITEMS.register(modEventBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        ModMessages.register();
        // Without this, the @SubscribeEvent method never receives RegisterCommandsEvent and
        // /bossrush is never registered.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        BossrushManager.register(event.getDispatcher());
    }
}
