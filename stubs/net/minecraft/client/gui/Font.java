// Stand-in for the host (Minecraft): the text font; every character is 6 pixels wide here.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }
}
