/*
 * While its recorder's recording flag stays set, passes a zeroed buffer of VoiceTransData.a bytes
 * to VoiceExpand.a every 5 ms, and it ends by itself once recording is cleared.
 */
package unnamed;

import android.os.SystemClock;

import com.melvoto.library.natives.VoiceExpand;
import com.melvoto.library.natives.VoiceTransData;

import java.util.Arrays;

class RecorderPumpThread extends Thread {
	final VoiceRecorder recorder;
	RecorderPumpThread(VoiceRecorder recorder, String threadName) {
	   super( threadName );
	   this.recorder = recorder;
	}
	       
	@Override
	public void run() {
		byte[] buffer = new byte[ VoiceTransData.a ];
		Arrays.fill( buffer,(byte)0 );
		while( this.recorder.recording )
		{
			VoiceExpand.a( buffer );
			SystemClock.sleep( 5 );
		}
	}
}
