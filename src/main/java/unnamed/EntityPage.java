/*
 * Base for pages hosted by an EntityActivity. Subclasses inflate a layout with setContentLayout,
 * implement bindData and refreshData, and may override the no-op onInit, onShow and onHide hooks.
 * The activity is kept both as ViewHelper's activity and as activity2, and getIntent reads from
 * activity2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evsafen.voip.appUi.activity.EntityActivity;

public abstract class EntityPage extends ViewHelper {

    private Intent intent = null;
    private EntityActivity activity2 = null;

    public EntityPage(Context context, EntityActivity activity) {
        super(context, activity);
        this.attachActivity(activity);
    }

    /**
     * Empty hook; handleIntent does not call it.
     */
    public void onIntentReceived(Intent intent) {

    }


    public void attachActivity(EntityActivity activity) {
        this.activity2 = activity;
    }

    public abstract void bindData(Object val);

    public void handleIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * True only when the layout was inflated; false when the context or the inflater is missing.
     */
    public Boolean setContentLayout(int resId) {
        return inflateView(resId);
    }

    public abstract void refreshData(Object val);

    /**
     * Does nothing until a view has been set or inflated.
     */
    public void setVisibility(int visible) {
        if (view!=null) {
            view.setVisibility(visible);
        }
    }

    /**
     * Returns null while no view is set.
     */
    public View findChild(int val) {
        return view!=null ? view.findViewById(val) : null;
    }

    public View findView(int val) {
        return findChild(val);
    }

    public void onInit() {
        // no-op
    }

    public void onShow() {
        // no-op
    }

    public void onHide() {
        // no-op
    }

    /**
     * The attached activity's intent wins. The intent from handleIntent is used only with no activity
     * attached.
     */
    public Intent getIntent() {
        return activity2!=null ? activity2.getIntent() : intent;
    }

    public EntityActivity getEntityActivity() {
        return activity2!=null ? activity2 : null;
    }
}
