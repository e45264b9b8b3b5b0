// Stand-in for the native gain control VoiceWorkGain: unity gain.
package com.melvoto.library.natives;

import android.content.Context;

public class VoiceWorkGain {
    int nextId = 1;

    public int Init(Context context) {
        return nextId++;
    }

    public void SetConfig(int id) {
    }

    public void ProcessStep(int id, byte[] in, byte[] out, int direction) {
        System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
    }

    public void Free(int id) {
    }
}
