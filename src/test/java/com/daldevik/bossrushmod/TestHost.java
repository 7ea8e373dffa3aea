package com.daldevik.bossrushmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import com.daldevik.bossrushmod.Block.BossrushBlocks;
import com.daldevik.bossrushmod.Block.custom.BR_Block;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Boots the stand-in server in a fresh game folder, loads the mod through the stand-in's loader
 * (as a client with the server built in), and at the end logs everyone out and runs the server
 * until the mod's watcher threads finish.
 */
public final class TestHost implements AutoCloseable {
    /** The arena block's spot, the arena coordinates inside its box, and an audience spot outside. */
    public static final BlockPos ARENA = new BlockPos(0, 63, 0);
    public static final String ARENA_CONFIG = """
            [Boss_Rush_Config.other]
            boss_Coordinates = [0, 64, 0]
            audience_Coordinates = [100, 64, 100]
            tick = [20]
            """;

    public final MinecraftServer server = new MinecraftServer();
    public final Path gameDir;
    private final List<ServerPlayer> players = new ArrayList<>();

    private TestHost(String configToml) throws Exception {
        gameDir = Files.createTempDirectory("bossrush");
        FMLPaths.setGameDir(gameDir);
        if (configToml != null) {
            Files.createDirectories(configFile().getParent());
            Files.writeString(configFile(), configToml);
        }
        Minecraft.disconnectAll();
        ModLoader.load(server, Dist.CLIENT);
    }

    /** The mod loaded with its default config file. */
    public static TestHost boot() throws Exception {
        return new TestHost(null);
    }

    /** The mod loaded with this config file (keys left out take their defaults). */
    public static TestHost boot(String configToml) throws Exception {
        return new TestHost(configToml);
    }

    public Path configFile() {
        return gameDir.resolve("config/bossrush-common.toml");
    }

    /** A player joins outside the arena, with its client connected. */
    public ServerPlayer join(String name) {
        ServerPlayer player = server.join(name, 200, 64, 200 + players.size() * 3);
        players.add(player);
        Minecraft.connect(player);
        return player;
    }

    public void logout(ServerPlayer player) {
        players.remove(player);
        server.logout(player);
    }

    /** The player places the arena block at ARENA in the overworld. */
    public void placeArena(ServerPlayer player) {
        if (!player.placeBlock(ARENA, BossrushBlocks.BOSSRUSH_BLOCK.get().m_49966_())) {
            fail("arena block refused");
        }
    }

    /** The living things in the overworld other than players: bosses and minions. */
    public List<LivingEntity> mobs() {
        return server.m_129783_().getAllEntities().stream().filter(e -> e instanceof LivingEntity && !(e instanceof Player))
                .map(LivingEntity.class::cast).toList();
    }

    public static void assertAt(Entity entity, double x, double y, double z) {
        assertEquals(List.of(x, y, z), List.of(entity.getX(), entity.getY(), entity.getZ()));
    }

    public static boolean received(ServerPlayer player, String key) {
        return player.getMessages().stream().anyMatch(c -> key.equals(keyOf(c)))
                || player.getActionBar().stream().anyMatch(c -> key.equals(keyOf(c)));
    }

    public static String keyOf(Component component) {
        return component instanceof net.minecraft.network.chat.MutableComponent m ? m.getKey() : null;
    }

    /** Ticks the server until the condition holds, failing after the given number of ticks. */
    public void tickUntil(BooleanSupplier condition, int maxTicks) {
        for (int i = 0; i < maxTicks && !condition.getAsBoolean(); i++) {
            server.tick();
        }
        if (!condition.getAsBoolean()) {
            fail("condition not met after " + maxTicks + " ticks");
        }
    }

    /** Runs the server (for the mod's own threads) until the condition holds, failing after the time given. */
    public void await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met after " + millis + " ms");
            }
            runFor(50);
        }
    }

    /** The server runs for the time given, a tick every 50 ms as in the game. */
    public void runFor(long millis) throws InterruptedException {
        for (long ran = 0; ran < millis; ran += 50) {
            Thread.sleep(50);
            server.tick();
        }
    }

    @Override
    public void close() throws Exception {
        for (ServerPlayer player : new ArrayList<>(players)) {
            logout(player);
        }
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end
                && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().matches("Thread-\\d+"))) {
            runFor(50);
        }
        BR_Block.Initialize();
        Minecraft.disconnectAll();
    }
}
