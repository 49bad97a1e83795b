package animation;

import android.animation.ObjectAnimator;

import databinding.PageOneBinding;

/**
 * Restarts intro page one's arrow animations and its hint animation, posted a little after a
 * business swipe so the list settles first.
 */
public final class DelayedSlideStarter implements Runnable {
    public final ObjectAnimator titleAnimator;
    public final ObjectAnimator subtitleAnimator;
    public final PageOneBinding binding;
    public final ObjectAnimator leftImageAnimator;
    public final ObjectAnimator rightImageAnimator;

    public DelayedSlideStarter(ObjectAnimator titleAnimator, ObjectAnimator subtitleAnimator, PageOneBinding binding, ObjectAnimator leftImageAnimator, ObjectAnimator rightImageAnimator) {
        this.titleAnimator = titleAnimator;
        this.subtitleAnimator = subtitleAnimator;
        this.binding = binding;
        this.leftImageAnimator = leftImageAnimator;
        this.rightImageAnimator = rightImageAnimator;
    }

    @Override
    public void run() {
        titleAnimator.start();
        subtitleAnimator.start();
        binding.animationHelper.playAnimation();
        leftImageAnimator.start();
        rightImageAnimator.start();
    }
}
