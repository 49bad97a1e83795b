/*
 * Binds the report classification dialog layout: three text views, tvAll, tvBusiness and
 * tvPersonal, under a LinearLayout root. inflate builds the layout, and bind finds the three by
 * id, throwing before construction if any is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

/** View binding for res/layout/dialog_report_classification.xml. */
public final class ReportsUiEvent implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvAll;
    public final TextView tvBusiness;
    public final TextView tvPersonal;

    private ReportsUiEvent(LinearLayout rootView, TextView tvAll, TextView tvBusiness, TextView tvPersonal) {
        this.rootView = rootView;
        this.tvAll = tvAll;
        this.tvBusiness = tvBusiness;
        this.tvPersonal = tvPersonal;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReportsUiEvent inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is passed false, so parent only supplies layout parameters. A true
     * attachToParent adds the root here and then requires a non-null parent.
     */
    public static ReportsUiEvent inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_report_classification, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ReportsUiEvent bind(View root) {
        TextView tvAll = root.findViewById(R.id.tvAll);
        TextView tvBusiness = root.findViewById(R.id.tvBusiness);
        TextView tvPersonal = root.findViewById(R.id.tvPersonal);
        // Any one missing id fails the whole bind with a single message that names the layout, not
        // the view.
        if (tvAll == null || tvBusiness == null || tvPersonal == null) {
            throw new NullPointerException("Missing required view in dialog_report_classification");
        }
        return new ReportsUiEvent((LinearLayout) root, tvAll, tvBusiness, tvPersonal);
    }
}
