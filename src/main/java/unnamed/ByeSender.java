/*
 * Sends the hang-up message on its own thread. If CallManager is connected and callState is 2, 3
 * or 4, it sets callState to 0 and writes the bye packet to the owner's output stream. Afterwards,
 * it releases CallSession resources when the owner's state is null or 1.
 */
package unnamed;

import com.melvoto.library.natives.DataTransCode;

import java.io.DataOutputStream;
import java.io.IOException;

class ByeSender extends Thread
{
	final CallManager owner;
	ByeSender(CallManager callmanager, String s)
	{
		super(s);
		owner = callmanager;
	}

	@Override
	public void run()
	{
		// 如果已上线，则发送离线指令
		try
		{
			if (CallManager.connected)
			{
				
				if((CallManager.callState == 2
						|| CallManager.callState==3
						|| CallManager.callState==4)){
					
					// callState is cleared before the write, so audio loops that check it stop
					// even if the write fails.
					CallManager.callState = 0;
					try{
						if(CallManager.socket!=null&&CallManager.socket.isConnected()){
							owner.dataOut = new DataOutputStream(
									owner.outputStream);
							if(owner.dataOut!=null){
								owner.dataOut.write((DataTransCode
										.getInstance()
										.UserReadBye()));
								owner.dataOut.flush();
							}
						}
					}catch(IOException ex){
						Logger2.logException(ex);
					}
				}

			}
		} catch (Exception e)
		{
			Logger2.logException(e);
		}
		
		if(owner.state == null||owner.state.equals(1))
			CallSession.releaseResources();
	}
}
