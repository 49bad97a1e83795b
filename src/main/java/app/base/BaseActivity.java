package app.base;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.L_2;

import java.util.Set;

public abstract class BaseActivity extends g.d_2 implements M6.b_2 {

    public volatile dagger.hilt.android.internal.managers.a_2 cachedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public A9.p_2 injectViewModel;

    public BaseActivity() {
        v(new ActivityInjectListener(this));
    }

    /**
     * Double-checked locking builds the manager once across threads. The volatile field makes a
     * manager built on one thread fully visible to the others.
     */
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) cachedComponentManager = new dagger.hilt.android.internal.managers.a_2(this);
            }
        }
        return cachedComponentManager;
    }

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    @Override
    public final L_2.b_2 l() {
        L_2.b_2 defaultViewModelProviderFactory = super.l();
        J6.a_2.c_2 internalFactory = ((J6.a_2.a_3) A5.a_2.k(J6.a_2.a_3.class, this)).a();
        G1.s_2 viewModelComponentBuilder = internalFactory.b;
        Set<String> keySet = internalFactory.a;
        return new J6.b_2(keySet, defaultViewModelProviderFactory, viewModelComponentBuilder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained holder is fetched only when the application implements M6.b_2. Otherwise
        // injectViewModel stays null, which onDestroy allows for.
        if (getApplication() instanceof M6.b_2) {
            dagger.hilt.android.internal.managers.c_2 retainedComponentManager = getComponentManager().o;
            ComponentActivity owner = retainedComponentManager.l;
            injectViewModel = new L_2(owner, new dagger.hilt.android.internal.managers.b_2(retainedComponentManager.m))
                    .a(dagger.hilt.android.internal.managers.c_2.b_2.class).e;

            // The retained holder gets the default creation extras only once
            if (injectViewModel.l == null)
                injectViewModel.l = m();

        }
    }

    @Override
    public final void onDestroy() {
        // Clears what onCreate stored, so the next instance sets it again through the null check
        // there.
        super.onDestroy();
        if (injectViewModel != null)
            injectViewModel.l = null;
    }
}
