// Stand-in for the host (Minecraft): draws by listing what was drawn, textures and texts; a
// texture missing from the classpath fails at once.
package net.minecraft.client.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
    }

    public record Text(String text, int x, int y, int colour) {
    }

    private final List<Object> drawn = new CopyOnWriteArrayList<>();

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        // A texture missing from the classpath throws here, whereas the game draws its
        // missing-texture pattern instead.
        if (Thread.currentThread().getContextClassLoader().getResource(path) == null) {
            throw new IllegalStateException("Missing texture " + texture + " (" + path + ")");
        }
        drawn.add(new Blit(texture, x, y, u, v, width, height));
    }

    public int m_280430_(Font font, Component text, int x, int y, int colour) {
        drawn.add(new Text(text.getString(), x, y, colour));
        return x + font.m_92852_(text);
    }

    public void fillBackground(int width, int height) {
        drawn.add("background " + width + "x" + height);
    }

    public List<Object> drawn() {
        return drawn;
    }

    public List<Text> texts() {
        return drawn.stream().filter(Text.class::isInstance).map(Text.class::cast).toList();
    }
}
