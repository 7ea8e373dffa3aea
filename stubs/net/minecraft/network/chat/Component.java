// Stand-in for the host (Minecraft): a chat text, literal or translated through the lang file.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** The text as a player reads it: translation keys looked up in the loaded lang file. */
    String getString();

    Style getStyle();
}
