// Stand-in for the host (Minecraft): an open inventory view; broadcastChanges sends it to the
// client, which the stand-in has not.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    public void m_38946_() {
    }
}
