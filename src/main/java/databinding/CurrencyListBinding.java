/*
 * Binds the currency list layout. bind finds the back button and the list and throws
 * NullPointerException if either is missing. Otherwise it passes both to the constructor, with the
 * root cast to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

/** View binding for res/layout/currency_list.xml. */
public final class CurrencyListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton btnBack;
    public final RecyclerView recyclerView;

    private CurrencyListBinding(LinearLayout rootView, ImageButton btnBack, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CurrencyListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CurrencyListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only gives layout params. addView follows only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.currency_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CurrencyListBinding bind(View root) {
        ImageButton btnBack = root.findViewById(R.id.btnBack);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        // One check covers both views, so the message names the layout but not which id is
        // missing.
        if (btnBack == null || recyclerView == null) {
            throw new NullPointerException("Missing required view in currency_list");
        }
        return new CurrencyListBinding((LinearLayout) root, btnBack, recyclerView);
    }
}
