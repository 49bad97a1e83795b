/*
 * Binds the trip details layout: a CoordinatorLayout root with twenty-one child views. These are
 * title, subtitle and detail texts, start and end rows, classify, action and save buttons, plain
 * and priced rows, a description field, a focus holder, a scroll view, a map container, a loading
 * view, a bottom sheet and close and delete buttons. Unlike the sibling bindings, the lookups run
 * in the constructor, so bind only casts the root and constructs. inflate creates the tree and
 * then calls bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.braterel.obvivan.R;
import com.google.android.material.button.MaterialButton;
import saldo.utils.view.OneLineRow;
import saldo.utils.view.OneLineRowWithPrice;
import saldo.utils.view.TwoLineRow;

/** View binding for res/layout/trip_details.xml (TripDetailsFragment). */
public final class TripDetailsBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TwoLineRow startRow;
    public final TwoLineRow endRow;
    public final MaterialButton classifyTripButton;
    public final MaterialButton actionButton;
    public final OneLineRow primaryRow;
    public final OneLineRow secondaryRow;
    public final OneLineRow conditionalRow;
    public final OneLineRowWithPrice costRow;
    public final OneLineRowWithPrice extraCostRow;
    public final EditText descriptionView;
    public final MaterialButton saveButton;
    /**
     * Typed as plain View, so any view class under this id is accepted. The narrowly typed fields
     * fail on a class mismatch instead.
     */
    public final View focusHolder;
    public final NestedScrollView scrollView;
    public final FrameLayout mapContainer;
    public final View loadingView;
    public final LinearLayout bottomSheet;
    public final ImageButton closeButton;
    public final ImageButton deleteButton;

    /**
     * Each requireViewById call takes its target type from the field it is assigned to. A view of
     * the wrong class therefore throws ClassCastException at that assignment, and a failing lookup
     * stops the constructor before any later field is set.
     */
    private TripDetailsBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.titleText = rootView.requireViewById(R.id.titleText);
        this.subtitleText = rootView.requireViewById(R.id.subtitleText);
        this.detailText = rootView.requireViewById(R.id.detailText);
        this.startRow = rootView.requireViewById(R.id.startRow);
        this.endRow = rootView.requireViewById(R.id.endRow);
        this.classifyTripButton = rootView.requireViewById(R.id.classifyTripButton);
        this.actionButton = rootView.requireViewById(R.id.actionButton);
        this.primaryRow = rootView.requireViewById(R.id.primaryRow);
        this.secondaryRow = rootView.requireViewById(R.id.secondaryRow);
        this.conditionalRow = rootView.requireViewById(R.id.conditionalRow);
        this.costRow = rootView.requireViewById(R.id.costRow);
        this.extraCostRow = rootView.requireViewById(R.id.extraCostRow);
        this.descriptionView = rootView.requireViewById(R.id.descriptionView);
        this.saveButton = rootView.requireViewById(R.id.saveButton);
        this.focusHolder = rootView.requireViewById(R.id.focusHolder);
        this.scrollView = rootView.requireViewById(R.id.scrollView);
        this.mapContainer = rootView.requireViewById(R.id.mapContainer);
        this.loadingView = rootView.requireViewById(R.id.loadingView);
        this.bottomSheet = rootView.requireViewById(R.id.bottomSheet);
        this.closeButton = rootView.requireViewById(R.id.closeButton);
        this.deleteButton = rootView.requireViewById(R.id.deleteButton);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static TripDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TripDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the returned view is the layout's own root, which
        // bind needs for its cast. When attachToParent is true, the root is added by hand, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.trip_details, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws when the view lacks one of the views above (View.requireViewById). */
    public static TripDetailsBinding bind(View root) {
        // The cast requires trip_details to have a CoordinatorLayout root; every view lookup then
        // happens inside the constructor.
        return new TripDetailsBinding((CoordinatorLayout) root);
    }
}
