/*
 * Binds the auto-classification layout. inflate inflates the layout without attaching it and adds
 * it to the parent only when asked. bind casts the root to LinearLayout and hands it to the
 * constructor. The constructor looks up every view through required, so a missing id fails at once
 * with its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

/**
 * View binding for res/layout/auto_classification.xml. The fragment wires the switches by the
 * names autoClassifySwitch and complexScheduleSwitch, AutoClassificationUiBinder (through
 * AutoClassificationViews) draws them as enabledSwitch and personalSwitch: the same two views.
 */
public final class AutoClassificationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View contentFrame;
    public final View btnBack;
    public final SwitchCompat autoClassifySwitch;
    public final SwitchCompat enabledSwitch;
    public final SwitchCompat complexScheduleSwitch;
    public final SwitchCompat personalSwitch;
    public final TextView upgradeAccountText;
    public final View upgradeAccountButton;
    public final View freeClassificationContainer;
    public final View buyFreeClassificationsButton;
    public final View enabledWorkHoursContainer;
    public final TextView titleText;
    public final RecyclerView workedHoursList;
    public final View moreComplexScheduleButton;

    private AutoClassificationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.contentFrame = required(rootView, R.id.contentFrame);
        this.btnBack = required(rootView, R.id.btnBack);
        this.autoClassifySwitch = required(rootView, R.id.autoClassifySwitch);
        // An alias, not a second lookup: both fields hold the one switch. A check-change listener
        // set through either name therefore replaces one set through the other.
        this.enabledSwitch = autoClassifySwitch;
        this.complexScheduleSwitch = required(rootView, R.id.complexScheduleSwitch);
        this.personalSwitch = complexScheduleSwitch;
        this.upgradeAccountText = required(rootView, R.id.upgradeAccountText);
        this.upgradeAccountButton = required(rootView, R.id.upgradeAccountButton);
        this.freeClassificationContainer = required(rootView, R.id.freeClassificationContainer);
        this.buyFreeClassificationsButton = required(rootView, R.id.buyFreeClassificationsButton);
        this.enabledWorkHoursContainer = required(rootView, R.id.enabledWorkHoursContainer);
        this.titleText = required(rootView, R.id.titleText);
        this.workedHoursList = required(rootView, R.id.workedHoursList);
        this.moreComplexScheduleButton = required(rootView, R.id.moreComplexScheduleButton);
    }

    /**
     * Generic lookup whose return type is inferred from the field being assigned. A view of
     * another class at that id fails with ClassCastException. A missing id throws
     * NullPointerException naming the id's entry, for example btnBack.
     */
    private static <V extends View> V required(View root, int id) {
        V view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view in auto_classification: " + root.getResources().getResourceEntryName(id));
        }
        return view;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AutoClassificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AutoClassificationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and the view is added
        // below only when asked. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.auto_classification, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AutoClassificationBinding bind(View root) {
        // The layout's root must be a LinearLayout; any other root class throws
        // ClassCastException.
        return new AutoClassificationBinding((LinearLayout) root);
    }
}
