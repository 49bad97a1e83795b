/*
 * Binds the sign-in layout. bind finds the login button by id in an inflated LinearLayout root and
 * wraps both, throwing if the button id is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.braterel.obvivan.R;
import com.google.android.material.button.MaterialButton;

/** View binding for res/layout/login.xml: the sign-in screen. */
public final class LoginBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton loginButton;

    private LoginBinding(LinearLayout rootView, MaterialButton loginButton) {
        this.rootView = rootView;
        this.loginButton = loginButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets false, so parent only shapes layout parameters. A true attachToParent adds
     * the root below and then requires a non-null parent.
     */
    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LoginBinding bind(View root) {
        MaterialButton loginButton = root.findViewById(R.id.loginButton);
        if (loginButton == null) {
            throw new NullPointerException("Missing required view in login");
        }
        // A root that is not a LinearLayout fails this cast with ClassCastException, even after
        // the button check has passed.
        return new LoginBinding((LinearLayout) root, loginButton);
    }
}
