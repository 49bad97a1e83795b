/*
 * Binds the reports tab, a LinearLayout holding a header, a scrollable report area, an empty view,
 * totals, a business and personal block and a classified block with two ReportProgressBar bars.
 * bind only casts the root. The private constructor then fills each of its twenty-seven view
 * fields through the generic required helper, which finds a view by id and throws with the id's
 * resource name if it is missing. The caller therefore gets either a binding whose fields are all
 * non-null or no binding at all.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;
import com.braterel.obvivan.view.ReportProgressBar;

/** View binding for res/layout/reports.xml (the reports tab). */
public final class ReportsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout layout6;
    public final TextView headerText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final NestedScrollView nestedScroll;
    public final View reportContainer;
    public final View emptyView;
    public final TextView totalText;
    public final TextView distanceText;
    public final TextView distanceUnitText;
    public final TextView tripsCountText;
    public final View businessPersonalBlock;
    public final TextView summaryDistanceText;
    public final TextView summaryCountText;
    public final TextView summaryUnitText;
    public final ReportProgressBar businessProgressBar;
    public final TextView personalDistanceText;
    public final TextView personalCountText;
    public final TextView personalUnitText;
    public final View unclassifiedDivider;
    public final View unclassifiedBlock;
    public final TextView classifiedDistanceText;
    public final TextView classifiedCountText;
    public final TextView classifiedAmountText;
    public final TextView classifiedUnitText;
    public final ReportProgressBar classifiedProgressBar;
    public final TextView actionButton;

    /**
     * Lookups run in field order and stop at the first missing id, so the exception names only
     * that view. A view that is present but of the wrong class fails with ClassCastException at
     * its field assignment.
     */
    private ReportsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.layout6 = required(rootView, R.id.layout6);
        this.headerText = required(rootView, R.id.headerText);
        this.titleText = required(rootView, R.id.titleText);
        this.subtitleText = required(rootView, R.id.subtitleText);
        this.nestedScroll = required(rootView, R.id.nestedScroll);
        this.reportContainer = required(rootView, R.id.reportContainer);
        this.emptyView = required(rootView, R.id.emptyView);
        this.totalText = required(rootView, R.id.totalText);
        this.distanceText = required(rootView, R.id.distanceText);
        this.distanceUnitText = required(rootView, R.id.distanceUnitText);
        this.tripsCountText = required(rootView, R.id.tripsCountText);
        this.businessPersonalBlock = required(rootView, R.id.businessPersonalBlock);
        this.summaryDistanceText = required(rootView, R.id.summaryDistanceText);
        this.summaryCountText = required(rootView, R.id.summaryCountText);
        this.summaryUnitText = required(rootView, R.id.summaryUnitText);
        // The two progress bars are typed as ReportProgressBar, so the views under those ids must
        // be that class or a subclass.
        this.businessProgressBar = required(rootView, R.id.businessProgressBar);
        this.personalDistanceText = required(rootView, R.id.personalDistanceText);
        this.personalCountText = required(rootView, R.id.personalCountText);
        this.personalUnitText = required(rootView, R.id.personalUnitText);
        this.unclassifiedDivider = required(rootView, R.id.unclassifiedDivider);
        this.unclassifiedBlock = required(rootView, R.id.unclassifiedBlock);
        this.classifiedDistanceText = required(rootView, R.id.classifiedDistanceText);
        this.classifiedCountText = required(rootView, R.id.classifiedCountText);
        this.classifiedAmountText = required(rootView, R.id.classifiedAmountText);
        this.classifiedUnitText = required(rootView, R.id.classifiedUnitText);
        this.classifiedProgressBar = required(rootView, R.id.classifiedProgressBar);
        this.actionButton = required(rootView, R.id.actionButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReportsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater attaches nothing by itself. A true attachToParent adds the root to parent here
     * and then needs a non-null parent.
     */
    public static ReportsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reports, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The cast happens before any lookup, so a root that is not a LinearLayout throws
     * ClassCastException before any missing-view check runs.
     */
    public static ReportsBinding bind(View root) {
        return new ReportsBinding((LinearLayout) root);
    }

    /**
     * The cast to V is unchecked because of erasure. The type is actually checked where the result
     * is assigned to a typed field: if the headerText id resolves to an ImageView, the constructor
     * throws at that assignment.
     */
    @SuppressWarnings("unchecked")
    private static <V extends View> V required(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the int id into its full resource name, so the message
            // identifies the missing view. It is called only on this failure path.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (V) view;
    }
}
