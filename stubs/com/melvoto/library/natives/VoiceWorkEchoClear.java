// Stand-in for the native echo cancellation stage VoiceWorkEchoClear: the app only opens and frees it.
package com.melvoto.library.natives;

import android.content.Context;

public class VoiceWorkEchoClear {
    public void Init(Context context) {
    }

    public void Free() {
    }
}
