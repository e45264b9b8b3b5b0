/*
 * Runs a Downloader's downloadFile on its own thread and discards the boolean result.
 */
package unnamed;

class DownloadThread extends Thread{
	final Downloader downloader;
	
    DownloadThread (Downloader downloader)
    {
    	this.downloader=downloader;
    }
    
    @Override
    public void run() {
    	downloader.downloadFile();
    }
}
