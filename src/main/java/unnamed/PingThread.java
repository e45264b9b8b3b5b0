/*
 * Measures round-trip latency to one server over UDP. It sends numbered probes to port+1 and adds
 * each reply's delay, or a 2000 ms penalty per timeout, into the shared ServerState. The run stops
 * after six probes or on error, and every way it ends sets the failed flag. pickServer waits on
 * that flag to know when all threads are finished.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PingThread extends Thread { 
		DatagramSocket socket;
		public InetAddress serverAddress;
		int serverIndex = 0; 
	    int sequence = 0; 
		ServerState server;
		boolean running;

		public PingThread(int sidx) {
			this.serverIndex = sidx;
			this.server = (ServerState) ServerList.servers.get(serverIndex);
			running = true;
		}
		boolean continuePinging() {
			// Probes carry sequences 0..5, so the check fails after the answer or timeout for
			// sequence 5.
			if (server.index < 5 && running && !server.failed) {
	    		SystemClock.sleep(50); 
	    		sendPing(); 
	    		return true;
	    	} else {
	    		server.failed = true;
	    		running = false;
	    		return false;
	    	}
		}
	    void sendPing() {
	    	try {
	    		// Restores the full 2000 ms timeout, which the stale-reply branch may have
	    		// shortened.
	    		socket.setSoTimeout(2000);
	    	} catch (SocketException e1) {
	    		e1.printStackTrace();
	    	}  
	    	VoipPacket pk = new VoipPacket();
	    	
	        server.sendTime = System.currentTimeMillis();
	        pk.setTimestamp(server.sendTime);
	        pk.setServerIndex(serverIndex);
	        // server.index holds the sequence of the outstanding probe; replies carrying any other
	        // sequence count as stale.
	        server.index = sequence;
	        pk.setSequence(server.index);
	        sequence++;
	        
	        DatagramPacket packet = new DatagramPacket(pk.buffer, pk.size, serverAddress, server.port + 1);
	        try {
				socket.send(packet);
			} catch (IOException e) {
				Logger2.logException(e);
			}     
	    }
		public void run() {
	        try { 
	        	try {  
	        		socket = new DatagramSocket();
		        	socket.setSoTimeout(2000);
	        	} catch (SocketException e) {  
	        	}  
	        	
	        	try {
	        		serverAddress = InetAddress.getByName(server.host);
	        		server.address = serverAddress;
	        	} catch (UnknownHostException e) {
	        		server.address = null;
	        		Logger2.logException(e);
	        	}
	        	
	        	sendPing(); 
	        	VoipPacket pk = null;
	    	    DatagramPacket packet = null;

	        	while (running) { 
	        			try { 
	        				pk = new VoipPacket(); 
	        				packet = new DatagramPacket(pk.buffer, pk.size);   
	        	    		socket.receive(packet);  
	        	    		long now = System.currentTimeMillis();  
	        	    		// A matching reply adds its real round trip and sends the next probe.
	        	    		if (pk.getSequence() == server.index) {
	        	    			server.latency += (long)(now - server.sendTime);
	        	    			if (!continuePinging()) {  
	        	    				break;
	        	    			}
	        	    		} else {
	        	    			// stale reply: undo the timeout penalty and wait out the rest of the window
	        	    			server.latency -= 2000;
	        	   				server.latency += (long)(now - pk.getTimestamp()); 
	        	   				// Waits out what is left of the current probe's window. For a
	        	   				// probe sent 1500 ms ago, l is 500. Past 2000 ms, l is 5, so the
	        	   				// timeout branch fires almost at once.
	        	   				int l = (int) (2000 - (int)(now - server.sendTime));
	        	   				if (l <= 0) l = 5;
	        	    			try {
	        	    				socket.setSoTimeout(l);
	        	    			} catch (SocketException e1) { 
	        	    				Logger2.logException(e1);
	        	    			}  
	        	    		}
	        			} catch (SocketTimeoutException e) {
	        				// This penalty is what the stale-reply branch removes again if the
	        				// answer later arrives.
	        				server.latency += 2000;
	        				if (!continuePinging()) {   
	        					break;
	        				}
	        			} catch (Exception e) {
	        				server.failed = true;
	        	    		// Any other error adds 10000 ms, so a broken server sorts behind slow
	        	    		// ones.
	        	    		server.latency += 10000;  
	        				running = false;
	        				break;
	        			}	
	        	}
	        } catch (Exception e) { 
	    		server.failed = true;
	    		server.latency += 10000; 
	        } finally {
	        	if (socket != null) { 
	        		try {
						socket.close();
					} catch (Exception e) {   
					}
	        	}
	        } 
        } 
	}
