package spans

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/**
 * Replaces each link of the text by a span that hands its url to onClick. Null when the text has
 * no links.
 */
fun CharSequence.linkify(onClick: (String) -> Unit): CharSequence? {
    val spanned = this as? Spanned ?: return null
    val links = spanned.getSpans(0, spanned.length, URLSpan::class.java)
    if (links.isEmpty()) return null
    val builder = SpannableStringBuilder(spanned)
    links.forEach { link ->
        val start = builder.getSpanStart(link)
        val end = builder.getSpanEnd(link)
        builder.removeSpan(link)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(link.url)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
}
