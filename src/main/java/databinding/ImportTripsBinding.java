/*
 * Holds typed references to the trip import screen's views: a back button, a Lottie animation, a
 * title, a subtitle and two material buttons. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up all six children by id, throws if any is absent and casts
 * the root to LinearLayout. The caller then reaches the views through the final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.braterel.obvivan.R;
import com.google.android.material.button.MaterialButton;

/** View binding for res/layout/fragment_import_trips.xml. */
public final class ImportTripsBinding implements ViewBinding {
    /**
     * The inflated layout root, returned by getRoot. Any other root type passed to bind fails the
     * LinearLayout cast there.
     */
    private final LinearLayout rootView;
    public final ImageButton btnBack;
    public final LottieAnimationView importSuccessfulAnimation;
    public final TextView mainTitle;
    public final TextView mainSubtitle;
    public final MaterialButton btnMain;
    public final MaterialButton btnContact;

    private ImportTripsBinding(LinearLayout rootView, ImageButton btnBack, LottieAnimationView importSuccessfulAnimation, TextView mainTitle, TextView mainSubtitle, MaterialButton btnMain, MaterialButton btnContact) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.importSuccessfulAnimation = importSuccessfulAnimation;
        this.mainTitle = mainTitle;
        this.mainSubtitle = mainSubtitle;
        this.btnMain = btnMain;
        this.btnContact = btnContact;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ImportTripsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout parameters.
     * Attaching happens here with addView, which needs a non-null parent when attachToParent is
     * true.
     */
    public static ImportTripsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_import_trips, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ImportTripsBinding bind(View root) {
        ImageButton btnBack = root.findViewById(R.id.btnBack);
        LottieAnimationView importSuccessfulAnimation = root.findViewById(R.id.importSuccessfulAnimation);
        TextView mainTitle = root.findViewById(R.id.mainTitle);
        TextView mainSubtitle = root.findViewById(R.id.mainSubtitle);
        MaterialButton btnMain = root.findViewById(R.id.btnMain);
        MaterialButton btnContact = root.findViewById(R.id.btnContact);
        // This one combined check lets any single missing id abort the whole binding with the same
        // message, so the message does not say which view was absent.
        if (btnBack == null || importSuccessfulAnimation == null || mainTitle == null || mainSubtitle == null || btnMain == null || btnContact == null) {
            throw new NullPointerException("Missing required view in fragment_import_trips");
        }
        return new ImportTripsBinding((LinearLayout) root, btnBack, importSuccessfulAnimation, mainTitle, mainSubtitle, btnMain, btnContact);
    }
}
