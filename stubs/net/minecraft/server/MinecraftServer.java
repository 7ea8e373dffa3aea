// Stand-in for the host (Minecraft): a server with an overworld and a nether, its players, its
// commands and its tick. Host actions: players join and log out, commands run, ticks pass, and
// saved data is saved and loaded back as after a restart.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<Component> consoleMessages = new CopyOnWriteArrayList<>();
    private volatile Consumer<String> consolePrinter = text -> { };

    public MinecraftServer() {
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_));
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Commands getCommands() {
        return commands;
    }

    /** Queued for the start of the next tick, as the game runs work handed to its main thread. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One server tick: queued work, then the tick events around every level's tick. */
    public synchronized void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tickTime();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            tick();
        }
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4, this::log);
    }

    /** Runs a command line; an unknown or refused one tells the sender so and gives 0. */
    public synchronized int runCommand(CommandSourceStack source, String line) {
        try {
            return commands.m_82094_().execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    public void log(Component message) {
        consoleMessages.add(message);
        consolePrinter.accept(message.getString());
    }

    public List<Component> getConsoleMessages() {
        return consoleMessages;
    }

    public void setConsolePrinter(Consumer<String> printer) {
        this.consolePrinter = printer;
    }

    /** A player joins, standing at the given spot in the overworld. */
    public synchronized ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, m_129783_(), name);
        player.m_6034_(x, y, z);
        m_129783_().addEntity(player);
        playerList.add(player);
        return player;
    }

    public synchronized void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        playerList.remove(player);
        player.m_9236_().removeEntity(player);
    }

    /** Every level's saved data is saved and read back, as when the server restarts. */
    public synchronized void restartSavedData() {
        levels.values().forEach(ServerLevel::reloadSavedData);
    }
}
