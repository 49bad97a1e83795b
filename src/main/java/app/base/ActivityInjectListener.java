/*
 * Performs hilt member injection for a BaseActivity once its context becomes available, by casting
 * the activity's generated component to MainActivityInjector.
 */
package app.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.braterel.obvivan.MainActivity;

public final class ActivityInjectListener implements OnContextAvailableListener {
    public final BaseActivity activity;

    public ActivityInjectListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        BaseActivity baseActivity = this.activity;
        // The injected flag turns later callbacks into no-ops, and the cast fails for any
        // BaseActivity that is not a MainActivity.
        if (!baseActivity.injected) {
            baseActivity.injected = true;
            ((MainActivityInjector) baseActivity.generatedComponent()).injectActivity((MainActivity) baseActivity);
        }
    }
}
