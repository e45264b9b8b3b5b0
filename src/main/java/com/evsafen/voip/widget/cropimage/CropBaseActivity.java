/*
 * An Activity base that passes onCreate, onStart, onStop and onDestroy on to its registered
 * ActivityLifecycleListeners, each after the framework call, in the order the listeners were
 * added.
 */
package com.evsafen.voip.widget.cropimage;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActivityLifecycleListener;

public class CropBaseActivity extends Activity {
    /**
     * Holds each listener at most once, since addListener skips any listener already present.
     */
    private final ArrayList listeners = new ArrayList();

    public void addListener(ActivityLifecycleListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(ActivityLifecycleListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * A listener gets onActivityCreate only if it was added before this runs; one added afterwards
     * in a subclass's onCreate first hears onActivityStart.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A listener that adds or removes listeners from inside its callback makes this iterator
        // throw ConcurrentModificationException; the same holds for the other loops.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ActivityLifecycleListener) it.next()).onActivityCreate(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ActivityLifecycleListener) it.next()).onActivityDestroy(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ActivityLifecycleListener) it.next()).onActivityStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((ActivityLifecycleListener) it.next()).onActivityStop(this);
        }
    }
}
