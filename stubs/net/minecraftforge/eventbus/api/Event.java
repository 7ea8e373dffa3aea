// Stand-in for the host (Forge): an event; any event can be cancelled here.
package net.minecraftforge.eventbus.api;

public class Event {
    private volatile boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
