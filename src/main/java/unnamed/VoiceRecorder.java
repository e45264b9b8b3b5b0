/*
 * Records from an AudioRecord on its own thread into an encoded file. Each PCM frame passes
 * through VoiceExpand.a, the shared gain step and VoiceTransCode, and the 20-byte result is
 * appended to a new file in the user's sound storage. prepare must run before start, since start
 * launches a RecorderPumpThread and the processor's expander and run uses the recorder. Each frame
 * adds 20 to elapsed; progress is reported every 1000, and a non-zero maxDuration stops recording.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Process;
import android.os.SystemClock;

import com.melvoto.library.natives.VoiceExpand;
import com.melvoto.library.natives.VoiceTransCode;
import com.melvoto.library.natives.VoiceTransData;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

public class VoiceRecorder extends Thread{
    protected VoiceListener listener;
    protected String outputPath;
    protected AudioRecord recorder;
    protected VoiceTransCode encoder;
    protected byte[] readBuffer;
    public long maxDuration;
    protected long elapsed;
    protected int sampleRate,frameSize,bufferSize;
    protected volatile boolean recording;
    byte[] frameBuffer,encodedFrame;
    int counter;
    public boolean finished;
    InputStream input;
    FileOutputStream output;
    final VoiceSession owner;
    CallPacket packet;
    /**
     * Always stops the processor's expander and drops the recorder, and with close also closes
     * both file streams. Errors while stopping or closing are ignored.
     */
    void releaseRecorder(boolean close){
        try{
            if( recorder != null )
            {
                recorder.stop();
                recorder.release();
            }
        }
        catch( Exception e )
        {
        }
        this.owner.processor.stopExpander();
        recorder = null;
        if( close )
        {
            try{
                if( input != null )
                {
                    input.close();
                }
                if( output != null )
                {
                    output.close();
                }
            }
            catch( Exception e )
            {
            }
        }
    }
    public VoiceRecorder(VoiceSession vs){
        super();
        this.owner = vs;
        this.listener = null;
        this.maxDuration = 0;
        this.outputPath = null;
        this.elapsed = 0;
        this.encoder = null;
        this.counter = 0;
        this.finished = true;
        this.input = null;
        this.output = null;

        if( AppBootstrap.initDone == true )
        {
            this.setName("A_TRAN_C_R");
        }

        recorder = null;
        encoder = new VoiceTransCode();
        sampleRate = VoiceTransData.b;
        int minSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT );
        if( minSize < 0 )
        {
          minSize  = 0;
        }
        frameSize  = sampleRate * VoiceTransData.a / VoiceTransData.b;
        // round the minimum buffer size up to a whole number of frames
        bufferSize = ( minSize / frameSize + ( ( minSize % frameSize != 0) ? 1 : 0) ) * frameSize;
        readBuffer = new byte[ frameSize ];
        // The record buffer holds at least eight frames. E.g. a minimum of 2.5 frames rounds up to
        // 3 and is then raised to 8; a negative error size becomes 0 and also ends at 8.
        if( bufferSize < frameSize * 8 )
        {
            bufferSize = frameSize * 8;
        }
    }

    /**
     * Starts the pump thread, then the expander, then run; the pump and the read loop both exit at
     * once unless prepare already set recording.
     */
    @Override
    public void start() {
        new RecorderPumpThread( this, "reco_spek" ).start();
        this.owner.processor.startExpander();
        super.start();
    }

    public String getOutputPath(){
        return this.outputPath;
    }

    /**
     * Creates the AudioRecord with the rounded buffer size and sets recording; the recorder is not
     * started until run.
     */
    public void prepare(){
        this.recorder  = new AudioRecord( AudioController.getRecordStreamType(), sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize );
        setPriority( 10 );
        recording = true;
    }

    /**
     * Used when the output file cannot be created; reports onRecordFinished with false.
     */
    void finish(){
        releaseRecorder(true);
        finished = true;
        if(listener!=null){
            listener.onRecordFinished(this,false);
        }
    }
    /**
     * Clearing recording ends the run loop and the pump thread; the recorder and streams are also
     * released here, on the caller's thread.
     */
    protected void stopRecording()
    {
        recording = false;
        releaseRecorder(true);
        System.gc();
    }

    public void run(){
        int count = frameSize;
        int offset = 0;
        byte[] decodedBuffer = null;
        boolean hasMore = false;
        // The output file gets a new unique name in the user's sound folder; getOutputPath exposes
        // it.
        this.outputPath = StorageManager.getHashFilePath( CallConfig.getUserIdString(), FileCategory.Sound, StorageManager.newUniqueName( StorageLocation.USER ) );
        try{
            if( !StorageManager.createNewFile( this.outputPath ) )
            {
                finish();
                return;
            }
            output = new FileOutputStream( this.outputPath );
        }
        catch( Exception e )
        {
            finish();
            return;
        }
        finished = false;
        Process.setThreadPriority( -19 );
        try
        {
            frameBuffer = new byte[ VoiceTransData.a ];
            this.encoder.b();
            encodedFrame = new byte[ 20 ];
            packet = new CallPacket( 27 + 20 );
            recorder.startRecording();
            decodedBuffer = new byte[ VoiceTransData.a ];
            while( recording )
            {
                hasMore = false;
                // Reads into readBuffer at offset, asking only for what the current frame still
                // lacks.
                int k = recorder.read( readBuffer, offset, count );

                if( k < 0 )
                {
                    // the recorder failed: rebuild it and start over with a fresh frame
                    this.releaseRecorder( false );
                    try{
                        // If the new recorder is not initialized, it is rebuilt once after 6 ms,
                        // and startRecording follows a short pause; exceptions while rebuilding
                        // are ignored.
                        VoiceExpand.b();
                        this.recorder = new AudioRecord( AudioController.getRecordStreamType(), sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize );
                        if( recorder.getState() != AudioRecord.STATE_INITIALIZED )
                        {
                            SystemClock.sleep(6);
                            this.releaseRecorder( false );
                            this.recorder = new AudioRecord( AudioController.getRecordStreamType(), sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize );
                            hasMore = true;

                        }
                        else
                        {
                            SystemClock.sleep(2);
                        }
                        if( hasMore )
                        {
                            SystemClock.sleep(2);
                        }
                        recorder.startRecording();
                    }
                    catch( Exception e )
                    {
                    }

                    offset = 0;
                    count = frameSize;
                    continue;
                }

                // Partial reads accumulate: e.g. if frameSize were 320, reads of 200 and then 120
                // bytes complete one frame, with the second read asking for 120.
                offset += k;
                if( offset < frameSize )
                {
                    count = frameSize - offset;
                    continue;
                }
                else
                {
                    offset = 0;
                    count = frameSize;

					// The steps below run only after a complete frame has been read,
					// using the current frameBuffer.
					if ( sampleRate != VoiceTransData.b )
					{
						Arrays.fill( frameBuffer, (byte) 0 );
					}
					else
					{
						System.arraycopy(readBuffer,0, frameBuffer, 0, frameSize);
					}
                }
                // A null result skips the frame after 4 ms, so nothing is written or counted for
                // it.
                byte[] expanded = VoiceExpand.a( frameBuffer, 1 );
                if( expanded == null )
                {
                    SystemClock.sleep(4);
                    continue;
                }
                owner.processor.gain.ProcessStep(owner.processor.gainConfig, expanded, decodedBuffer, 0 );
                try{
                    // An encoder exception is ignored, and encodedFrame is still written with
                    // whatever it holds.
                    encoder.Encoder( decodedBuffer, 87, this.encodedFrame );
                }
                catch( Exception e)
                {
                }
                output.write( this.encodedFrame );
                this.elapsed += 20;
                // elapsed grows in steps of 20, so progress fires at exact multiples of 1000, once
                // every 50 frames.
                if(this.elapsed % 1000 == 0 && this.listener != null )
                {
                    this.listener.onProgress( this, this.elapsed );
                }
                // A maxDuration of 0 means no limit; e.g. 60000 stops after 3000 frames.
                if( this.maxDuration!=0 && this.maxDuration<=this.elapsed )
                {
                    recording = false;
                }
            }

            releaseRecorder( true );
            readBuffer = null;
            finished = true;
            if( listener!=null )
            {
                listener.onRecordFinished( this, true );
            }
        }
        catch( Exception e )
        {
            releaseRecorder( true );
            finished = true;
            Logger2.logException( e );
            if( listener!=null )
            {
                // On an exception the result is true only if recording had already been cleared,
                // e.g. by stopRecording.
                listener.onRecordFinished( this, !recording );
            }
        }
    }
}
