package review

import androidx.fragment.app.Fragment
import com.braterel.obvivan.ui.main.home.HomeFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import log.AppLogger

/**
 * When the review flow request succeeds, the review sheet is shown over the fragment's activity and
 * in_app_review_launched is logged; a failed request is logged as an error.
 */
class ReviewCompleteListener(private val fragment: Fragment) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        val activity = fragment.activity ?: return
        if (task.isSuccessful) {
            ReviewManagerFactory.create(activity).launchReviewFlow(activity, task.result)
            // As the first commit's review callback (ResultCallback) does: the launch is logged.
            (fragment as? HomeFragment)?.analyticsCore?.trackEvent("in_app_review_launched")
        } else {
            task.exception?.let { AppLogger.error(it) }
        }
    }
}
