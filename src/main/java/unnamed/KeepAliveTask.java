/*
 * Runs once a second under startKeepAlive. It sends keep-alives, advances the call clock during
 * call state 4 and notifies the handler. It cancels its own timer on failure or when the session
 * is cancelled.
 */
package unnamed;

import java.util.TimerTask;

// 保持心跳并更新通话计时
class KeepAliveTask extends TimerTask {
	final CallManager owner;

	KeepAliveTask(CallManager callmanager) {
		super();
		this.owner = callmanager;
	}

	@Override
	public void run() {
		try {
			// The first tick sends at count 0; counts then run up to 16, and the next tick resets
			// to 1 and sends. This gives keep-alives on ticks 1, 17, 33, and so on, every 16
			// seconds.
			if (owner.tickCount > 15) {
				owner.tickCount = 1;
				owner.sendKeepAlive();				
			} else {
				if (owner.tickCount == 0) {
					owner.sendKeepAlive();
				}
				owner.tickCount++;
			}
			if (CallManager.callState == 4) {
				
				owner.advanceClock(false);
				
				if (owner.handler != null) {
					
					owner.handler.sendEmptyMessage(5024);
				}
				
			}
		} catch (Exception e) {
			// Clearing timerFlag lets startKeepAlive create a new timer later.
			try {
				owner.timerFlag = false;
				if (owner.keepAliveTimer != null) {
					owner.keepAliveTimer.cancel();
					owner.keepAliveTimer = null;
				}
				
			} catch (Exception ex) {
			}
			Logger.logException(3, e);
			return;
		}
		
		
		try{
			if(CallSession.isCancelled()){
				owner.timerFlag = false;
				if (owner.keepAliveTimer != null) {
					owner.keepAliveTimer.cancel();
					owner.keepAliveTimer = null;
				}
			}
		}catch(Exception ex){
			
		}
	}
}
