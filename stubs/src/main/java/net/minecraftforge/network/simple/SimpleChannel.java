// Stand-in for Forge's SimpleChannel, in process: encoder -> buffer -> decoder -> handler (hooks clientSide, localPlayer, delivered).
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    /** Runs a client-bound delivery for its target (a Connection or a PacketTarget); set by the start. Default: runs it here. */
    public static BiConsumer<Object, Runnable> clientSide = (target, delivery) -> delivery.run();
    /** The player whose client sends server-bound packets; set by the start. */
    public static Supplier<ServerPlayer> localPlayer = () -> null;
    /** Sees each decoded message before its handler runs; set by the start to print packets. */
    public static BiConsumer<NetworkDirection, Object> delivered = (direction, message) -> {};

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    /**
     * The protocol version and both acceptance predicates are dropped here, whereas Forge uses
     * them to refuse a peer with a different version.
     */
    public SimpleChannel(ResourceLocation name, Supplier<String> protocolVersion, Predicate<String> clientAcceptedVersions,
                         Predicate<String> serverAcceptedVersions) {
        this.name = name;
    }

    public ResourceLocation getName() { return name; }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer, Optional<NetworkDirection> direction) {
        Message<M> message = new Message<>(index & 0xff, messageType, encoder, decoder, messageConsumer, direction);
        byType.put(messageType, message);
        // The stored direction is never checked on delivery in this stub, while Forge drops a
        // message that arrives in a direction it was not registered for.
        byIndex.put(message.index(), message);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, NetworkDirection direction, ServerPlayer sender) {
        Message<M> out = (Message<M>) byType.get(msg.getClass());
        if (out == null) throw new IllegalArgumentException("Invalid message " + msg.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.index());
        out.encoder().accept(msg, buf);
        Message<Object> in = (Message<Object>) byIndex.get((int) buf.readUnsignedByte());
        Object decoded = in.decoder().apply(buf);
        delivered.accept(direction, decoded);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        in.handler().accept(decoded, () -> context);
    }

    public <M> void sendTo(M message, Connection manager, NetworkDirection direction) {
        if (direction == NetworkDirection.PLAY_TO_CLIENT) clientSide.accept(manager, () -> deliver(message, direction, null));
        else deliver(message, direction, localPlayer.get());
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        clientSide.accept(target, () -> deliver(message, target.getDirection(), null));
    }

    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, localPlayer.get());
    }
}
