// Stand-in for the host (Minecraft): the dedicated server. Boots a server with an overworld and a
// nether, loads the mod, ticks 20 times a second and runs each line of standard input as a
// console command (permission 4), printing what the console is told; "stop" ends it.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.setConsolePrinter(System.out::println);
        String modId = ModLoader.load(server, Dist.DEDICATED_SERVER);
        System.out.println("Server started with mod " + modId + "; type commands, or stop");
        Thread ticker = new Thread(() -> {
            try {
                while (true) {
                    server.tick();
                    Thread.sleep(50);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "Server thread");
        ticker.setDaemon(true);
        ticker.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.equals("stop")) {
                break;
            }
            if (!line.isEmpty()) {
                server.runCommand(server.createCommandSourceStack(), line);
            }
        }
        System.out.println("Stopping the server");
        System.exit(0);
    }
}
