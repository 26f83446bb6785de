// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (host type, not rebuilt).
package net.minecraftforge.network.simple;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.LoopbackConnection;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * One message channel. Each message class is registered under an index with its encoder, decoder
 * and handler. A send writes the index and the message into a FriendlyByteBuf, and the receiving
 * side reads the index, decodes the message and runs the handler with a NetworkEvent.Context
 * (direction; sender for messages to the server). See LoopbackConnection for who receives.
 */
public class SimpleChannel {
    private static final org.apache.logging.log4j.Logger LOGGER = org.apache.logging.log4j.LogManager.getLogger();

    private final net.minecraft.resources.ResourceLocation channelName;
    private final java.util.Map<Integer, MessageHandler<?>> byIndex = new java.util.HashMap<>();
    private final java.util.Map<Class<?>, MessageHandler<?>> byType = new java.util.HashMap<>();

    public SimpleChannel(net.minecraft.resources.ResourceLocation channelName) {
        this.channelName = channelName;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        this.registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection) {
        MessageHandler<MSG> handler = new MessageHandler<>(index & 0xff, messageType, encoder, decoder, messageConsumer, networkDirection);
        this.byIndex.put(handler.index, handler);
        this.byType.put(messageType, handler);
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(this, type, id, Optional.empty());
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, Optional.of(direction));
    }

    /** Host side: the registered message classes, in discriminator order. */
    public java.util.List<Class<?>> messageTypes() {
        java.util.List<Class<?>> types = new java.util.ArrayList<>();
        new java.util.TreeMap<>(this.byIndex).values().forEach(handler -> types.add(handler.messageType));
        return types;
    }

    /** From the client to the server: the server runs the handler with the connected player as sender. */
    public <MSG> void sendToServer(MSG message) {
        FriendlyByteBuf buf = this.encode(message);
        ServerPlayer sender = LoopbackConnection.getPlayer();
        if (sender == null) {
            LOGGER.warn("No connection to a server: dropped {} on channel {}", message.getClass().getName(), this.channelName);
            return;
        }
        // The message is encoded, then decoded and handled right here, within this call and on the
        // calling thread, with the server's player as sender. Forge instead writes a packet to the
        // connection, and the server handles it later on its network thread.
        this.receive(buf, NetworkDirection.PLAY_TO_SERVER, sender, true);
    }

    /** To each recipient of the target; only the connected player's client runs the handler. */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        for (ServerPlayer recipient : target.getRecipients()) {
            FriendlyByteBuf buf = this.encode(message);
            // Every recipient's copy is decoded, but only the copy for the connected player
            // reaches the handler; any other player's copy is dropped after decoding. In Forge,
            // each recipient's client would receive and handle its own packet.
            this.receive(buf, target.getDirection(), null, recipient != null && recipient == LoopbackConnection.getPlayer());
        }
    }

    private <MSG> FriendlyByteBuf encode(MSG message) {
        @SuppressWarnings("unchecked")
        MessageHandler<MSG> handler = (MessageHandler<MSG>) this.byType.get(message.getClass());
        if (handler == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + this.channelName);
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(io.netty.buffer.Unpooled.buffer());
        buf.writeByte(handler.index);
        handler.encoder.accept(message, buf);
        return buf;
    }

    private void receive(FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender, boolean handle) {
        int index = buf.readUnsignedByte();
        MessageHandler<?> handler = this.byIndex.get(index);
        if (handler == null) {
            LOGGER.error("Received invalid discriminator byte {} on channel {}", index, this.channelName);
            return;
        }
        this.decodeAndHandle(handler, buf, direction, sender, handle);
    }

    private <MSG> void decodeAndHandle(MessageHandler<MSG> handler, FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender, boolean handle) {
        MSG message = handler.decoder.apply(buf);
        if (!handle) {
            return;
        }
        if (handler.networkDirection.isPresent() && handler.networkDirection.get() != direction) {
            LOGGER.error("Received {} on channel {} going {}, registered for {}; dropped", handler.messageType.getName(), this.channelName, direction, handler.networkDirection.get());
            return;
        }
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        handler.messageConsumer.accept(message, () -> context);
    }

    private static final class MessageHandler<MSG> {
        private final int index;
        private final Class<MSG> messageType;
        private final BiConsumer<MSG, FriendlyByteBuf> encoder;
        private final Function<FriendlyByteBuf, MSG> decoder;
        private final BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer;
        private final Optional<NetworkDirection> networkDirection;

        MessageHandler(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> networkDirection) {
            this.index = index;
            this.messageType = messageType;
            this.encoder = encoder;
            this.decoder = decoder;
            this.messageConsumer = messageConsumer;
            this.networkDirection = networkDirection;
        }
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private final Optional<NetworkDirection> networkDirection;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, Optional<NetworkDirection> networkDirection) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.networkDirection = networkDirection;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the network thread and marks the message handled itself. */
        public MessageBuilder<MSG> consumerNetworkThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        /** The handler runs as enqueued work on the main thread; the message is marked handled. */
        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = (msg, context) -> {
                NetworkEvent.Context ctx = context.get();
                ctx.enqueueWork(() -> consumer.accept(msg, context));
                ctx.setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            this.channel.registerMessage(this.id, this.type, this.encoder, this.decoder, this.consumer, this.networkDirection);
        }
    }
}
