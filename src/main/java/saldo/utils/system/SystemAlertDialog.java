/*
 * Shows an alert dialog whose icon, icon tint, up to two lines of text and up to three button
 * labels all come from its arguments Bundle. A cancel_enabled_extra flag decides whether back
 * presses and outside touches can close it. onCreateView inflates dialog_system_alert,
 * onViewCreated fills the views from the extras and shows or hides them, and onStart makes the
 * window background transparent and applies the cancel flag. Views are looked up through
 * findCachedView, whose map is cleared in onDestroyView so a recreated view is searched afresh.
 * show prints and swallows any exception.
 */
package saldo.utils.system;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.shared.extensions.Extensions;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import saldo.mileage.tracker.R;

import kotlin.jvm.internal.Intrinsics;

public final class SystemAlertDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Maps layout ids to found views; findCachedView creates it lazily and onDestroyView empties
     * it.
     */
    public HashMap viewCache;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom Dialog ignores the back key unless cancelling is enabled; the check runs on
        // each press, so it follows the current arguments.
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (SystemAlertDialog.this.isCancelEnabled()) {
                    super.onBackPressed();
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops the views of the destroyed hierarchy, so a later findCachedView call
        // searches the new view instead of returning stale ones.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (!(dialog == null || (window = dialog.getWindow()) == null)) {
            // ColorDrawable(0) is fully transparent, so the window's default background does not
            // show behind the inflated layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            // Both calls read isCancelEnabled on each start, so with no arguments the dialog can
            // be closed neither by back nor by an outside touch.
            dialog2.setCancelable(isCancelEnabled());
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setCanceledOnTouchOutside(isCancelEnabled());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        try {
            // Any exception thrown while showing is printed and dropped, so callers never see a
            // failure and the dialog simply does not appear.
            super.show(manager, tag);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns the cached view for an id, or else looks it up under getView() and stores the
     * result; it returns null while there is no view. A failed lookup stores null, and the next
     * call looks again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    public final boolean isCancelEnabled() {
        // Missing arguments or a missing key both mean false, so cancelling must be switched on
        // explicitly.
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getBoolean("cancel_enabled_extra") : false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_system_alert, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ((AppCompatImageView) findCachedView(R.id.ivIcon)).setImageResource(arguments.getInt("icon_extra", R.drawable.ic_error_outline));
            AppCompatImageView appCompatImageView = (AppCompatImageView) findCachedView(R.id.ivIcon);
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            appCompatImageView.setColorFilter(arguments.getInt("icon_color_extra", Extensions.getThemeColor(requireContext, R.attr.appActionsColor)), PorterDuff.Mode.SRC_IN);
            AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedView(R.id.tvText);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvText");
            String string = arguments.getString("text_extra");
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedView(R.id.tvText);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "tvText");
            // 0 is VISIBLE and 8 is GONE, so a text view collapses when its extra is missing.
            appCompatTextView2.setVisibility(string != null ? 0 : 8);
            appCompatTextView.setText(string);
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) findCachedView(R.id.tvText2);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "tvText2");
            String string2 = arguments.getString("text2_extra");
            AppCompatTextView appCompatTextView4 = (AppCompatTextView) findCachedView(R.id.tvText2);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "tvText2");
            // A null string2 gives 0, which compares equal to 0 and selects 8 (GONE); any text
            // gives 1 and thus VISIBLE, the same rule as tvText.
            appCompatTextView4.setVisibility((string2 == null ? 0 : 1) != 0 ? 0 : 8);
            appCompatTextView3.setText(string2);
            MaterialButton materialButton2 = (MaterialButton) findCachedView(R.id.btn1);
            Intrinsics.checkNotNullExpressionValue(materialButton2, "btn1");
            // Button labels are set even when null; visibility is decided after this block.
            materialButton2.setText(arguments.getString("btn1_extra"));
            MaterialButton materialButton3 = (MaterialButton) findCachedView(R.id.btn2);
            Intrinsics.checkNotNullExpressionValue(materialButton3, "btn2");
            materialButton3.setText(arguments.getString("btn2_extra"));
            MaterialButton materialButton4 = (MaterialButton) findCachedView(R.id.btn3);
            Intrinsics.checkNotNullExpressionValue(materialButton4, "btn3");
            materialButton4.setText(arguments.getString("btn3_extra"));
        }
        // Runs whether or not arguments exist. Each button is shown only when its text extra is
        // present; every divider ends GONE.
        MaterialButton materialButton5 = (MaterialButton) findCachedView(R.id.btn1);
        Intrinsics.checkNotNullExpressionValue(materialButton5, "btn1");
        // The extra is read again so that absent arguments and absent labels both hide the button;
        // with only btn1_extra set, one button shows and the other two are hidden.
        materialButton5.setVisibility(arguments != null && arguments.getString("btn1_extra") != null ? 0 : 8);
        View findCachedView = findCachedView(R.id.vDivider1);
        Intrinsics.checkNotNullExpressionValue(findCachedView, "vDivider1");
        findCachedView.setVisibility(8);
        MaterialButton materialButton6 = (MaterialButton) findCachedView(R.id.btn2);
        Intrinsics.checkNotNullExpressionValue(materialButton6, "btn2");
        materialButton6.setVisibility(arguments != null && arguments.getString("btn2_extra") != null ? 0 : 8);
        findCachedView = findCachedView(R.id.vDivider2);
        Intrinsics.checkNotNullExpressionValue(findCachedView, "vDivider2");
        findCachedView.setVisibility(8);
        MaterialButton materialButton7 = (MaterialButton) findCachedView(R.id.btn3);
        Intrinsics.checkNotNullExpressionValue(materialButton7, "btn3");
        materialButton7.setVisibility(arguments != null && arguments.getString("btn3_extra") != null ? 0 : 8);
        findCachedView = findCachedView(R.id.vDivider3);
        Intrinsics.checkNotNullExpressionValue(findCachedView, "vDivider3");
        findCachedView.setVisibility(8);
    }
}
