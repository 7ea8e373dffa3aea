// Stand-in for the host (Minecraft): an NBT tag.
package net.minecraft.nbt;

public interface Tag {
    /** A deep copy, so saved data handed over at a save shares nothing with the live data. */
    Tag copy();
}
