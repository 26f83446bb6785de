// Stand-in for Forge's net.minecraftforge.eventbus.EventBus (host type, not rebuilt).
package net.minecraftforge.eventbus;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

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

    /** The event type is read from the consumer's class, or for a lambda or method reference from its caller's class file. */
    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        Class<?> eventType = consumerEventType(consumer.getClass());
        if (eventType == null) {
            eventType = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                    .walk(frames -> frames.filter(f -> f.getDeclaringClass() != EventBus.class).findFirst()).map(EventBus::lambdaEventType).orElse(null);
        }
        if (eventType == null) {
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

    private static final String OPCODE_LENGTHS = "1".repeat(16) + "23233" + "22222" + "1".repeat(28) + "22222" + "1".repeat(73) + "3"
            + "1".repeat(20) + "3".repeat(16) + "200" + "111111" + "3333333" + "55" + "323113311043355";

    /**
     * A lambda's or method reference's event type, read as Forge's TypeTools reads it, from a class file: the last
     * invokedynamic that makes a Consumer before the caller's call to addListener was linked for a method type
     * whose parameter is the event type. Null when the caller made none.
     */
    private static Class<?> lambdaEventType(StackWalker.StackFrame caller) {
        Class<?> owner = caller.getDeclaringClass();
        try (InputStream in = owner.getClassLoader().getResourceAsStream(owner.getName().replace('.', '/') + ".class")) {
            DataInputStream data = new DataInputStream(in);
            data.skipBytes(8);
            int count = data.readUnsignedShort();
            int[] refs = new int[count]; // a constant's index, or its two indexes in one int
            String[] utf8 = new String[count];
            for (int i = 1; i < count; i++) {
                int tag = data.readUnsignedByte();
                if (tag == 1) {
                    utf8[i] = data.readUTF();
                } else if (tag == 5 || tag == 6) {
                    data.skipBytes(8);
                    i++;
                } else if (tag == 15) {
                    data.skipBytes(1);
                    refs[i] = data.readUnsignedShort();
                } else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20) {
                    refs[i] = data.readUnsignedShort();
                } else {
                    refs[i] = data.readInt();
                }
            }
            data.skipBytes(6);
            data.skipBytes(2 * data.readUnsignedShort());
            byte[] code = new byte[0];
            for (int kind = 0; kind < 2; kind++) { // the fields, then the methods
                for (int n = data.readUnsignedShort(); n > 0; n--) {
                    data.skipBytes(2);
                    String name = utf8[data.readUnsignedShort()];
                    String descriptor = utf8[data.readUnsignedShort()];
                    for (int a = data.readUnsignedShort(); a > 0; a--) {
                        String attribute = utf8[data.readUnsignedShort()];
                        ByteBuffer body = ByteBuffer.wrap(data.readNBytes(data.readInt()));
                        if (kind == 1 && attribute.equals("Code") && name.equals(caller.getMethodName()) && descriptor.equals(caller.getDescriptor())) {
                            code = Arrays.copyOfRange(body.array(), 8, 8 + body.getInt(4));
                        }
                    }
                }
            }
            List<int[]> bootstraps = new ArrayList<>();
            for (int a = data.readUnsignedShort(); a > 0; a--) {
                String attribute = utf8[data.readUnsignedShort()];
                ByteBuffer body = ByteBuffer.wrap(data.readNBytes(data.readInt()));
                for (int n = attribute.equals("BootstrapMethods") ? body.getChar() : 0; n > 0; n--) {
                    body.getChar();
                    int[] arguments = new int[body.getChar()];
                    for (int k = 0; k < arguments.length; k++) {
                        arguments[k] = body.getChar();
                    }
                    bootstraps.add(arguments);
                }
            }
            String type = null;
            ByteBuffer instructions = ByteBuffer.wrap(code);
            for (int pc = 0; pc < caller.getByteCodeIndex() && pc < code.length; pc += instructionLength(instructions, pc)) {
                if ((code[pc] & 0xFF) != 0xBA) {
                    continue;
                }
                int dynamic = refs[instructions.getChar(pc + 1)]; // its bootstrap method, its name and type
                if (utf8[refs[dynamic & 0xFFFF] & 0xFFFF].endsWith(")Ljava/util/function/Consumer;")) {
                    String instantiated = utf8[refs[bootstraps.get(dynamic >>> 16)[2]]]; // (Lthe/Event;)V
                    type = instantiated.substring(2, instantiated.indexOf(';')).replace('/', '.');
                }
            }
            return type == null ? null : Class.forName(type, false, owner.getClassLoader());
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** The length of the instruction at pc (tableswitch and lookupswitch are padded to a multiple of 4). */
    private static int instructionLength(ByteBuffer code, int pc) {
        int opcode = code.get(pc) & 0xFF;
        int operands = pc + 1 + (3 - (pc & 3));
        if (opcode == 0xAA) {
            return operands - pc + 12 + 4 * (code.getInt(operands + 8) - code.getInt(operands + 4) + 1);
        } else if (opcode == 0xAB) {
            return operands - pc + 8 + 8 * code.getInt(operands + 4);
        } else if (opcode == 0xC4) {
            return (code.get(pc + 1) & 0xFF) == 0x84 ? 6 : 4;
        }
        return OPCODE_LENGTHS.charAt(opcode) - '0';
    }

    private static Class<?> consumerEventType(Class<?> consumerClass) {
        for (Type type : consumerClass.getGenericInterfaces()) {
            if (type instanceof ParameterizedType parameterized && parameterized.getRawType() == Consumer.class
                    && parameterized.getActualTypeArguments()[0] instanceof Class<?> argument) {
                return argument;
            }
        }
        return null;
    }

    private record Listener(Object owner, EventPriority priority, boolean receiveCanceled, Class<?> eventType, Type filter, Consumer<Event> invoker) {
    }
}
