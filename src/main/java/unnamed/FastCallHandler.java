/*
 * Applies fast-dial changes to the grid adapter on the handler's thread. A message with what 0
 * puts its contact into that slot using mode 1, and what 1 empties the slot using mode 2. Messages
 * without obj, or before the adapter exists, change nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class FastCallHandler extends Handler {
    final FastCallView owner;
    FastCallHandler(FastCallView view) {
        this.owner = view;
    }
    
    public void handleMessage(Message msg) {
        if(msg.obj != null){
            PhoneContact phoneCont = (PhoneContact)msg.obj;
            switch (msg.what) {
            case 0:
            	if(owner.adapter != null){
            		owner.adapter.setItem(phoneCont.m_number, phoneCont, 1);
            	}
                break;
            case 1:
                if(owner.adapter != null){
                	owner.adapter.setItem(phoneCont.m_number, null, 2);
            	}
                break;
            }
        }
    }
}
