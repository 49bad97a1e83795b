package databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of intro page one that its swipe animations move (the name SwipeCallback,
 * SlideAnimationLambda and DelayedSlideStarter know the page's binding by): the hint animation and
 * the labels on either side. IntroPageOneBinding is the page's binding.
 */
public abstract class PageOneBinding implements ViewBinding {
    public final LottieAnimationView animationHelper;
    public final View leftTitleView;
    public final View leftSubtitleView;
    public final View rightTitleView;
    public final View rightSubtitleView;

    protected PageOneBinding(LottieAnimationView animationHelper, View leftTitleView, View leftSubtitleView, View rightTitleView, View rightSubtitleView) {
        this.animationHelper = animationHelper;
        this.leftTitleView = leftTitleView;
        this.leftSubtitleView = leftSubtitleView;
        this.rightTitleView = rightTitleView;
        this.rightSubtitleView = rightSubtitleView;
    }
}
