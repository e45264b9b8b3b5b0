package unnamed;

/**
 * Retry of the failed music list: loads it again.
 */
class MusicRetryCallback implements IndexedValueListener
{
    MusicRetryCallback (RecordPage self) { this.self = self; }
    final RecordPage self;
    @Override
    public void onIndexedValue (int index, Object value)
    {
        self.loadingBar.setLoadState(true);
        new MusicListLoader(self).start();
    }
}
