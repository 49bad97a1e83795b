/*
 * Binds the settings screen layout, fragment_settings: a status header, a scroll view and eleven
 * rows, one per setting or link. inflate creates the view tree and passes it to bind. bind finds
 * all thirteen child views by id, fails if any is absent, and hands them with the root to the
 * private constructor. Only the auto-classification row is a TwoLineRowWithError; the other ten
 * rows are TwoLineRow.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

import saldo.utils.view.TwoLineRow;
import saldo.utils.view.TwoLineRowWithError;

/** View binding for res/layout/fragment_settings.xml. */
public final class SettingsBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which narrows ViewBinding's View return type
     * to LinearLayout.
     */
    private final LinearLayout rootView;
    public final FrameLayout statusHeader;
    public final NestedScrollView scrollview;
    public final TwoLineRow btnHelpCenter;
    public final TwoLineRow btnTheme;
    public final TwoLineRow btnDistanceUnit;
    public final TwoLineRow btnPurposes;
    public final TwoLineRow btnVehicles;
    public final TwoLineRow btnImports;
    /**
     * The one row of a different class. A layout that puts a view of another class under this id
     * fails with ClassCastException at its lookup in bind.
     */
    public final TwoLineRowWithError btnAutoClassification;
    public final TwoLineRow btnCurrency;
    public final TwoLineRow btnSubscriptions;
    public final TwoLineRow btnPrivacyPolicy;
    public final TwoLineRow btnTermsOfUse;

    /**
     * bind must pass the arguments in exactly this order. Ten of them share the type TwoLineRow,
     * so a swap would still compile but wire the wrong row to the wrong field.
     */
    private SettingsBinding(LinearLayout rootView, FrameLayout statusHeader, NestedScrollView scrollview, TwoLineRow btnHelpCenter, TwoLineRow btnTheme, TwoLineRow btnDistanceUnit, TwoLineRow btnPurposes, TwoLineRow btnVehicles, TwoLineRow btnImports, TwoLineRowWithError btnAutoClassification, TwoLineRow btnCurrency, TwoLineRow btnSubscriptions, TwoLineRow btnPrivacyPolicy, TwoLineRow btnTermsOfUse) {
        this.rootView = rootView;
        this.statusHeader = statusHeader;
        this.scrollview = scrollview;
        this.btnHelpCenter = btnHelpCenter;
        this.btnTheme = btnTheme;
        this.btnDistanceUnit = btnDistanceUnit;
        this.btnPurposes = btnPurposes;
        this.btnVehicles = btnVehicles;
        this.btnImports = btnImports;
        this.btnAutoClassification = btnAutoClassification;
        this.btnCurrency = btnCurrency;
        this.btnSubscriptions = btnSubscriptions;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnTermsOfUse = btnTermsOfUse;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only, and the root is returned as the layout's own
        // top view. When attachToParent is true, it is added by hand, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SettingsBinding bind(View root) {
        FrameLayout statusHeader = root.findViewById(R.id.statusHeader);
        NestedScrollView scrollview = root.findViewById(R.id.scrollview);
        TwoLineRow btnHelpCenter = root.findViewById(R.id.btnHelpCenter);
        TwoLineRow btnTheme = root.findViewById(R.id.btnTheme);
        TwoLineRow btnDistanceUnit = root.findViewById(R.id.btnDistanceUnit);
        TwoLineRow btnPurposes = root.findViewById(R.id.btnPurposes);
        TwoLineRow btnVehicles = root.findViewById(R.id.btnVehicles);
        TwoLineRow btnImports = root.findViewById(R.id.btnImports);
        TwoLineRowWithError btnAutoClassification = root.findViewById(R.id.btnAutoClassification);
        TwoLineRow btnCurrency = root.findViewById(R.id.btnCurrency);
        TwoLineRow btnSubscriptions = root.findViewById(R.id.btnSubscriptions);
        TwoLineRow btnPrivacyPolicy = root.findViewById(R.id.btnPrivacyPolicy);
        TwoLineRow btnTermsOfUse = root.findViewById(R.id.btnTermsOfUse);
        // All thirteen lookups are checked in one condition. A missing id on any of them aborts
        // the binding, and the message does not say which one it was.
        if (statusHeader == null || scrollview == null || btnHelpCenter == null || btnTheme == null || btnDistanceUnit == null || btnPurposes == null || btnVehicles == null || btnImports == null || btnAutoClassification == null || btnCurrency == null || btnSubscriptions == null || btnPrivacyPolicy == null || btnTermsOfUse == null) {
            throw new NullPointerException("Missing required view in fragment_settings");
        }
        // Casting the root assumes fragment_settings has a LinearLayout at its top; another root
        // class throws ClassCastException here.
        return new SettingsBinding((LinearLayout) root, statusHeader, scrollview, btnHelpCenter, btnTheme, btnDistanceUnit, btnPurposes, btnVehicles, btnImports, btnAutoClassification, btnCurrency, btnSubscriptions, btnPrivacyPolicy, btnTermsOfUse);
    }
}
