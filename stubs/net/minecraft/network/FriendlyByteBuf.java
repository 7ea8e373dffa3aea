// Stand-in for the host (Minecraft): a byte buffer that messages are written to and read from.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

import net.minecraft.network.chat.Component;

public class FriendlyByteBuf {
    private interface Io<T> {
        T run() throws IOException;
    }

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private static <T> T io(Io<T> work) {
        try {
            return work.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reading starts at the first byte written. */
    private DataInputStream in() {
        // Reads only the bytes written before the first read, whereas the game's buffer keeps
        // separate read and write indexes.
        if (in == null) {
            in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        }
        return in;
    }

    public FriendlyByteBuf writeByte(int value) {
        io(() -> { out.writeByte(value); return null; });
        return this;
    }

    public byte readByte() {
        return io(() -> in().readByte());
    }

    public FriendlyByteBuf writeInt(int value) {
        io(() -> { out.writeInt(value); return null; });
        return this;
    }

    public int readInt() {
        return io(() -> in().readInt());
    }

    public FriendlyByteBuf m_130077_(UUID uuid) {
        io(() -> { out.writeLong(uuid.getMostSignificantBits()); out.writeLong(uuid.getLeastSignificantBits()); return null; });
        return this;
    }

    public UUID m_130259_() {
        return io(() -> new UUID(in().readLong(), in().readLong()));
    }

    public FriendlyByteBuf m_130070_(String text) {
        // Writes a two-byte length and modified UTF-8, whereas the game writes a VarInt length and
        // standard UTF-8.
        io(() -> { out.writeUTF(text); return null; });
        return this;
    }

    public String m_130277_() {
        return io(() -> in().readUTF());
    }

    /** A component travels as the text its sender reads. */
    public FriendlyByteBuf m_130083_(Component component) {
        // The game sends the whole component as JSON, keeping its style.
        return m_130070_(component.getString());
    }

    public Component m_130238_() {
        return Component.m_237113_(m_130277_());
    }
}
