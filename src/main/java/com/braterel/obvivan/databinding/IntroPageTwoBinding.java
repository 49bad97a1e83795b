/*
 * Holds the intro_page_two root and its five views. inflate creates the view and passes it to
 * bind, which looks up each view by id and fails if any is missing. Callers then read the public
 * fields.
 */
package com.braterel.obvivan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.braterel.obvivan.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for permission page two (layout intro_page_two).
 */
public final class IntroPageTwoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView btnTopBarClose;
    public final ImageView imageView;
    public final TextView title;
    public final TextView description;
    public final MaterialButton nextButton;

    private IntroPageTwoBinding(LinearLayout rootView, ImageView btnTopBarClose, ImageView imageView, TextView title, TextView description, MaterialButton nextButton) {
        this.rootView = rootView;
        this.btnTopBarClose = btnTopBarClose;
        this.imageView = imageView;
        this.title = title;
        this.description = description;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IntroPageTwoBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static IntroPageTwoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is never attached here; it is added separately when asked, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.intro_page_two, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static IntroPageTwoBinding bind(View root) {
        ImageView btnTopBarClose = root.findViewById(R.id.btnTopBarClose);
        ImageView imageView = root.findViewById(R.id.imageView);
        TextView title = root.findViewById(R.id.title);
        TextView description = root.findViewById(R.id.description);
        MaterialButton nextButton = root.findViewById(R.id.nextButton);
        // All five views are required: if one is missing, this throws at once, naming the layout,
        // instead of failing later on a null field.
        if (btnTopBarClose == null || imageView == null || title == null || description == null || nextButton == null) {
            throw new NullPointerException("Missing required view in intro_page_two");
        }
        // The cast means the layout's root must be a LinearLayout; otherwise this throws
        // ClassCastException.
        return new IntroPageTwoBinding((LinearLayout) root, btnTopBarClose, imageView, title, description, nextButton);
    }
}
