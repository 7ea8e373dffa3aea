// Stand-in for the host (Minecraft): a game client joined to the running server, one per
// connected player; getInstance() is the client whose turn it is. Host actions: click, Esc,
// render.
package net.minecraft.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    public static final int WINDOW_WIDTH = 480;
    public static final int WINDOW_HEIGHT = 270;
    private static final Map<UUID, Minecraft> CLIENTS = new ConcurrentHashMap<>();
    private static volatile Minecraft current;

    public final LocalPlayer f_91074_;
    public final ClientLevel f_91073_;
    public volatile Screen f_91080_;
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();

    private Minecraft(ServerPlayer player) {
        this.f_91073_ = new ClientLevel(player.m_9236_().m_46472_());
        this.f_91074_ = new LocalPlayer(f_91073_, player.getName(), player.m_20148_());
    }

    public static Minecraft m_91087_() {
        return current;
    }

    /** Host: a client connects as this server player and becomes the current client. */
    public static Minecraft connect(ServerPlayer player) {
        Minecraft client = new Minecraft(player);
        CLIENTS.put(player.m_20148_(), client);
        current = client;
        return client;
    }

    public static Minecraft of(UUID player) {
        return CLIENTS.get(player);
    }

    public static void disconnectAll() {
        CLIENTS.clear();
        current = null;
    }

    /** Runs work as this client, then gives the turn back. */
    public void run(Runnable work) {
        Minecraft previous = current;
        current = this;
        try {
            work.run();
        } finally {
            current = previous;
        }
    }

    public void m_91152_(Screen screen) {
        if (f_91080_ != null) {
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, WINDOW_WIDTH, WINDOW_HEIGHT);
        }
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** Host action: the mouse is pressed and released at x, y on the open screen. */
    public void click(double x, double y) {
        run(() -> {
            Screen screen = f_91080_;
            if (screen != null) {
                screen.m_6375_(x, y, 0);
                screen.m_6348_(x, y, 0);
            }
        });
    }

    /** Host action: Esc closes the open screen if it agrees to close. */
    public void pressEscape() {
        run(() -> {
            Screen screen = f_91080_;
            if (screen != null && screen.m_6913_()) {
                screen.m_7379_();
            }
        });
    }

    /** Host action: the open screen draws a frame with the mouse at x, y. */
    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        run(() -> f_91080_.m_88315_(graphics, mouseX, mouseY, 0));
        return graphics;
    }
}
