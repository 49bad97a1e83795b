/*
 * Binds the main layout. bind finds the navigation host container and the bottom navigation bar
 * and throws NullPointerException if either is missing. Otherwise it wraps them with the root cast
 * to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding for res/layout/fragment_main.xml. */
public final class FragmentMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The container view that hosts the navigation fragment; the binding holds the view, not the
     * fragment inside it.
     */
    public final FragmentContainerView navHostFragment;
    public final BottomNavigationView bottomNavigation;

    private FragmentMainBinding(LinearLayout rootView, FragmentContainerView navHostFragment,
            BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. addView runs only when attachToParent is true, and then needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentMainBinding bind(View root) {
        FragmentContainerView navHostFragment = root.findViewById(R.id.navHostFragment);
        BottomNavigationView bottomNavigation = root.findViewById(R.id.bottomNavigation);
        // The message names the layout but not which of the two ids is absent.
        if (navHostFragment == null || bottomNavigation == null) {
            throw new NullPointerException("Missing required view in fragment_main");
        }
        return new FragmentMainBinding((LinearLayout) root, navHostFragment, bottomNavigation);
    }
}
