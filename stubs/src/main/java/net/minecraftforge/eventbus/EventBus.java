// Stand-in for Forge's EventBus, in process: listeners by event type (a lambda's type is learnt from its first failing cast).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> consumer;
        Class<?> type; // null until known

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> consumer) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.consumer = consumer;
        }
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private void add(Listener listener) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.ordinal() <= listener.priority.ordinal()) i++;
        listeners.add(i, listener);
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        Object receiver = statics ? null : target;
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take exactly one Event");
                }
                m.setAccessible(true);
                add(new Listener(sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], e -> invoke(m, receiver, e)));
            }
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            throw EventBus.<RuntimeException>sneaky(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> X sneaky(Throwable t) throws X {
        throw (X) t;
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, null, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        // A listener without an explicit type may still get null from typeOf; Forge instead
        // resolves a lambda's event type when it is added and rejects one it cannot resolve.
        add(new Listener(priority, receiveCancelled, eventType != null ? eventType : typeOf(consumer.getClass()), (Consumer<Event>) consumer));
    }

    /** The Consumer's type argument when its class declares it, else null. */
    private static Class<?> typeOf(Class<?> cls) {
        for (Type t : cls.getGenericInterfaces()) {
            if (t instanceof ParameterizedType p && p.getRawType() == Consumer.class
                && p.getActualTypeArguments()[0] instanceof Class<?> arg && arg != Event.class) return arg;
        }
        return null;
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.consumer.accept(event);
                continue;
            }
            // Until its cast fails, a listener of unknown type runs on every posted event, so it
            // may act on an event it was not written for if its body never casts to its own type.
            try {
                l.consumer.accept(event);
            } catch (ClassCastException e) {
                Class<?> wanted = castTarget(e, event, l.consumer);
                if (wanted == null) throw e;
                l.type = wanted;
            }
        }
        return event.isCanceled();
    }

    /** The Event class a lambda listener casts to, when the exception is that cast failing on this event. */
    private static Class<?> castTarget(ClassCastException e, Event event, Object consumer) {
        String prefix = "class " + event.getClass().getName() + " cannot be cast to class ";
        String msg = e.getMessage();
        if (msg == null || !msg.startsWith(prefix)) return null;
        StackTraceElement[] trace = e.getStackTrace();
        int depth = 0;
        while (depth < trace.length && !trace[depth].getClassName().equals(EventBus.class.getName())) depth++;
        if (depth > 2) return null; // thrown deeper inside the listener itself
        String name = msg.substring(prefix.length()).split(" ")[0];
        try {
            Class<?> wanted = Class.forName(name, false, consumer.getClass().getClassLoader());
            return Event.class.isAssignableFrom(wanted) ? wanted : null;
        } catch (ClassNotFoundException notFound) {
            return null;
        }
    }
}
