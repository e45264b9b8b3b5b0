/*
 * Extends ServerEntry with ping state: probe sequence, send time, summed latency and a stop flag.
 */
package unnamed;

public class ServerState extends ServerEntry {
	int index;
	public long sendTime;
	public long latency;
	public boolean failed;
	 
    public ServerState()
    {
         host = null;
         // Replaces the 2013 default with 0.
         port = 0;
         index = 0;
         sendTime = 0;
         latency = 0;
         failed = false;
    }
		
}
