/*
 * Binds the intro layout. bind looks up the pager, the four page indicators, the terms text and
 * the Get started button, and throws NullPointerException if any one is missing. Otherwise it
 * stores them with the root cast to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.braterel.obvivan.R;
import com.google.android.material.button.MaterialButton;

/** View binding for res/layout/fragment_intro.xml: the intro carousel, its four indicators, the terms and Get started. */
public final class FragmentIntroBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager2 pager;
    /**
     * There are four fixed fields, one per indicator. A fifth indicator would need a new field,
     * lookup and null check here, as well as the view in the layout.
     */
    public final ImageView indicatorOne;
    public final ImageView indicatorTwo;
    public final ImageView indicatorThree;
    public final ImageView indicatorFour;
    public final TextView termsText;
    public final MaterialButton btnGetStarted;

    private FragmentIntroBinding(LinearLayout rootView, ViewPager2 pager, ImageView indicatorOne, ImageView indicatorTwo, ImageView indicatorThree, ImageView indicatorFour, TextView termsText, MaterialButton btnGetStarted) {
        this.rootView = rootView;
        this.pager = pager;
        this.indicatorOne = indicatorOne;
        this.indicatorTwo = indicatorTwo;
        this.indicatorThree = indicatorThree;
        this.indicatorFour = indicatorFour;
        this.termsText = termsText;
        this.btnGetStarted = btnGetStarted;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout params from parent without adding the view. The
        // addView below does that when attachToParent is true, so parent must not be null then.
        View root = inflater.inflate(R.layout.fragment_intro, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentIntroBinding bind(View root) {
        ViewPager2 pager = root.findViewById(R.id.pager);
        ImageView indicatorOne = root.findViewById(R.id.indicatorOne);
        ImageView indicatorTwo = root.findViewById(R.id.indicatorTwo);
        ImageView indicatorThree = root.findViewById(R.id.indicatorThree);
        ImageView indicatorFour = root.findViewById(R.id.indicatorFour);
        TextView termsText = root.findViewById(R.id.termsText);
        MaterialButton btnGetStarted = root.findViewById(R.id.btnGetStarted);
        // A single combined check over all seven lookups; the message does not say which id
        // failed.
        if (pager == null || indicatorOne == null || indicatorTwo == null || indicatorThree == null || indicatorFour == null || termsText == null || btnGetStarted == null) {
            throw new NullPointerException("Missing required view in fragment_intro");
        }
        // This cast throws ClassCastException if fragment_intro's root is not a LinearLayout.
        return new FragmentIntroBinding((LinearLayout) root, pager, indicatorOne, indicatorTwo, indicatorThree, indicatorFour, termsText, btnGetStarted);
    }
}
