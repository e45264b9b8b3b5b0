/*
 * Wraps a native VoiceTransData behind synchronized methods, so adds, reads and dispose from
 * different threads do not overlap. After dispose, addData is ignored and hasData reports false.
 */
package unnamed;

import com.melvoto.library.natives.VoiceTransData;

public class VoiceTransBuffer {
    protected VoiceTransData transData = null;

    public VoiceTransBuffer() {
        this.transData = new VoiceTransData();
        this.transData.Init(AppBootstrap.getAppContext());
    }

    public synchronized void dispose() {
        if (this.transData != null) {
            this.transData.Dispose();
        }
        this.transData = null;
    }

    public synchronized void addData(byte[] buffer, int seq) {
        if (this.transData != null) {
            this.transData.Add(buffer, seq);
        }
    }

    public synchronized boolean hasData(byte[] buffer) {
        return this.transData == null ? false : this.transData.ReadData(buffer, 0) >= 20;
    }
}
