/*
 * Captures microphone audio and sends it as 47-byte UDP packets to remoteHost:remotePort. The
 * constructor sizes the record buffer as whole frames, with a minimum of eight. It reuses
 * VoiceEngine.recorder when one exists, otherwise it creates a recorder. run() waits until
 * AudioPlayThread has started playback, then starts recording and opens the encoder. Each pass of
 * its loop assembles a full frame from possibly partial reads, silences it when muted, and runs
 * capture processing and gain. The frame is then encoded to 20 bytes, stamped with a rising
 * sequence number and type 20, and sent. If a read fails, the recorder is rebuilt in place and
 * capture continues.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.SystemClock;

import com.melvoto.library.natives.VoiceExpand;
import com.melvoto.library.natives.VoiceTransCode;
import com.melvoto.library.natives.VoiceTransData;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

//开启一个线程录音
public class AudioRecordThread extends Thread {

	DatagramSocket socket; 
	/**
	 * Incremented once per sent packet and written as the packet's session id; VoiceReceiveThread
	 * on the far side uses gaps in it.
	 */
	int sequence=0;
	byte[] encodedFrame;
	CallPacket packetBuf;
	private InetAddress remoteAddress;
	public String remoteHost;
	public int remotePort;
	protected volatile boolean running;
	public boolean finished=true;
	protected VoiceTransCode encoder=null;
	protected AudioRecord recorder=null;
	protected byte[] pcmBuffer;
	protected int sampleRate;
	protected int bufferSize;
	protected int frameSize;

	public AudioRecordThread(DatagramSocket socket, String remoteAddress,
			int remotePort) {
		if(AppBootstrap.initDone)
			this.setName("A_TRAN_C_R");
		recorder = null;
		encoder=new VoiceTransCode();//编码
		running = true;
		this.socket = socket;
		this.remotePort=remotePort;
		this.remoteHost=remoteAddress;
		sampleRate=VoiceTransData.sampleRate;
		
		// 得到记录需要用到的缓存区设置参数
		int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		// Negative error codes from getMinBufferSize become 0, so the buffer then falls back to
		// the eight-frame floor.
		minBufferSize = minBufferSize < 0 ? 0 : minBufferSize;
		// sampleRate was just copied from VoiceTransData.sampleRate, so this equals
		// VoiceTransData.frameSize.
		frameSize = sampleRate * VoiceTransData.frameSize
				/ VoiceTransData.sampleRate;
		// Example: minBufferSize 4000 and frameSize 640 give 6 remainder 160, so 7 frames (4480
		// bytes). That is below 8*640 = 5120, so the buffer becomes 5120.
		int i = minBufferSize / frameSize;
		if (minBufferSize % frameSize != 0)
			i++;
		bufferSize = i * frameSize;
		pcmBuffer = new byte[frameSize];
		if (bufferSize < frameSize * 8)
			bufferSize = frameSize * 8;

		// A recorder held by VoiceEngine takes priority; releaseRecorder() also tells VoiceEngine
		// to release it.
		recorder=VoiceEngine.recorder;
				
		if(recorder==null){
			recorder = new AudioRecord(AudioController.getRecordStreamType(),
					sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		}

		this.setPriority(MAX_PRIORITY);
	}

	/**
	 * Applies the same sizing as the constructor without touching instance state. It returns a
	 * new, unstarted recorder that the caller owns.
	 */
	public static AudioRecord createRecorder() {
		int sampleRate = VoiceTransData.sampleRate;
		// 得到记录需要用到的缓存区设置参数
		int minBufferSize = AudioRecord.getMinBufferSize(sampleRate,
				AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		minBufferSize = minBufferSize < 0 ? 0 : minBufferSize;

		int frameSize = VoiceTransData.frameSize * sampleRate
				/ VoiceTransData.sampleRate;
		int i = minBufferSize / frameSize;
		if (minBufferSize % frameSize != 0)
			i++;
		int bufferSize = i * frameSize;
		if (bufferSize < frameSize * 8)
			bufferSize = frameSize * 8;

		AudioRecord recorder = new AudioRecord(AudioController.getRecordStreamType(),
				sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);

		return recorder;

	}
	
	/**
	 * stop and release sit in separate try blocks, so a failing stop() still lets release() run.
	 */
	void releaseRecorder(){
		try {
			if (recorder != null)
				recorder.stop();
		} catch (Exception ex) {
			
		}
		
		try {
			if (recorder != null)
				recorder.release();
		} catch (Exception ex) {
		}
		
		VoiceEngine.releaseRecorder();
		recorder=null;
	}
	/**
	 * Releases the recorder at once on the caller's thread rather than waiting for run() to leave
	 * its loop.
	 */
	public void stopRecording() {
		
		
		running = false;
		
		this.releaseRecorder();
		System.gc();
	}

	byte[] frameBuffer;
	@Override
	public void run() {
		finished=false;
		// 设置线程优先级为实时
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		// 用于读取的 buffer
		try {
			frameBuffer = new byte[VoiceTransData.frameSize];
			 remoteAddress=InetAddress.getByName(remoteHost);
			//等待另一个线程开始初始化
			while (AudioPlayThread.playStartTime == 0 && running) 
				SystemClock.sleep(2);
			
			encodedFrame=new byte[20];
			this.packetBuf=new CallPacket(47);
			try{
				// An uninitialized recorder throws IllegalStateException here. The thread then
				// records the device init error and returns before opening the encoder.
				recorder.startRecording();
			}catch(IllegalStateException ex){
				this.releaseRecorder();
				running=false;
				finished=true;
				Logger2.logException(ex);
				DeviceCompat.recordInitError(ex);
				return;
			}
			encoder.openEncoder();
			 DatagramPacket dp = new DatagramPacket(
						packetBuf.data, 47,
						remoteAddress, remotePort);
			 // readpos and toRead carry a partially filled frame across reads.
			 int readpos = 0;
			 byte[] writeFrame = new byte[VoiceTransData.frameSize];
			 int toRead = frameSize;
			 byte[] spkWriteFrame = new byte[20];
			
			while (running && CallManager.running) {
				int bread = recorder.read(pcmBuffer, readpos, toRead);
				// A negative read is treated as a broken recorder. Capture processing is reset and
				// a new AudioRecord is built. If it is not initialized, the thread waits 6 ms and
				// builds one more. Any exception is ignored, and the partial frame is discarded.
				if (bread < 0) {
					this.releaseRecorder();
					try{
						VoiceExpand.resetCapture();
						recorder=new AudioRecord(
								AudioController.getRecordStreamType(), sampleRate,
								AudioFormat.CHANNEL_CONFIGURATION_MONO,
								AudioFormat.ENCODING_PCM_16BIT, bufferSize);
						boolean recreated;
						
						if(recorder.getState()!=AudioRecord.STATE_INITIALIZED){
							SystemClock.sleep(6);
							
							this.releaseRecorder();
							
							
							recorder=new AudioRecord(
									AudioController.getRecordStreamType(), sampleRate,
									AudioFormat.CHANNEL_CONFIGURATION_MONO,
									AudioFormat.ENCODING_PCM_16BIT, bufferSize);
							recreated=true;
						
						}else{
							SystemClock.sleep(2);
							recreated=false;
						}
						
						if(recreated){
							SystemClock.sleep(2);
						}
						recorder.startRecording();
					}catch(Exception ex){
						
					}
					
					readpos = 0;
					toRead = frameSize;
					continue;
				}			

				readpos += bread;
				// Example with frameSize 640: a read of 256 sets toRead to 384; a following read
				// of 384 completes the frame and resets readpos to 0.
				if (readpos < frameSize) {
					toRead = frameSize - readpos;
					continue;
				} else {
					toRead = frameSize;
					readpos = 0;

					if(VoiceTransData.sampleRate!=sampleRate){
						Arrays.fill(frameBuffer, (byte)0);
					}else{
						System.arraycopy(pcmBuffer, 0, frameBuffer, 0, frameSize);
					}
					
					
					// When muted, a silent frame is still encoded and sent, except in call state
					// 4, where the check below skips it entirely.
					if (AudioController.getInstance().muted) {
						Arrays.fill(frameBuffer, (byte) 0);
					}
				}
				
				if (CallManager.callState == 4 && AudioController.getInstance().muted) {
					continue;
				}
				
					// A null result means no processed frame is ready, so the thread waits 4 ms
					// and reads again.
					byte[] outb = VoiceExpand.processCapture(frameBuffer,1);
					if (outb == null) {
						SystemClock.sleep(4);
						continue;
					}
					
					
					VoiceEngine
							.getInstance()
							.gainControl
							.ProcessStep(
									VoiceEngine.getInstance().spkGainId,
									outb, writeFrame, 0);
				
				// Encode failures are ignored, so encodedFrame keeps its previous contents for
				// this packet.
				try {				
					encoder.Encoder(writeFrame, 0, encodedFrame);				
				} catch (Exception e) {			
						
				}

				// Each packet carries the next sequence number as its session id, type 20, and the
				// 20-byte encoded payload.
				packetBuf.resetType();
				packetBuf.setSessionId(sequence++);
				packetBuf.setType(20);
				packetBuf.setPayload(encodedFrame, 20);
				packetBuf.exchangeKey(spkWriteFrame, encodedFrame);
				// setData resets the length to the array size, so the length is set back to 47
				// afterwards.
				dp.setData(packetBuf.data);

				dp.setLength(47);
				try {
					// A failed send is logged and capture continues with the next frame.
					socket.send(dp);
				} catch (Exception e) {
					Logger2.logException(e);
				}
			}
			releaseRecorder();
			this.pcmBuffer=null;
			finished=true;
			
		} catch (Exception e) {
			this.releaseRecorder();
			finished=true;
			Logger2.logException(e);
		}
		
		// Runs after both the normal and the exception path, but not after the early return on a
		// start failure.
		if(encoder!=null){
			encoder.close(true);
			encoder=null;
		}
	}
}
