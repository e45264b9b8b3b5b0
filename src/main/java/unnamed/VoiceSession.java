/*
 * Owns at most one recorder and one player at a time, sharing a VoiceProcessor created with the
 * session and copying its listener into each. Starting playback or recording first stops the
 * current one.
 */
package unnamed;

public class VoiceSession {
    public VoiceListener listener = null;
    VoiceRecorder recorder = null;
    VoicePlayer player = null;
    VoiceProcessor processor = null;
    boolean started =  false;

    public VoiceSession(){
        processor = VoiceProcessor.createInstance();
    }
    public void releaseProcessor(){
        VoiceProcessor.destroy();
    }
    public void play(String name){
        playFile( name, true );
    }
    /**
     * With callbackEnabled false, the file plays on the caller's thread via playNow and this call
     * blocks until playback ends; otherwise the player runs on its own thread.
     */
    public void playFile( String name, boolean callbackEnabled ) {
    	stopPlaying();
        player = createPlayer( name );
        if( !callbackEnabled )
        {
            player.playNow();
        }else{
            player.start();
        }
    }
    VoicePlayer createPlayer(String name){
        VoicePlayer player = new VoicePlayer(this);
        player.filePath = name;
        player.listener = this.listener;
        return player;
    }
    public boolean startRecording(){
        return startRecordingFor( 0 );
    }
    public boolean startRecordingFor( long duration ) {
        VoiceRecorder rec;
        synchronized (this) {
            if (this.recorder != null) {
                this.recorder.stopRecording();
            }
            rec = new VoiceRecorder(this);
            this.recorder = rec;
            rec.prepare();
        }
        // maxDuration and listener are set after prepare and before start, so run sees them; the
        // result is always true.
        rec.maxDuration = duration;
        rec.listener = this.listener;
        rec.start();
        return true;
    }

    public boolean stopRecording(){
        boolean isProcessed = false;
        if (this.recorder != null) {
            this.recorder.stopRecording();
            isProcessed = true;
        }
        return isProcessed;
    }
    public boolean stopPlaying(){
        if (player != null) {
            synchronized (player) {
                player.cancel();
                player = null;
            }
        }
        return true;
    }
}
