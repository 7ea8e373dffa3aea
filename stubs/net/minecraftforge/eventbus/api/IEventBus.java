// Stand-in for the host (Forge): an event bus. register() takes a class (its static listeners)
// or an object (its instance listeners); post() says whether the event was cancelled.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    boolean post(Event event);
}
