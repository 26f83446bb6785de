// Stand-in for Forge's net.minecraftforge.eventbus.EventBus (host type, not rebuilt).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * One list of listeners, kept in priority order (HIGHEST first, then in the order they were added).
 * post(event) runs each listener whose event type the event is an instance of (and, for a generic
 * listener, whose generic type equals the event's), skips cancelled events for listeners that do not
 * receive cancelled ones, and answers whether the event ended up cancelled.
 */
public class EventBus implements IEventBus {
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Object, List<Listener>> byTarget = new IdentityHashMap<>();

    public EventBus() {
    }

    @Override
    public void register(Object target) {
        if (this.byTarget.containsKey(target)) {
            return;
        }
        List<Listener> added = new ArrayList<>();
        if (target instanceof Class<?> clazz) {
            for (Method method : clazz.getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(SubscribeEvent.class)) {
                    added.add(this.methodListener(target, null, method));
                }
            }
        } else {
            for (Method method : target.getClass().getMethods()) {
                if (!Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(SubscribeEvent.class)) {
                    added.add(this.methodListener(target, target, method));
                }
            }
        }
        this.byTarget.put(target, added);
        for (Listener listener : added) {
            this.insert(listener);
        }
    }

    private Listener methodListener(Object owner, Object instance, Method method) {
        Class<?>[] params = method.getParameterTypes();
        if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
            throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent annotation, but requires " + params.length
                    + " arguments. Event handler methods must require a single argument of an Event subtype.");
        }
        SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
        Type filter = null;
        if (GenericEvent.class.isAssignableFrom(params[0]) && method.getGenericParameterTypes()[0] instanceof ParameterizedType parameterized) {
            filter = genericFilter(parameterized.getActualTypeArguments()[0]);
        }
        method.setAccessible(true);
        Consumer<Event> invoker = event -> {
            try {
                method.invoke(instance, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException runtime) {
                    throw runtime;
                }
                if (cause instanceof Error error) {
                    throw error;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        return new Listener(owner, subscribe.priority(), subscribe.receiveCanceled(), params[0], filter, invoker);
    }

    private static Type genericFilter(Type argument) {
        if (argument instanceof ParameterizedType parameterized) {
            return parameterized.getRawType();
        }
        if (argument instanceof WildcardType) {
            return null;
        }
        return argument;
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        this.addListener(EventPriority.NORMAL, consumer);
    }

    /** The event type is the consumer's type argument, resolved by TypeTools as Forge's bus does (lambdas and method references too). */
    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        // Forge's bus throws here when the resolved type is a GenericEvent, and points the caller
        // to addGenericListener. This stub accepts such a type and gives it no generic filter.
        Class<?> eventType = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (eventType == TypeResolver.Unknown.class) {
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        }
        this.insert(new Listener(consumer, priority, false, eventType, null, rawConsumer(consumer)));
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        this.insert(new Listener(consumer, priority, receiveCancelled, eventType, null, castConsumer(consumer)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Consumer<Event> castConsumer(Consumer<T> consumer) {
        return event -> consumer.accept((T) event);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Consumer<Event> rawConsumer(Consumer<T> consumer) {
        return (Consumer<Event>) (Consumer<?>) consumer;
    }

    private void insert(Listener listener) {
        int at = this.listeners.size();
        while (at > 0 && this.listeners.get(at - 1).priority.ordinal() > listener.priority.ordinal()) {
            at--;
        }
        this.listeners.add(at, listener);
    }

    /**
     * Unlike Forge's bus, this stub never sets the event's phase as dispatch passes from one
     * priority to the next.
     */
    @Override
    public boolean post(Event event) {
        // A snapshot, so that a listener may register or unregister others while the event runs.
        for (Listener listener : new ArrayList<>(this.listeners)) {
            if (event.isCanceled() && !listener.receiveCanceled) {
                continue;
            }
            if (!listener.eventType.isInstance(event)) {
                continue;
            }
            if (listener.filter != null && !(event instanceof GenericEvent<?> generic && listener.filter.equals(generic.getGenericType()))) {
                continue;
            }
            listener.invoker.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    private record Listener(Object owner, EventPriority priority, boolean receiveCanceled, Class<?> eventType, Type filter, Consumer<Event> invoker) {
    }
}
