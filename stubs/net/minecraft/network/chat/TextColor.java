// Stand-in for the host (Minecraft): a text colour by name or #rrggbb.
package net.minecraft.network.chat;

public record TextColor(String name) {
    public static TextColor m_131268_(String name) {
        return new TextColor(name);
    }
}
