// Stand-in for Forge's IEventBus: register listener objects/classes, add lambda listeners, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the @SubscribeEvent instance methods of an object, or the static ones of a Class. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** Runs the listeners of the event's type; true when the event ended cancelled. */
    boolean post(Event event);
}
