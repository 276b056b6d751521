// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraftforge.fml.network;

import javax.annotation.Nullable;

import net.minecraft.entity.player.ServerPlayerEntity;

public class NetworkEvent {

    public static class Context {

        @Nullable
        private final ServerPlayerEntity sender;
        private boolean packetHandled;

        public Context(@Nullable ServerPlayerEntity sender) {
            this.sender = sender;
        }

        @Nullable
        public ServerPlayerEntity getSender() {
            return sender;
        }

        /** The stand-in's server runs on the calling thread, so the work runs now. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
