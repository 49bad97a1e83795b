/*
 * Wraps the fourth intro page's root LinearLayout and its single next button, which bind finds by
 * id after either inflate overload builds the page.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.braterel.obvivan.R;
import com.google.android.material.button.MaterialButton;

/** View binding for res/layout/intro_page_four.xml: page four, the last step before the purchase check. */
public final class IntroPageFourBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton nextButton;

    private IntroPageFourBinding(LinearLayout rootView, MaterialButton nextButton) {
        this.rootView = rootView;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IntroPageFourBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater lets parent lend layout parameters without attaching. A true
     * attachToParent then adds the root here and needs a non-null parent.
     */
    public static IntroPageFourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.intro_page_four, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static IntroPageFourBinding bind(View root) {
        MaterialButton nextButton = root.findViewById(R.id.nextButton);
        // A layout without the nextButton id fails fast with this exception instead of yielding a
        // binding that holds null.
        if (nextButton == null) {
            throw new NullPointerException("Missing required view in intro_page_four");
        }
        return new IntroPageFourBinding((LinearLayout) root, nextButton);
    }
}
