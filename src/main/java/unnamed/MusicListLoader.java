/*
 * Background thread whose run executes the page's music list loading.
 */
package unnamed;

class MusicListLoader extends Thread
{
    MusicListLoader (RecordPage self) { this.self = self; }
    final RecordPage self;
    @Override
    public void run()
    {
        self.loadMusicList();
    }
}
