package utils

import androidx.fragment.app.Fragment

/** Opens [url] in a Custom Tab: the paywalls' terms and privacy links. */
fun Fragment.openUrl(url: String) = openUrlInCustomTab(url)
