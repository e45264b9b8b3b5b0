// Stand-in for the native jitter buffer VoiceTransData: holds 47-byte call packets in sequence order.
package com.melvoto.library.natives;

import android.content.Context;

import java.util.TreeMap;

/**
 * frameSize (a) is the PCM bytes of one 20 ms frame at sampleRate (b) 8000 Hz. Add copies a packet
 * under its sequence number; ReadData hands out the oldest one newer than the last read and
 * returns its length, or 0 when none is waiting. Packets older than the last read are dropped.
 */
public class VoiceTransData {
    public static int frameSize = 320;
    public static int a = frameSize;
    public static int sampleRate = 8000;
    public static int b = sampleRate;
    static final int DEPTH = 50;

    final TreeMap<Integer, byte[]> packets = new TreeMap<Integer, byte[]>();
    int lastRead = -1;

    public void Init(Context context) {
        synchronized (packets) {
            packets.clear();
            lastRead = -1;
        }
    }

    public void Dispose() {
        synchronized (packets) {
            packets.clear();
        }
    }

    public void Add(byte[] packet, int seq) {
        synchronized (packets) {
            if (seq <= lastRead)
                return;
            packets.put(seq, packet.clone());
            while (packets.size() > DEPTH)
                packets.pollFirstEntry();
        }
    }

    public int ReadData(byte[] out, int flag) {
        synchronized (packets) {
            if (packets.isEmpty())
                return 0;
            java.util.Map.Entry<Integer, byte[]> first = packets.pollFirstEntry();
            lastRead = first.getKey();
            int length = Math.min(out.length, first.getValue().length);
            System.arraycopy(first.getValue(), 0, out, 0, length);
            return length;
        }
    }
}
