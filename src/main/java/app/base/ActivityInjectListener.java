package app.base;

import com.braterel.obvivan.MainActivity;

public final class ActivityInjectListener implements d.b_2 {
    public final BaseActivity activity;

    public ActivityInjectListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    /**
     * Injects at most once, because the injected flag turns repeated callbacks into no-ops. Any
     * BaseActivity that is not a MainActivity fails the cast.
     */
    @Override
    public final void a() {
        BaseActivity baseActivity = this.activity;
        if (!baseActivity.injected) {
            baseActivity.injected = true;
            ((MainActivityInjector) baseActivity.e()).injectActivity((MainActivity) baseActivity);
        }
    }
}
