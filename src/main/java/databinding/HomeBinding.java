/*
 * Binds the home layout. bind casts the root to FrameLayout, and the constructor looks up each
 * view by id with no null check. A view absent from the layout therefore leaves its field null
 * instead of throwing. Two fields share one view id, so they hold the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import androidx.viewbinding.ViewBinding;
import com.braterel.obvivan.R;

/**
 * View binding over R.layout.home (what the build generates for the layout).
 */
public final class HomeBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView homeList;
    public final ChipGroup tripsView;
    /**
     * tripsView and chipGroup both come from R.id.chipGroup, so they are one ChipGroup under two
     * names.
     */
    public final ChipGroup chipGroup;
    /**
     * The count chip's id is chipUnclassified; reading countChip returns that chip.
     */
    public final Chip countChip;
    public final View periodFilterButton;
    public final TextView tripsNumberView;
    public final TextView distanceView;
    public final TextView unitView;
    public final TextView loggedView;
    public final TextView messageView;
    /**
     * vLoading and loadingContainer are lookups of two different ids, unlike the chip group pair.
     */
    public final FrameLayout vLoading;
    public final FrameLayout loadingContainer;
    public final TextView statusView;
    public final View topBarClassification;
    public final ImageView ivHomeIcon;
    public final ImageView ivArrowLeft;
    public final ImageView ivBusinessIcon;
    public final ImageView ivArrowRight;
    public final View personalOverlayView;
    public final View businessOverlayView;
    public final ImageView personalIcon;
    public final ImageView businessIcon;

    private HomeBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup here returns null for an id the layout lacks. Code that uses a field must
        // handle null or rely on the layout having the id.
        this.homeList = rootView.findViewById(R.id.homeList);
        this.tripsView = rootView.findViewById(R.id.chipGroup);
        this.chipGroup = rootView.findViewById(R.id.chipGroup);
        this.countChip = rootView.findViewById(R.id.chipUnclassified);
        this.periodFilterButton = rootView.findViewById(R.id.periodFilterButton);
        this.tripsNumberView = rootView.findViewById(R.id.tripsNumberView);
        this.distanceView = rootView.findViewById(R.id.distanceView);
        this.unitView = rootView.findViewById(R.id.unitView);
        this.loggedView = rootView.findViewById(R.id.loggedView);
        this.messageView = rootView.findViewById(R.id.messageView);
        this.vLoading = rootView.findViewById(R.id.vLoading);
        this.loadingContainer = rootView.findViewById(R.id.loadingContainer);
        this.statusView = rootView.findViewById(R.id.statusView);
        this.topBarClassification = rootView.findViewById(R.id.topBarClassification);
        this.ivHomeIcon = rootView.findViewById(R.id.ivHomeIcon);
        this.ivArrowLeft = rootView.findViewById(R.id.ivArrowLeft);
        this.ivBusinessIcon = rootView.findViewById(R.id.ivBusinessIcon);
        this.ivArrowRight = rootView.findViewById(R.id.ivArrowRight);
        this.personalOverlayView = rootView.findViewById(R.id.personalOverlayView);
        this.businessOverlayView = rootView.findViewById(R.id.businessOverlayView);
        this.personalIcon = rootView.findViewById(R.id.personalIcon);
        this.businessIcon = rootView.findViewById(R.id.businessIcon);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static HomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout params. The block below adds the
        // view when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeBinding bind(View rootView) {
        // The root must be a FrameLayout; any other root class throws ClassCastException.
        return new HomeBinding((FrameLayout) rootView);
    }
}
