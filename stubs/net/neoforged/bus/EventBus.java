// Stand-in for NeoForge's EventBus: a real bus calling listeners whose event type matches, by priority.
package net.neoforged.bus;

import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Object> action, long order) {
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Class<?>, List<Listener>> byType = new ConcurrentHashMap<>();
    private long counter;

    @Override
    public <T extends Event> void addListener(TypedListener<T> listener) { addListener(EventPriority.NORMAL, listener); }

    @Override
    public <T extends Event> void addListener(EventPriority priority, TypedListener<T> listener) {
        add(eventTypeOf(listener), priority, false, listener);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> listener) { add(eventTypeOf(listener), EventPriority.NORMAL, false, listener); }
    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) { add(eventType, EventPriority.NORMAL, false, listener); }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> listener) {
        add(eventType, priority, receiveCanceled, listener);
    }

    /**
     * Accepts any event type on any bus, whereas NeoForge's mod bus rejects listeners for, and
     * posts of, events that are not IModBusEvent.
     */
    @SuppressWarnings("unchecked")
    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<?> action) {
        listeners.add(new Listener(type, priority, receiveCanceled, (Consumer<Object>) action, counter++));
        listeners.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        byType.clear();
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // A method whose static-ness doesn't match the target is skipped silently, and a
            // target with no such method registers nothing; NeoForge's bus throws
            // IllegalArgumentException in both cases.
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            registerMethod(statics ? null : target, m, sub);
        }
    }

    /** Adds one @SubscribeEvent method (static when instance is null). */
    public void registerMethod(Object instance, Method m, SubscribeEvent sub) {
        if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
            throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + m);
        }
        m.setAccessible(true);
        add(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), event -> {
            try {
                m.invoke(instance, event);
            } catch (ReflectiveOperationException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                if (cause instanceof RuntimeException re) throw re;
                if (cause instanceof Error err) throw err;
                throw new RuntimeException(cause);
            }
        });
    }

    @Override
    public <T extends Event> T post(T event) {
        List<Listener> matching = byType.get(event.getClass());
        if (matching == null) {
            synchronized (this) {
                matching = listeners.stream().filter(l -> l.type.isAssignableFrom(event.getClass())).toList();
                byType.put(event.getClass(), matching);
            }
        }
        for (Listener l : matching) {
            if (!l.receiveCanceled && event instanceof ICancellableEvent c && c.isCanceled()) continue;
            l.action.accept(event);
        }
        return event;
    }

    /** Reads the event type from a serializable lambda, or from the listener class's accept method. */
    static Class<?> eventTypeOf(Object listener) {
        try {
            Method wr = listener.getClass().getDeclaredMethod("writeReplace");
            wr.setAccessible(true);
            SerializedLambda sl = (SerializedLambda) wr.invoke(listener);
            String desc = sl.getInstantiatedMethodType();
            String name = desc.substring(desc.indexOf("(L") + 2, desc.indexOf(';')).replace('/', '.');
            return Class.forName(name, false, listener.getClass().getClassLoader());
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not a serializable lambda
        }
        for (Method m : listener.getClass().getMethods()) {
            if (m.getName().equals("accept") && m.getParameterCount() == 1 && !m.isBridge()
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) { return m.getParameterTypes()[0]; }
        }
        throw new IllegalArgumentException("Cannot tell the event type of " + listener + "; use addListener(Class, Consumer)");
    }
}
