/*
 * Tracks open screens in one process-wide ordered map keyed by each object's hashCode; push adds
 * to it, and remove and the finish methods take entries out. getActivitiesOf and finishActivities
 * hold the map's lock while they read or swap it, and peek returns the last entry. The map is
 * created by the first push, so getActivitiesOf and peek return null until then. finishActivities
 * swaps in a fresh map before finishing anything, so the entries it keeps are copied into the new
 * map, and screens pushed meanwhile land there too.
 */
package unnamed;

import android.app.Activity;

import com.evsafen.voip.appUi.activity.BaseActivity;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.appUi.activity.UiLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityStack {

    private static ActivityStack instance;
    /**
     * Static, so every caller of getInstance shares the same map; it stays null until the first
     * push.
     */
    private static OrderedMap activityMap;

    private ActivityStack() {}

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Matches the exact class, not subclasses. For an EntityActivity the class of its hosted page
     * view is compared, and for any other BaseActivity the activity's own class. Returns null if
     * nothing was ever pushed, otherwise a list that may be empty.
     */
    public List getActivitiesOf(Class viewClass) {
        List list = null;
        if (activityMap != null) {
            list = new ArrayList();
            synchronized (activityMap) {
                for (Map.Entry entry : (Set<Map.Entry>)activityMap.entries()) {
                    if (entry.getValue() instanceof EntityActivity) {
                        Object view = ((EntityActivity)entry.getValue()).getPageView();
                        if (view != null && view.getClass().equals(viewClass)) {
                            list.add(view);
                        }
                    } else if (entry.getValue() instanceof BaseActivity) {
                        if (entry.getValue().getClass().equals(viewClass)) {
                            list.add(entry.getValue());
                        }
                    }
                }
            }
        }
        return list;
    }

    public void push(Object activity) {
        if (activityMap == null) {
            activityMap = new OrderedMap();
        }
        if (activity != null) {
            // The key is the hash code, so remove must be given the same object to find the entry
            // again.
            activityMap.putEntry(activity.hashCode(), activity);
        }
    }

    public Object peek() {
        return activityMap == null? null: activityMap.last();
    }

    /**
     * BaseActivity objects are only finished here, while a plain Activity is first dropped from
     * the map. An exception from one entry is swallowed, so the rest are still finished.
     */
    public void finishAll(List list) {
        if (list != null && list.size() > 0) {
            for (Object o : list) {
                try {
                    if (o instanceof BaseActivity) {
                        ((BaseActivity)o).finish();
                    } else if (o instanceof Activity) {
                        remove(o);
                        ((Activity) o).finish();
                    }
                } catch (Exception e) {
                    //nothing to do
                }
            }
        }
    }

    public void finishAllExcept(boolean skipBound) {
        finishActivities(skipBound, false);
    }

    /**
     * Finishes the tracked activities. Bound activities are skipped unless force is set,
     * and UiLogin is kept unless retainLogin is set.
     */
    public void finishActivities(boolean force, boolean retainLogin) {
        // The lock covers only the swap; finishing runs afterwards on the detached map, so new
        // pushes do not wait. If activityMap is null, the synchronized statement throws, the catch
        // leaves activities null, and nothing is finished.
        OrderedMap activities = null;
        try {
            synchronized (activityMap) {
                if (activityMap.size() > 0) {
                    activities = activityMap;
                    activityMap = new OrderedMap();
                }
            }
        } catch (Exception e) {
            //nothing to do
        }

        if (activities != null) {
            try {
                for (Map.Entry entry : (Set<Map.Entry>)activities.entries()) {
                    try {
                        if (entry.getValue() instanceof BaseActivity) {
                            BaseActivity activity = (BaseActivity)entry.getValue();
                            // A BaseActivity with backBound set and force off is neither finished
                            // nor copied back, so it stops being tracked.
                            if (force || !activity.backBound) {
                                if (!retainLogin && entry.getValue().getClass().equals(UiLogin.class)) {
                                    activityMap.putEntry(entry.getKey(), entry.getValue());
                                } else {
                                    activity.finish();
                                }
                            }
                        } else if (entry.getValue() instanceof Activity) {
                            ((Activity) entry.getValue()).finish();
                        } else {
                            // Objects that are not activities are carried over unchanged into the
                            // new map.
                            activityMap.putEntry(entry.getKey(), entry.getValue());
                        }
                    } catch (Exception e) {
                        //nothing to do
                    }

                }
                activities.clear();
            } catch (Exception e) {
                //nothing to do
            }
        }
    }

    /**
     * Returns true only when an entry under this object's hash code existed and was removed.
     */
    public Boolean remove(Object activity) {
        return activity != null && activityMap.removeKey(activity.hashCode()) != null
                ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

}
