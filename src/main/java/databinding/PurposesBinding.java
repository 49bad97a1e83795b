/*
 * Holds the purposes screen's root ConstraintLayout, back button, list and progress overlay. The
 * public constructor stores whatever views the caller passes, with no null checks and no lookup,
 * and the class has no inflate or bind of its own.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for res/layout/fragment_purposes.xml. PurposesFragment looks its views up itself
 * and builds this holder from them.
 */
public final class PurposesBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView btnBack;
    public final RecyclerView list;
    public final FrameLayout progressOverlay;

    public PurposesBinding(ConstraintLayout rootView, AppCompatImageView btnBack, RecyclerView list, FrameLayout progressOverlay) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.list = list;
        this.progressOverlay = progressOverlay;
    }

    /**
     * Returns the root exactly as it was passed to the constructor.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
