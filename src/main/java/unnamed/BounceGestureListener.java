/*
 * Turns vertical scrolls on a BounceListView into a pull-down stretch at the top of the list. Only
 * onScroll acts; the other callbacks return false or do nothing, so they consume no events.
 * onScroll keeps its state on the list itself (bounceMode, and the start Y and offset reached
 * through BounceListView's static helpers). It moves the list's view with scrollTo and resets it
 * to 0 when the list is away from both ends.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evsafen.voip.widget.layout.BounceListView;

public class BounceGestureListener implements GestureDetector.OnGestureListener
{
    public BounceGestureListener(BounceListView lv)
    {
        super();
        list = lv;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // e1:第1个ACTION_DOWN MotionEvent
        // e2:最后一个ACTION_MOVE MotionEvent
        int mFirstVisibleItem = list.getFirstVisiblePosition();
        // The predecrement in the check below makes it compare the last visible position against
        // count minus one, the last position.
        int mLastVisibleItem = list.getLastVisiblePosition();
        int mItemCount = list.getCount();
        // 弹性状态下列表既不在顶部也不在底部时，复位滚动
        if(
            BounceListView.isBouncing(list) 
            && mFirstVisibleItem != 0
            && mLastVisibleItem != --mItemCount
        )
        {
           list.scrollTo(0, 0);
           list.bounceMode = 0;
           return false;
        }
        
        // 只有在顶部下拉时才产生弹性效果
        View topView = list.getChildAt(mFirstVisibleItem);
        // While not bouncing, the start point follows every scroll event, so the stretch is
        // measured from where the finger was when bouncing began.
        if(!BounceListView.isBouncing(list))
        { 
            BounceListView.setStartY(list, (int) e2.getRawY());
        }
        
        if(topView != null 
            && (
                BounceListView.isBouncing(list)
                ||  ((mFirstVisibleItem == 0)
                    &&(topView.getTop()==0 && distanceY < 0)
                )
            )
        )
        {
            // A stretch begins only when position 0 sits flush at the top and distanceY is
            // negative, meaning the finger moves down. Once bouncing, it continues in either
            // direction.
            list.bounceMode = 1;
            BounceListView.setOffset(list, (BounceListView.getStartY(list) - (int) e2.getRawY()));
            // Offset is start minus current raw Y, so the view moves half the finger distance:
            // start 300 and current 400 give offset -100 and scrollTo(0, -50), shifting the
            // content 50 px down.
            list.scrollTo(0, BounceListView.getOffset(list)/2);
            return true;
        }
        else
        {
           list.bounceMode = 0;
           return false;
        }
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    final BounceListView list;
}
