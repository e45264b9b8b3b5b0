/*
 * Holds a page's context, optional activity and root view. The view is either set directly or
 * inflated from a layout id with no parent, and both setters return whether a view is now present.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewHelper {

    protected Activity activity = null;
    protected int mode = 0;
    protected String title = "";
    protected TaskRunner callback = null;
    protected View view;
    protected Context context;

    public ViewHelper(Context context) {
        this.context = context;
    }

    public ViewHelper(Context context, Activity activity) {
        this.setActivity(activity);
        this.context = context;
    }

    public Boolean setView(View view) {
        this.view = view;
        return this.view!=null ? true : false;
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    
    public Boolean inflateView(int resId) {
        this.view = inflate2(resId);
        return this.view!=null ? true : false;
    }

    /**
     * Returns null when the context is null or has no inflater. Inflating with a null root leaves
     * the layout's own root layout parameters unapplied.
     */
    public View inflate2(int resId) {
        if (context==null)
            return null;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        return inflater==null ? null : inflater.inflate(resId, null);
    }
    
    public Activity getActivity() {
        return activity!=null ? activity : null;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }
}
