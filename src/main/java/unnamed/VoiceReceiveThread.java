/*
 * Receives 47-byte UDP voice packets and stores each in the VoiceEngine transfer buffer under its
 * session id, which AudioPlayThread later drains. When the sequence jumps forward by more than
 * one, a packet for the preceding sequence is built from the current one and stored first. The
 * receive loop times out every 300 ms so it can recheck its running flags, and it ends when the
 * socket is closed.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class VoiceReceiveThread extends Thread
{

	/**
	 * 表示线程已经运行完毕
	 */
	public boolean finished=true;
	protected volatile boolean running;
	DatagramSocket socket;
	
	public VoiceReceiveThread(DatagramSocket socket)
	{
		if(AppBootstrap.initDone)
			this.setName("v_rece");
		try
		{
			running = true;
			this.socket = socket;
		} catch (Exception e)
		{
			Logger2.logException(e);
		}

	}

	public void stopReceiving()
	{
		running = false;
	}

	@Override
	public void run()
	{
		
		
		 android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		try
		{
			finished=false;
			CallPacket _this=new CallPacket(47);
			DatagramPacket dp = new DatagramPacket(_this.data,
					47);
			
			CallPacket prePacket=new CallPacket(47);
		int lastSequence=-1;
			while (running
					&& CallManager.running)
			{
				try
				{
					// The timeout surfaces as an InterruptedIOException subclass, which the catch
					// below turns into a recheck of the loop flags.
					socket.setSoTimeout(300);
					socket.receive(dp);
				} 
				catch(InterruptedIOException ex)
				{
					continue;
				}
				catch (SocketException e3)
				{
					// Only a closed socket ends the thread; other socket errors are retried.
					if (socket.isClosed())
					{
						finished=true;
						this.stopReceiving();
						Logger2.logException(e3);
						return;
					}
					continue;
				}
				// Datagrams of any other length are dropped.
				if (dp.getLength() == 47)
				{

					int curSequence=_this.getSessionId();
					// Example: last 10 and current 13 produce one extra packet with sequence 12;
					// sequence 11 is not filled. The header's first 7 bytes are copied, then bytes
					// 27 to 46 of the current packet go to offset 7.
					if(lastSequence!=-1&&curSequence>lastSequence+1){
						for(int i=0;i<7;i++){
							prePacket.data[i]=_this.data[i];
						}
						prePacket.setSessionId(curSequence-1);
						for(int i=0;i<20;i++){
							prePacket.data[i+7]=_this.data[i+27];
						}
						
						VoiceEngine.getTransBuffer().addData(
								prePacket.data, prePacket.getSessionId());	
					}	
					
					VoiceEngine.getTransBuffer().addData(
							_this.data, _this.getSessionId());
					lastSequence=curSequence;

				}
			}
			finished=true;
		
		} catch (Exception e)
		{
			Logger2.logException(e);
			finished=true;
			this.stopReceiving();
		}

	}
}
