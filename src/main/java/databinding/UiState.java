/*
 * Binds intro_page_three, one page of the intro flow, to its close icon, step image, title,
 * subtitle and next button. inflate builds the tree and passes it to bind. bind finds the five
 * views, rejects the layout if any is absent, and stores them with the root in the private
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.braterel.obvivan.R;
import com.google.android.material.button.MaterialButton;

/** View binding for res/layout/intro_page_three.xml: the permission page (page three). */
public final class UiState implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Typed as ImageView even though it acts as a close control. The lookup in bind fails with
     * ClassCastException if the layout uses another view class under this id.
     */
    public final ImageView btnTopBarClose;
    public final ImageView stepImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final MaterialButton nextButton;

    private UiState(LinearLayout rootView, ImageView btnTopBarClose, ImageView stepImage, TextView titleText, TextView subtitleText, MaterialButton nextButton) {
        this.rootView = rootView;
        this.btnTopBarClose = btnTopBarClose;
        this.stepImage = stepImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiState inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiState inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null parent is fine on this path, since attachToParent alone decides whether addView
        // runs below.
        View root = inflater.inflate(R.layout.intro_page_three, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static UiState bind(View root) {
        ImageView btnTopBarClose = root.findViewById(R.id.btnTopBarClose);
        ImageView stepImage = root.findViewById(R.id.stepImage);
        TextView titleText = root.findViewById(R.id.titleText);
        TextView subtitleText = root.findViewById(R.id.subtitleText);
        MaterialButton nextButton = root.findViewById(R.id.nextButton);
        // One combined null check, so the exception names the layout but not the missing id.
        if (btnTopBarClose == null || stepImage == null || titleText == null || subtitleText == null || nextButton == null) {
            throw new NullPointerException("Missing required view in intro_page_three");
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new UiState((LinearLayout) root, btnTopBarClose, stepImage, titleText, subtitleText, nextButton);
    }
}
