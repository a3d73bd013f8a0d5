// Stand-in for NeoForge's IEventBus: listeners keyed by event type, posted in priority order.
package net.neoforged.bus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    /** Method references and typed lambdas land here; the event type is read from the lambda. */
    interface TypedListener<T> extends Consumer<T>, Serializable {
    }

    <T extends Event> void addListener(TypedListener<T> listener);

    <T extends Event> void addListener(EventPriority priority, TypedListener<T> listener);

    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener);

    /** Registers the @SubscribeEvent methods of an object (instance methods) or a Class (static methods). */
    void register(Object target);

    <T extends Event> T post(T event);
}
