/*
 * Binds the first intro page, whose root is a FrameLayout, and feeds five of its views up to
 * PageOneBinding. bind finds thirteen views by id and rejects the page if any is missing. The
 * constructor then keeps eight views as its own fields and passes the animation view plus the four
 * left and right labels to the superclass, which stores them as animationHelper and the label
 * fields. Code that holds only a PageOneBinding reaches the animation and labels through those
 * inherited fields. The recycler, arrows and close button are reachable only through this class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.braterel.obvivan.R;

/** View binding for res/layout/intro_page_one.xml: the two sample trips with the swipe arrows and the hint animation. */
public final class IntroPageOneBinding extends PageOneBinding {
    private final FrameLayout rootView;
    public final LinearLayout contentLayout;
    public final ImageView btnTopBarClose;
    public final TextView titleView;
    public final RecyclerView recyclerView;
    public final View arrowBusinessBg;
    public final AppCompatImageView arrowBusiness;
    public final View arrowPersonalBg;
    public final AppCompatImageView arrowPersonal;
    /**
     * This is the same object as the inherited animationHelper field, because the constructor
     * passes animationView to both.
     */
    public final LottieAnimationView animationView;

    /**
     * The last four parameters are not stored here. They go only to the superclass, so they are
     * read through the PageOneBinding fields.
     */
    private IntroPageOneBinding(FrameLayout rootView, LinearLayout contentLayout, ImageView btnTopBarClose, TextView titleView, RecyclerView recyclerView, View arrowBusinessBg, AppCompatImageView arrowBusiness, View arrowPersonalBg, AppCompatImageView arrowPersonal, LottieAnimationView animationView, View leftTitleView, View leftSubtitleView, View rightTitleView, View rightSubtitleView) {
        super(animationView, leftTitleView, leftSubtitleView, rightTitleView, rightSubtitleView);
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.btnTopBarClose = btnTopBarClose;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.arrowBusinessBg = arrowBusinessBg;
        this.arrowBusiness = arrowBusiness;
        this.arrowPersonalBg = arrowPersonalBg;
        this.arrowPersonal = arrowPersonal;
        this.animationView = animationView;
    }

    /**
     * A covariant override that narrows ViewBinding's View return type to FrameLayout, matching
     * the cast in bind.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static IntroPageOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IntroPageOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.intro_page_one, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static IntroPageOneBinding bind(View root) {
        LinearLayout contentLayout = root.findViewById(R.id.contentLayout);
        ImageView btnTopBarClose = root.findViewById(R.id.btnTopBarClose);
        TextView titleView = root.findViewById(R.id.titleView);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        View arrowBusinessBg = root.findViewById(R.id.arrowBusinessBg);
        AppCompatImageView arrowBusiness = root.findViewById(R.id.arrowBusiness);
        View arrowPersonalBg = root.findViewById(R.id.arrowPersonalBg);
        AppCompatImageView arrowPersonal = root.findViewById(R.id.arrowPersonal);
        LottieAnimationView animationView = root.findViewById(R.id.animationView);
        // The four labels are looked up as plain View, the type of the superclass fields they end
        // up in.
        View leftTitleView = root.findViewById(R.id.leftTitleView);
        View leftSubtitleView = root.findViewById(R.id.leftSubtitleView);
        View rightTitleView = root.findViewById(R.id.rightTitleView);
        View rightSubtitleView = root.findViewById(R.id.rightSubtitleView);
        // All thirteen ids are checked in one expression. The first null found throws, and the
        // shared message does not say which view was absent.
        if (leftTitleView == null || leftSubtitleView == null || rightTitleView == null || rightSubtitleView == null || contentLayout == null || btnTopBarClose == null || titleView == null || recyclerView == null || arrowBusinessBg == null || arrowBusiness == null || arrowPersonalBg == null || arrowPersonal == null || animationView == null) {
            throw new NullPointerException("Missing required view in intro_page_one");
        }
        return new IntroPageOneBinding((FrameLayout) root, contentLayout, btnTopBarClose, titleView, recyclerView, arrowBusinessBg, arrowBusiness, arrowPersonalBg, arrowPersonal, animationView, leftTitleView, leftSubtitleView, rightTitleView, rightSubtitleView);
    }
}
