// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.network;

import java.util.Arrays;

/** A growable byte buffer, written at one end and read from the other. */
public class RegistryFriendlyByteBuf {
    private byte[] data = new byte[32];
    private int writerIndex;
    private int readerIndex;

    public void writeByte(int value) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) value;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("No bytes left to read");
        }
        return data[readerIndex++];
    }
}
