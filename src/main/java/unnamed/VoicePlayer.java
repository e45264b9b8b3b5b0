/*
 * Plays a file of 20-byte encoded frames through an AudioTrack, either on its own thread via start
 * or on the caller's thread via playNow. Each frame is placed in a CallPacket payload and decoded
 * by VoiceTransCode into decodedBuffer, and 320 bytes of it are written to the track. The listener
 * receives state 1 at start, 2 at the end unless cancelled, and -1 on failure. cancel stops the
 * loop and releases the track from another thread.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Process;

import com.melvoto.library.natives.VoiceTransCode;
import com.melvoto.library.natives.VoiceTransData;

import java.io.FileInputStream;
import java.io.InputStream;

public class VoicePlayer extends Thread{
    protected byte[] decodedBuffer=null, frameBuffer=null;
    boolean cancelled=false;
    protected VoiceListener listener=null;
    protected String filePath=null;
    protected long position=0;
    InputStream input=null;
    protected volatile boolean running=false;
    public boolean finished=true;
    VoiceTransCode decoder=null;
    int bufferFrames=4;
    protected AudioTrack track=null;
    final VoiceSession owner;
    /**
     * Stops and releases under the track's lock, so this cannot overlap play in run; track becomes
     * null even if stop or release throws.
     */
    void releaseTrack(boolean force){
        try{
            if(track!=null){
            	synchronized(track){
	                try {
	                    track.stop();
	                    track.release();
	                } catch (Exception ignored) {}
	                track=null;
            	}
            }
        }catch(Exception ex){
            Logger2.logException(ex);
            track=null;
        }
    }
    public VoicePlayer(VoiceSession vs){
        super();
        this.owner = vs;
        decoder = new VoiceTransCode();

        if( AppBootstrap.initDone == true )
        {
            this.setName("A_TRAN_C_T");
        }

        try{
            this.running=true;
            // The track buffer is rounded up to whole frames of VoiceTransData.a bytes, with at
            // least four frames; e.g. a minimum of 2.5 frames becomes 3, then 4.
            int mm=AudioTrack.getMinBufferSize(VoiceTransData.b,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
            int frameSize=mm % VoiceTransData.a;
            bufferFrames=mm / VoiceTransData.a;
            if(frameSize>0){bufferFrames++;}
            if(bufferFrames<4){bufferFrames=4;}
            mm=bufferFrames*VoiceTransData.a;
            track=new AudioTrack(AudioController.getVoiceStreamType(),VoiceTransData.b,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT, mm, AudioTrack.MODE_STREAM);
            frameBuffer = new byte[ 20 ];
            decodedBuffer=new byte[VoiceTransData.a];
        }catch(Exception ex){
            Logger2.logException(ex);
        }
    }
    public void playNow(){
        this.running=true;
        run();
    }

    void onFailed(int failure){
        releaseTrack(true);
        finished=true;
        notifyState(-1);
    }
    protected void cancel() {
        running=false;
        cancelled=true;
        releaseTrack(true);
    }
    void notifyState(int state){
        if(listener!=null){
            listener.onPlayState(this,state);
        }
    }

    public void start(){
        this.running=true;
        super.start();
    }
    public void run() {
        finished = false;
        Process.setThreadPriority( -19 );
        if (StorageManager.isFile2( filePath ) != true )
        {
            onFailed( -1 );
            return;
        }

        // A track that failed to initialize ends playback with -1; a null track, left by a
        // constructor exception, lets decoding run with no output.
        if (track != null && track.getState() != AudioTrack.STATE_INITIALIZED)
        {
            onFailed( -1 );
            return;
        }
        try
        {
            notifyState( 1 );
            input = new FileInputStream(this.filePath);
            decoder.a();
            System.gc();
            if( track != null )
            {
            	synchronized( track)
            	{
                    track.play();
            	}
            }
            int k = 0;

            while (running) {
                k = input.read( this.frameBuffer, 0, 20 );
                // A short or empty read ends playback, so a trailing partial frame is dropped.
                if( k <= 0 || k != 20 ) break;
                    // Each frame goes to the decoder wrapped in a 27-byte packet, with the payload
                    // at bytes 7 to 26 and type 0x14 at byte 6.
                    CallPacket packet = new CallPacket(27);
                    packet.resetType();
                    packet.setPayload(this.frameBuffer, 20 );
                    packet.setType( 0x14 );
                    try{
                        decoder.Decoder(packet.data, 0, this.decodedBuffer);
                    }catch(Exception ex){
                        Logger2.logException(ex);
                    }
                    // running and track are checked again because cancel may have released the
                    // track during decoding.
                    if(track!=null && running){
                        track.write(decodedBuffer, 0, 320);
                    }
            }
            releaseTrack(true);
            finished=true;
            if(!cancelled){
                notifyState(2);
            }
            return;
        }catch(Exception ex){
            running=false;
            releaseTrack(true);
            finished=true;
            Logger2.logException(ex);
            if(!running && !cancelled){
                notifyState(2);
            }
        } finally {
            if (input != null) {
                try { input.close(); } catch (Exception ignored) {}
            }
            System.gc();
        }
    }
}
