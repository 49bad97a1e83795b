/*
 * Binds the select-purpose layout. bind finds the title text and the list and throws
 * NullPointerException if either is missing. The constructor then stores each view under two field
 * names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

/**
 * View binding for res/layout/fragment_select_purpose.xml: a title over a list. The purpose
 * selector reads them as text / recycler, the Bluetooth device selector as title / recyclerView.
 */
public final class FragmentSelectPurposeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView text;
    public final TextView title;
    public final RecyclerView recycler;
    public final RecyclerView recyclerView;

    /**
     * Aliases, not copies: title is text and recyclerView is recycler. An adapter set through one
     * name is the one the other name returns.
     */
    private FragmentSelectPurposeBinding(LinearLayout rootView, TextView text, RecyclerView recycler) {
        this.rootView = rootView;
        this.text = text;
        this.title = text;
        this.recycler = recycler;
        this.recyclerView = recycler;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSelectPurposeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSelectPurposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout params. Attaching follows when
        // asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_select_purpose, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentSelectPurposeBinding bind(View root) {
        TextView text = root.findViewById(R.id.text);
        RecyclerView recycler = root.findViewById(R.id.recycler);
        // Checked once for both views; the message names the layout, not the id.
        if (text == null || recycler == null) {
            throw new NullPointerException("Missing required view in fragment_select_purpose");
        }
        return new FragmentSelectPurposeBinding((LinearLayout) root, text, recycler);
    }
}
