// Stand-in for the host (Minecraft): an open inventory view; broadcastChanges sends it to the
// client, which the stand-in only counts.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    private int broadcasts;

    public void m_38946_() {
        broadcasts++;
    }

    public int getBroadcasts() {
        return broadcasts;
    }
}
