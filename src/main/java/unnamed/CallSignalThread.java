/*
 * Reads call-signalling text from the shared CallManager socket on its own thread and acts on each
 * message. Bytes are appended to a StringBuffer, and readSer splits off each message that ends in
 * a blank line. The numeric three-character prefix of each message then opens the voice channel,
 * updates CallManager.callState, broadcasts UI intents or ends the call. The h323 and inactive
 * flags record how far the call got, and are passed to finishCall when the stream ends or fails.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.platform.BRExt;

import java.io.InputStream;
import java.net.Socket;

public class CallSignalThread extends Thread{
	Socket socket;	
	InputStream in;

	public int port;
	StringBuffer reply = null;
	String serByte = null;
	protected boolean isRun = true;
	// takes one complete message (ended by an empty line) off the front of the buffer
	private String readSer(){
		int index = this.reply.indexOf("\r\n\r\n");
		if (index > -1) {			
			this.serByte = this.reply.substring(0, index + "\r\n\r\n".length());
			this.reply.delete(0, index + "\r\n\r\n".length());
			return serByte;
		}
		return null;
	}
	/**
	 * Only clears isRun, which run checks between messages and reads; with z true the caller also
	 * waits 800 ms.
	 */
	public void stopRunning(boolean z){
		this.isRun = false;
		if(z){
			SystemClock.sleep(800);
		}
	}

	/**
	 * Suppose fromServer is false and a session exists that is not a retry, not cancelled and not
	 * yet ready. Then the channel is reset and the call restarts after 1 s unless it became ready
	 * meanwhile, and resources are not released. Otherwise resources are released and, unless
	 * silent, the UI gets a 5012 end notice.
	 */
	void finishCall(boolean fromServer,boolean silent){
		isRun = false;
		if(!fromServer){
            CallSession session = CallSession.obtain(false);
            if(session!=null&&!session.isRetry&&!CallSession.isCancelled()&&!CallManager.isSessionReady()){
            	CallSession.resetChannel();
            	SystemClock.sleep(1000);
                if(!CallManager.isSessionReady()) {
                	CallSession.getInstance().startCall();
                }
                return;
            }
		}
		CallSession.releaseResources();
		if (!silent){
            String s = ResourceUtils.getString2(R.string.calling_status_end);
            Intent intent = new Intent(BRExt.callUiName);
            intent.putExtra("nofince", 5012);
            intent.putExtra("body", s);
            intent.putExtra("code", 0);
			BRExt.sendAttested(AppBootstrap.app, intent);
		}
	}
	/**
	 * True only when no session exists, or it is cancelled and CallManager reports it ready.
	 */
	boolean isIdle(){
        CallSession session = CallSession.obtain(false);
        if(session!=null&&(!CallSession.isCancelled()||!CallManager.isSessionReady()))
        {
        	return false;
        }
        return true;
	}

	public void run() {
		boolean h323 = false;
		boolean inactive = false;
		try {
			socket = CallManager.socket;
			this.in = this.socket.getInputStream();
			int n = 64;
			byte[] buffer = new byte[n];
			while (this.isRun) {
				int count = this.in.read(buffer);
				// The stream ended; h323 still false means no signal was handled, which lets
				// finishCall retry.
				if (count < 0) {
					finishCall(h323,inactive);	
					return;
				}	
				if (this.reply == null) {
					this.reply = new StringBuffer();
				}
				this.reply.append(new String(buffer, 0, count));	
				// Every complete message in the buffer is handled before the next read. A partial
				// message stays buffered until the next read returns.
				String ret;
				while (this.isRun && (ret = this.readSer()) != null) {
					Logger2.logWarning("call_signal", ret);
					// Messages shorter than three characters, or whose prefix gives no positive
					// number, are only logged.
					if (ret.length() >= 3) {
						String sub = ret.substring(0, 3);
						int intRet = StringUtil.parseInt(sub, 0);
						if (intRet > 0) {
							switch (intRet) {							
							// 104 ends quietly if isIdle holds. Otherwise the port is the text
							// after "Port" and one separator character, e.g. "Port:4000" gives
							// 4000. The voice engine starts on ServerPrefs.lastHost with it, and
							// the call ends visibly if that fails.
							case 104: {
								if(isIdle()){
									finishCall(true,true);
									return;
								}
								int index = ret.indexOf("Port");
								if (index > -1) {
									try {
										port = Integer.parseInt(ret.substring(index+4+1).trim());
                                        if (SdkLoader.getDeviceType() == 2) {
                                            AlertManager.getSoundPlayer().stop();
                                            AlertManager.getSoundPlayer().play(11);
                                        }
										if(!VoiceEngine.start(ServerPrefs.lastHost, port)){
											finishCall(true,false);
											return;
										}
										h323 = true;
									} catch (Exception e) {
										Logger2.logException(e);
										h323 = true;
									} 
								}
								h323 = true;
								break;
							}case 103:{
								CallManager.callState = 3;
								CallManager.getInstance().startKeepAlive();
						        Intent intent = new Intent(BRExt.callUiName);
					            intent.putExtra("nofince", 5010);
								BRExt.sendAttested(AppBootstrap.app, intent);
								h323 = true;
								break;
							}
							// 102 plays sound 3 and starts the keep-alive only when callState is
							// below 3, so a preceding 103 does not start them twice. callState
							// then becomes 4, and both the call UI (5011) and the dial screen
							// (5013) are notified.
							case 102:
							{
								CallManager.getInstance().callActive = true;
                                if( CallManager.callState == 3||CallManager.callState >= 4)
								{
								}else
								{
									AlertManager.getSoundPlayer().play( 3);
									CallManager.getInstance().startKeepAlive();
								}
								CallManager.hasActiveCall();
								CallManager.callState = 4;
								Intent intent = new Intent(BRExt.callUiName);
								intent.putExtra("nofince", 5011);
								BRExt.sendAttested(AppBootstrap.app, intent);
								h323 = true;
								Intent to = new Intent(BRExt.dialName);
								to.putExtra("nofince", 5013);
								BRExt.sendAttested(AppBootstrap.app, to);
								break;
							}
							case 101:
								CallManager.phase = 0;
								break;
							// Error codes release resources, send a code-specific message with the
							// code in a 5014 broadcast and clear isRun. run then returns normally
							// without calling finishCall.
							case 109:
							case 112:
							case 113:
							case 108:
							case 106:
							case 107:
							case 111:
							case 105:{
								CallSession.releaseResources();
								String errMsg = null;
								switch (intRet) {
								case 107:// 话费为负
									errMsg = ResourceUtils.getString2(R.string.calling_error_money_empty);
									break;
								case 106:// 余额不足
									errMsg = ResourceUtils.getString2(R.string.calling_error_money_out);
									break;
								case 108:
									errMsg = ResourceUtils.getString2(R.string.calling_error_phone_error);
									break;
								case 113:// 不显示本机号码
									errMsg = ResourceUtils.getString2(R.string.calling_error_user_display);
									break;
								case 112:// 用户被禁用
									errMsg = ResourceUtils.getString2(R.string.calling_error_user_disable);
									break;
								case 111:// 服务端有对应的电话用户
									errMsg = ResourceUtils.getString2(R.string.calling_error_server_have);
									break;
								case 105:// 本机服务停用或在别处登录
									errMsg = ResourceUtils.getString2(R.string.user_login_kill_tip);
									break;
								default:
									errMsg = ResourceUtils.getString2(R.string.calling_error_default);
									break;
								}
								
								Intent intent = new Intent(BRExt.callUiName);
								intent.putExtra("nofince", 5014);
								intent.putExtra("body", errMsg);
								intent.putExtra("code", intRet);
					            AppBootstrap.app.sendBroadcast(intent);
								isRun=false;
								h323=true;
								inactive = true;								
							}
								break;
							// 110 stops the loop and sends 5021. If the session is not ready, a
							// state of 0 becomes 2, the call is cancelled, sound 2 plays and
							// resources are released. The 5012 end notice with the target number
							// is sent in both cases.
							case 110:{
								String s = ResourceUtils.getString2(R.string.calling_status_end);
								isRun = false;
								Intent intent = new Intent(BRExt.callUiName);
								intent.putExtra("nofince", 5021);
								AppBootstrap.app.sendBroadcast(intent);
								CallManager.running = false;
                                if( CallManager.isSessionReady() )
								{
								}else
								{
		      						synchronized( CallManager.getInstance().state )
		      						{
		      							if( CallManager.getInstance().state.equals( 0 ))
		      							{
		      								CallManager.getInstance().state = 2;
		      							}
		      						}
		      						CallSession.cancelCall();

									AlertManager.getSoundPlayer().play( 2 );
		      					    CallManager.getElapsedTime();
									CallSession.releaseResources();
								}
								intent = new Intent(BRExt.callUiName);
								intent.putExtra("nofince", 5012);
					            intent.putExtra("body", s);
					            intent.putExtra("to", CallManager.getInstance().targetNumber);
					            BRExt.sendAttested(AppBootstrap.app, intent);
					            inactive = true;
								break;
							}
							default:
								break;
							}
						}
					}
				}			
			}
			return;
		} catch (Exception e) {
			Logger2.logException(e);		
			// finishCall runs only if nothing has stopped the thread, so a failure after
			// stopRunning or an error code neither retries nor notifies.
			if (this.isRun) {
				finishCall(h323,inactive);
			}
		} 
	}
	public CallSignalThread(){
		if(AppBootstrap.initDone==true){
			this.setName(this.getClass().getName());
		}
	}	
}
