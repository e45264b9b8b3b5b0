/*
 * Holds one shared set of native voice objects: echo clearing, noise, gain, a buffer preprocessor
 * and an optional VoiceExpand. createInstance releases any previous instance before building a new
 * one and initializing it with the app context, and returns null if any step throws. VoiceRecorder
 * starts and stops the expander around each recording and uses gain and gainConfig for every
 * frame.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.melvoto.library.natives.VoiceExpand;
import com.melvoto.library.natives.VoiceTransData;
import com.melvoto.library.natives.VoiceWorkEchoClear;
import com.melvoto.library.natives.VoiceWorkGain;
import com.melvoto.library.natives.VoiceWorkNoise;

public class VoiceProcessor {
    public VoiceWorkEchoClear echoClear=null;
    public VoiceWorkNoise noise=null;
    public VoiceWorkGain gain=null;
    public int gainConfig=-1;
    protected VoiceExpand expander;
    protected VoiceTransBuffer preprocessor;
    static VoiceProcessor instance;
    public static VoiceProcessor getInstance(){
        return instance;
    }
    /**
     * Locks the class object, the same lock that destroy takes as a static synchronized method, so
     * creation and destruction do not interleave.
     */
    public static VoiceProcessor createInstance(){
    	synchronized (VoiceProcessor.class) {
        if(instance!=null){
            instance.release();
            instance=null;
        }
        instance=new VoiceProcessor();
        try{
            instance.preprocessor=new VoiceTransBuffer();
            if(instance.echoClear==null){
                instance.echoClear=new VoiceWorkEchoClear();
            }
            if(instance.noise==null){
                instance.noise=new VoiceWorkNoise();
            }
            instance.noise.Init(AppBootstrap.getAppContext());
            if(instance.gain==null){
                instance.gain=new VoiceWorkGain();
            }
            // The value returned by gain.Init is kept as gainConfig and passed back to SetConfig,
            // ProcessStep and Free.
            instance.gainConfig = instance.gain.Init(AppBootstrap.getAppContext());
            instance.gain.SetConfig(instance.gainConfig);
            if(instance.echoClear!=null){
                instance.echoClear.Init(AppBootstrap.getAppContext());
            }
        } catch(Exception ex){
            Logger2.logException(ex);
            instance.release();
            instance=null;
            return null;
        }
        return instance;
    	}
    }
    /**
     * Same rounding as the VoicePlayer track: the minimum AudioTrack buffer in whole
     * VoiceTransData.a-byte frames, at least 4, and 4 if the query throws.
     */
    static int getFrameCount(){
        try{
            int mm=AudioTrack.getMinBufferSize(VoiceTransData.b,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);
            int frameSize=mm % VoiceTransData.a;
            int frames=mm / VoiceTransData.a;
            if(frameSize>0){
                frames++;
            }
            if(frames<4){
                frames=4;
            }
            return frames;
        }catch(Exception ex){
            Logger2.logException(ex);
        }
        return 4;
    }
    public static synchronized void destroy(){
        if(instance!=null){
            synchronized(instance){
                instance.release();
                instance=null;
            }
        }
    }
    /**
     * Any existing expander has a() called and is dropped before a new one is created with the
     * frame count, so only one is held.
     */
    public void startExpander(){
        if(expander!=null){
            expander.a();
            expander=null;
        }
        expander = new VoiceExpand(false);
        expander.a(getFrameCount());
    }
    public void stopExpander(){
        if(expander!=null){
            expander.a();
        }
        expander = null;

    }
    synchronized void release(){

        try
        {
            if( this.expander != null )
            {
                this.expander.a();
            }
            // Polls expander.h up to three times, 200 ms apart, clearing the reference once it is
            // true. The other native objects are freed after this wait whatever its outcome.
            int i = 3;
            while (i > 0){
                if( this.expander.h)
                {
                    this.expander = null;
                    break;
                }
                SystemClock.sleep( 200 );
                i--;
            }
        }
        catch( Exception ignored )
        {
        }

        if(preprocessor!=null){
            preprocessor.dispose();
            preprocessor=null;
        }
        if(echoClear!=null){
            echoClear.Free();
            echoClear=null;
        }
        if(noise!=null){
            noise.Free();
            noise=null;
        }
        if(gain!=null){
            gain.Free(gainConfig);
            gain=null;
        }
    }
}
