package html;

import android.text.Html;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/** HTML text of an imported cell turned into styled text (androidx HtmlCompat.fromHtml). */
public final class HtmlConverter {
    private HtmlConverter() {
    }

    public static Spanned fromHtml(String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return HtmlCompat.fromHtml(source, flags, imageGetter, tagHandler);
    }
}
