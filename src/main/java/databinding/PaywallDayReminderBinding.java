/*
 * Binds the day reminder layout, with its remind and skip buttons under a LinearLayout root.
 * inflate builds the layout and calls bind, which finds both buttons by id. bind throws before
 * construction if either is absent, so both fields are non-null on any returned binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.braterel.obvivan.R;
import com.google.android.material.button.MaterialButton;

/** View binding for res/layout/paywall_day_reminder.xml: the day reminder's two buttons. */
public final class PaywallDayReminderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton btnRemind;
    public final MaterialButton btnSkip;

    private PaywallDayReminderBinding(LinearLayout rootView, MaterialButton btnRemind, MaterialButton btnSkip) {
        this.rootView = rootView;
        this.btnRemind = btnRemind;
        this.btnSkip = btnSkip;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PaywallDayReminderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false keeps the inflater from attaching. The root is added to parent here only when
     * attachToParent is true, and then parent must be non-null.
     */
    public static PaywallDayReminderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.paywall_day_reminder, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PaywallDayReminderBinding bind(View root) {
        MaterialButton btnRemind = root.findViewById(R.id.btnRemind);
        MaterialButton btnSkip = root.findViewById(R.id.btnSkip);
        if (btnRemind == null || btnSkip == null) {
            throw new NullPointerException("Missing required view in paywall_day_reminder");
        }
        // The cast assumes the layout root is a LinearLayout; any other root type throws
        // ClassCastException.
        return new PaywallDayReminderBinding((LinearLayout) root, btnRemind, btnSkip);
    }
}
