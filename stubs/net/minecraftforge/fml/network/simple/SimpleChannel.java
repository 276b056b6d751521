// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

/** Messages by index; a message sent is encoded to bytes, decoded and handled on the server. */
public class SimpleChannel {

    private final Map<Integer, Object[]> byIndex = new HashMap<>();
    private final Map<Class<?>, Integer> indexOf = new HashMap<>();

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, PacketBuffer> encoder,
                                    Function<PacketBuffer, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byIndex.putIfAbsent(index, new Object[]{encoder, decoder, handler}) != null) {
            throw new IllegalArgumentException("Message index " + index + " is taken");
        }
        indexOf.put(messageType, index);
    }

    public boolean isRegistered(Class<?> messageType) {
        return indexOf.containsKey(messageType);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        // Forge sends the packet over the connection and runs the handler later, on the network
        // thread. This stub encodes, decodes and handles it at once on the calling thread.
        Integer index = indexOf.get(message.getClass());
        if (index == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        PacketBuffer buffer = new PacketBuffer();
        buffer.func_150787_b(index);
        ((BiConsumer<M, PacketBuffer>) byIndex.get(index)[0]).accept(message, buffer);

        Object[] received = byIndex.get(buffer.func_150792_a());
        Object decoded = ((Function<PacketBuffer, ?>) received[1]).apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(Minecraft.func_71410_x().serverPlayer);
        ((BiConsumer<Object, Supplier<NetworkEvent.Context>>) received[2]).accept(decoded, () -> context);
    }
}
