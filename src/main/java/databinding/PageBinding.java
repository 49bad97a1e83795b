/*
 * Binds one intro carousel slide, an image and a text under a LinearLayout root. Each slide gets
 * its own instance from inflate or bind, and bind throws if either view id is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.braterel.obvivan.R;

/** View binding for res/layout/intro_carousel_page.xml: one intro slide. */
public final class PageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView image;
    public final TextView text;

    private PageBinding(LinearLayout rootView, ImageView image, TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater uses parent only for layout parameters. Attaching happens with addView when
     * attachToParent is true, which needs a non-null parent.
     */
    public static PageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.intro_carousel_page, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PageBinding bind(View root) {
        ImageView image = root.findViewById(R.id.image);
        TextView text = root.findViewById(R.id.text);
        // Both image and text must exist, so every returned binding has two non-null fields.
        if (image == null || text == null) {
            throw new NullPointerException("Missing required view in intro_carousel_page");
        }
        return new PageBinding((LinearLayout) root, image, text);
    }
}
