// Stand-in for the native noise suppression stage VoiceWorkNoise: the app only opens and frees it.
package com.melvoto.library.natives;

import android.content.Context;

public class VoiceWorkNoise {
    public void Init(Context context) {
    }

    public void Free() {
    }
}
