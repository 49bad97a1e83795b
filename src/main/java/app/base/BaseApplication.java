package app.base;

import android.app.Application;

import com.braterel.obvivan.ObviVanApp;

public abstract class BaseApplication extends Application implements M6.b_2 {

    public boolean injected = false;

    public final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {});

    @Override
    public final Object e() {
        return componentManager.e();
    }

    /**
     * Injection runs before super.onCreate and only once, guarded by the injected flag. The cast
     * requires the app class to be ObviVanApp.
     */
    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((ObviVanAppInjector) componentManager.e()).injectApp((ObviVanApp) this);
        }
        super.onCreate();
    }
}
