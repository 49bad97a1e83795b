package app.style

import android.content.Context
import androidx.annotation.DrawableRes
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Purpose

/**
 * How a purpose is shown in the purpose lists: its classification's section title and icon, and
 * its name as the row text.
 */
class PurposeStyleProvider(private val context: Context) {

    fun sectionTitle(classification: Classification): String =
        context.getString(
            if (classification == Classification.Business) R.string.purposes_category_business
            else R.string.purposes_category_personal,
        )

    @DrawableRes
    fun iconRes(purpose: Purpose): Int =
        if (purpose.classification == Classification.Business) R.drawable.ic_purpose_business
        else R.drawable.ic_purpose_personal

    fun text(purpose: Purpose): String = purpose.name
}
