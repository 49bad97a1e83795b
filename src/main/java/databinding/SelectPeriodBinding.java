/*
 * Binds the period picker sheet, whose seven text views cover all time, today, the current week
 * and month, the last 7 and 30 days and a custom range. bind only casts the root. The private
 * constructor does the id lookups itself and stores each result directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.braterel.obvivan.R;

/**
 * View binding over R.layout.bottom_dialog_select_period (what the build generates for the layout).
 */
public final class SelectPeriodBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView sheetAllTime;
    public final TextView sheetToday;
    public final TextView sheetCurrentWeek;
    public final TextView sheetCurrentMonth;
    public final TextView sheetLast7Days;
    public final TextView sheetLast30Days;
    public final TextView sheetCustomRange;

    /**
     * There are no null checks here. A layout lacking one of these ids leaves that field null
     * instead of throwing, so callers have no guarantee that every option view exists.
     */
    private SelectPeriodBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.sheetAllTime = rootView.findViewById(R.id.sheetAllTime);
        this.sheetToday = rootView.findViewById(R.id.sheetToday);
        this.sheetCurrentWeek = rootView.findViewById(R.id.sheetCurrentWeek);
        this.sheetCurrentMonth = rootView.findViewById(R.id.sheetCurrentMonth);
        this.sheetLast7Days = rootView.findViewById(R.id.sheetLast7Days);
        this.sheetLast30Days = rootView.findViewById(R.id.sheetLast30Days);
        this.sheetCustomRange = rootView.findViewById(R.id.sheetCustomRange);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectPeriodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches by itself, and a true attachToParent needs a non-null parent for
     * addView.
     */
    public static SelectPeriodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_dialog_select_period, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectPeriodBinding bind(View rootView) {
        return new SelectPeriodBinding((LinearLayout) rootView);
    }
}
