// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.network;

import java.util.Arrays;

import net.minecraft.util.math.BlockPos;

/** Bytes written at the end and read from the front, big-endian. */
public class PacketBuffer {

    private byte[] data = new byte[32];
    private int writerIndex;
    private int readerIndex;

    private void write(long value, int bytes) {
        if (writerIndex + bytes > data.length) data = Arrays.copyOf(data, data.length * 2 + bytes);
        for (int i = bytes - 1; i >= 0; i--) data[writerIndex++] = (byte) (value >>> (8 * i));
    }

    private long read(int bytes) {
        if (readerIndex + bytes > writerIndex) {
            throw new IndexOutOfBoundsException("reading " + bytes + " bytes at " + readerIndex + " of " + writerIndex);
        }
        long value = 0;
        for (int i = 0; i < bytes; i++) value = value << 8 | (data[readerIndex++] & 0xFF);
        return value;
    }

    public PacketBuffer writeBoolean(boolean value) {
        write(value ? 1 : 0, 1);
        return this;
    }

    public boolean readBoolean() {
        return read(1) != 0;
    }

    public PacketBuffer writeFloat(float value) {
        write(Float.floatToIntBits(value), 4);
        return this;
    }

    public float readFloat() {
        return Float.intBitsToFloat((int) read(4));
    }

    public PacketBuffer writeDouble(double value) {
        write(Double.doubleToLongBits(value), 8);
        return this;
    }

    public double readDouble() {
        return Double.longBitsToDouble(read(8));
    }

    /** Seven bits a byte, low bits first; the high bit says another byte follows. */
    public PacketBuffer func_150787_b(int value) {
        while ((value & ~0x7F) != 0) {
            write((value & 0x7F) | 0x80, 1);
            value >>>= 7;
        }
        write(value, 1);
        return this;
    }

    public int func_150792_a() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            int b = (int) read(1);
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new RuntimeException("VarInt too big");
    }

    public PacketBuffer func_179255_a(BlockPos pos) {
        write(pos.func_218275_a(), 8);
        return this;
    }

    public BlockPos func_179259_c() {
        return BlockPos.func_218283_e(read(8));
    }
}
