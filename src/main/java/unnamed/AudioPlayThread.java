/*
 * Plays received call audio through an AudioTrack. The constructor sizes the track buffer as a
 * whole number of frames, with a minimum of four. run() repeatedly takes a packet from the
 * VoiceEngine transfer buffer and decodes it, or conceals a missing frame. It then applies gain
 * and playback processing and writes the frame to the track. The loop continues while playing,
 * CallManager.running and a nonzero CallManager.callState all hold. The static playStartTime is
 * what AudioRecordThread waits on before it starts capturing, so this thread must be started for
 * recording to begin.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.melvoto.library.natives.VoiceExpand;
import com.melvoto.library.natives.VoiceTransCode;
import com.melvoto.library.natives.VoiceTransData;

//开启一个线程播放
public class AudioPlayThread extends Thread {

	protected volatile boolean playing;

	/**
	 * Static and shared with AudioRecordThread: reset to 0 by each new instance and set to the
	 * wall-clock time once track.play() has been called.
	 */
	public static long playStartTime=0;
	public boolean finished=true;
	VoiceTransCode decoder=null;
	CallPacket packetBuf;
	byte[] decodedBuf;
	byte[] mixedBuf;
	protected AudioTrack track=null;
	public AudioPlayThread() {
		playStartTime=0;
		decoder=new VoiceTransCode();
		if(AppBootstrap.initDone)
			this.setName("A_TRAN_C_T");
		try {
			
			playing = true;
			int oSampleRate = VoiceTransData.sampleRate;

			// 得到需要的缓存大小
			int minBufferSize = AudioTrack.getMinBufferSize(oSampleRate,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT);

			// Rounds the minimum buffer up to whole frames. Example: minBufferSize 3000 and
			// frameSize 640 give 4 with remainder 440, so 5 frames and a 3200-byte buffer. A
			// negative error result from getMinBufferSize yields a depth of 0 or less, which the
			// floor below raises to 4.
			int i = minBufferSize % VoiceTransData.frameSize;
			jitterDepth = minBufferSize / VoiceTransData.frameSize;
			if (i > 0) {
				jitterDepth += 1;
			}
			jitterDepth = jitterDepth < 4 ? 4 : jitterDepth;

			int bufferSize = VoiceTransData.frameSize * jitterDepth;

			// 初始化播放类
			track = new AudioTrack(AudioController.getVoiceStreamType(),
					oSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize,
					AudioTrack.MODE_STREAM);

		} catch (Exception e) {
			// If construction fails, track stays null and run() then throws at track.play(), which
			// lands in its outer catch.
			Logger2.logException(e);
		}
	}

	public int getJitterDepth() {
		return jitterDepth;
	}

	/**
	 * Field initializers run before the constructor body, so the depth computed in the constructor
	 * replaces this 4.
	 */
	int jitterDepth = 4;

	/**
	 * Nulls track even when stop() or release() throws, so later calls do nothing.
	 */
	void releaseTrack(){
		try{
			if(this.track!=null){
				track.stop();
				track.release();
				track=null;
			}
		}catch(Exception ex){
			track=null;
		}
	}
	
	/**
	 * Only clears the flag; the playback thread itself releases the track after its current write
	 * finishes.
	 */
	public void stopPlayback() {
		playing = false;
	}

	@Override
	public void run() {
		finished=false;
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

		try {
			decodedBuf=new byte[VoiceTransData.frameSize];//外界语音
			mixedBuf=new byte[VoiceTransData.frameSize];
			packetBuf=new CallPacket(VoiceTransData.frameSize);
			decoder.openDecoder();
			System.gc();
			track.play();//start play
			// Publishing a nonzero start time releases AudioRecordThread from its wait loop.
			playStartTime = System.currentTimeMillis();
			int decodedBufLength = VoiceTransData.frameSize;
			int writtenSamples = 0;
			int toWriteSamples = decodedBufLength;
			int jitterCount = 0;
			
			while (playing && CallManager.running
					&& CallManager.callState != 0) {

				boolean hasData;;

				hasData = VoiceEngine.getTransBuffer().hasData(packetBuf.data);
				
				// The first three passes skip decoding and writing, so nothing reaches the track
				// until the fourth pass.
				if(jitterCount<3){
					jitterCount++;
					continue;
				}
				// mode 0 decodes the taken frame, mode 1 is used when no valid frame was taken
				try {
					// AudioRecordThread stamps outgoing packets with type 20, which passes this
					// check.
					if (hasData && packetBuf.getType() > 19)
						decoder.Decoder(packetBuf.data, 0, decodedBuf);
					else
						decoder.Decoder(packetBuf.data, 1, decodedBuf);
				} catch (Exception e) {
					Logger2.logException(e);
				}
				
				// Writes the gain-adjusted frame into mixedBuf, which is the buffer actually sent
				// to the track.
				VoiceEngine.getInstance()
				.gainControl
				.ProcessStep(VoiceEngine.getInstance().micGainId, decodedBuf, mixedBuf, 1);

				VoiceExpand.processPlayback(mixedBuf);

				writtenSamples = 0;
				toWriteSamples = decodedBufLength;
				// track.write can accept fewer bytes than asked. Example with frameSize 640: a
				// write of 240 leaves 400. The thread then sleeps 400*1000/640 = 625 ms and writes
				// the remaining 400 bytes from offset 240.
				while (writtenSamples < decodedBufLength) {
					int w = track.write(mixedBuf, writtenSamples,
							toWriteSamples);
					// A negative result is an error code. The track is released and playing is
					// cleared, so the outer loop ends as well.
					if (w < 0) {

					
						releaseTrack();
						playing=false;
						break;
					}
					writtenSamples += w;
					if (writtenSamples == decodedBufLength)
						break;
					toWriteSamples -= w;
					long sleepLength = (toWriteSamples) * 1000
							/ decodedBufLength;
					if (sleepLength < 2)
						sleepLength = 2;
					SystemClock.sleep(sleepLength);

				}
		
			}

			playing=false;//该对象的置false可能由于系统错误；亦可由于主动离线
			releaseTrack();
			finished=true;

		} catch (Exception e) {
			this.releaseTrack();
			finished=true;
			Logger2.logException(e);
		}
		finally{
			System.gc();
		}
		
		// Reached after both the normal and the exception path, so the decoder is always closed
		// once run() ends.
		if(decoder!=null){
			decoder.close(false);
			decoder=null;
		}

	}
}
