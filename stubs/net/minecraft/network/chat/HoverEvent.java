// Stand-in for the host (Minecraft): what hovering over a chat text shows.
package net.minecraft.network.chat;

public record HoverEvent(Action action, Object value) {
    public enum Action {
        f_130831_
    }
}
