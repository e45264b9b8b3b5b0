// Stand-in for the native voice codec VoiceTransCode: 8 kHz 16-bit PCM frames of 320 bytes <-> 20-byte frames.
package com.melvoto.library.natives;

/**
 * A simple lossy codec: each group of 4 samples is averaged and kept as 4 bits (a sign and a 3-bit
 * logarithmic level), so 160 samples become 40 codes, 20 bytes. The decoder reads the frame at
 * bytes 7..26 of a call packet and interpolates the 40 values back to 160 samples. Mode 1 of the
 * decoder means no frame came: it repeats the last frame at half volume.
 */
public class VoiceTransCode {
    public static final int FRAME_BYTES = 20;
    public static final int PAYLOAD_OFFSET = 7;
    static final int[] LEVELS = {0, 256, 512, 1024, 2048, 4096, 8192, 16384};

    short[] last = new short[VoiceTransData.frameSize / 2];
    boolean open;

    public void openEncoder() {
        open = true;
    }

    public void b() {
        openEncoder();
    }

    public void openDecoder() {
        open = true;
    }

    public void a() {
        openDecoder();
    }

    public void close(boolean encoder) {
        open = false;
    }

    public int Encoder(byte[] pcm, int mode, byte[] out) {
        int samples = Math.min(pcm.length / 2, VoiceTransData.frameSize / 2);
        for (int i = 0; i < FRAME_BYTES * 2; i++) {
            int sum = 0;
            for (int j = 0; j < 4; j++) {
                int k = i * 4 + j;
                if (k < samples)
                    sum += (short) ((pcm[2 * k] & 0xff) | (pcm[2 * k + 1] << 8));
            }
            int code = quantize(sum / 4);
            if ((i & 1) == 0)
                out[i / 2] = (byte) (code << 4);
            else
                out[i / 2] |= (byte) code;
        }
        return FRAME_BYTES;
    }

    static int quantize(int value) {
        int magnitude = Math.abs(value);
        int level = 0;
        for (int i = 1; i < LEVELS.length; i++)
            if (Math.abs(magnitude - LEVELS[i]) < Math.abs(magnitude - LEVELS[level]))
                level = i;
        return (value < 0 ? 8 : 0) | level;
    }

    public int Decoder(byte[] packet, int mode, byte[] pcm) {
        int samples = VoiceTransData.frameSize / 2;
        if (mode == 1) {
            for (int k = 0; k < samples; k++)
                last[k] = (short) (last[k] / 2);
        } else {
            int previous = last[samples - 1];
            for (int i = 0; i < FRAME_BYTES * 2; i++) {
                int b = packet[PAYLOAD_OFFSET + i / 2];
                int code = (i & 1) == 0 ? (b >> 4) & 0x0f : b & 0x0f;
                int value = (code & 8) != 0 ? -LEVELS[code & 7] : LEVELS[code & 7];
                for (int j = 0; j < 4; j++)
                    last[i * 4 + j] = (short) (previous + (value - previous) * (j + 1) / 4);
                previous = value;
            }
        }
        for (int k = 0; k < samples && 2 * k + 1 < pcm.length; k++) {
            pcm[2 * k] = (byte) last[k];
            pcm[2 * k + 1] = (byte) (last[k] >> 8);
        }
        return VoiceTransData.frameSize;
    }
}
