/*
 * Holds a server's host, port, country, resolved address and active flag.
 */
package unnamed;

import java.net.InetAddress;

public class ServerEntry {
	
	public String host;
	public String country;
	public boolean active = false;
	public InetAddress address = null;
	public int port = 2013;
	
}
