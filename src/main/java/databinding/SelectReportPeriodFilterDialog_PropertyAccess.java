/*
 * Binds the report period dialog, under a LinearLayout root. Its seven text views cover the
 * current month, quarter and year, the last month, quarter and year, and a custom period. Either
 * inflate overload builds the layout and hands its root to bind. bind finds all seven views by id,
 * throws if any is absent and passes them in order to the private constructor. The returned
 * binding therefore has seven non-null option fields plus the root from getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

/** View binding for res/layout/dialog_report_period.xml. */
public final class SelectReportPeriodFilterDialog_PropertyAccess implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView currentMonth;
    public final TextView currentQuarter;
    public final TextView currentYear;
    public final TextView lastMonth;
    public final TextView lastQuarter;
    public final TextView lastYear;
    public final TextView customPeriod;

    /**
     * The seven parameters are all TextView, so argument order must match parameter order. A
     * swapped argument would put a view in the wrong field with no compile error.
     */
    private SelectReportPeriodFilterDialog_PropertyAccess(LinearLayout rootView, TextView currentMonth, TextView currentQuarter, TextView currentYear, TextView lastMonth, TextView lastQuarter, TextView lastYear, TextView customPeriod) {
        this.rootView = rootView;
        this.currentMonth = currentMonth;
        this.currentQuarter = currentQuarter;
        this.currentYear = currentYear;
        this.lastMonth = lastMonth;
        this.lastQuarter = lastQuarter;
        this.lastYear = lastYear;
        this.customPeriod = customPeriod;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectReportPeriodFilterDialog_PropertyAccess inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater uses parent only for layout parameters. A true attachToParent adds the root via
     * addView and then needs a non-null parent.
     */
    public static SelectReportPeriodFilterDialog_PropertyAccess inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_report_period, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SelectReportPeriodFilterDialog_PropertyAccess bind(View root) {
        TextView currentMonth = root.findViewById(R.id.currentMonth);
        TextView currentQuarter = root.findViewById(R.id.currentQuarter);
        TextView currentYear = root.findViewById(R.id.currentYear);
        TextView lastMonth = root.findViewById(R.id.lastMonth);
        TextView lastQuarter = root.findViewById(R.id.lastQuarter);
        TextView lastYear = root.findViewById(R.id.lastYear);
        TextView customPeriod = root.findViewById(R.id.customPeriod);
        // All seven views are checked before construction. The message names the layout but not
        // which view was missing.
        if (currentMonth == null || currentQuarter == null || currentYear == null || lastMonth == null || lastQuarter == null || lastYear == null || customPeriod == null) {
            throw new NullPointerException("Missing required view in dialog_report_period");
        }
        return new SelectReportPeriodFilterDialog_PropertyAccess((LinearLayout) root, currentMonth, currentQuarter, currentYear, lastMonth, lastQuarter, lastYear, customPeriod);
    }
}
