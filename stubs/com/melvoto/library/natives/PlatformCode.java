// Stand-in for the native device table PlatformCode: no device is special (each check answers 0).
package com.melvoto.library.natives;

public class PlatformCode {
    static final PlatformCode instance = new PlatformCode();

    public static PlatformCode getInstance() {
        return instance;
    }

    public int AudioServer(String deviceInfo) {
        return 0;
    }

    public int SpecialDevices(int type, String deviceInfo) {
        return 0;
    }

    public int CheckRecordType(String model) {
        return 0;
    }

    public int CheckVoicePlayStreamType(String model) {
        return 0;
    }
}
