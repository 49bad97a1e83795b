package com.braterel.obvivan.view

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import app.data.GeofencePrefs
import app.data.SettingsRepository
import app.price.PriceFormatter
import com.braterel.obvivan.R
import databinding.FixPermissionBinding
import geo.PolylineEncoder
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import saldo.utils.view.OneLineRowWithPrice
import saldo.utils.view.PriceEditText

/** The rows the trip details and fix-permission screens are built of. */
@RunWith(RobolectricTestRunner::class)
class RowsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_ObviVan)

    // Trip details' parking row: the amount shows formatted, and a pasted amount is read back.
    @Test
    fun priceRowShowsTheAmountAndReportsAnEnteredOne() {
        val settings = SettingsRepository(context, GeofencePrefs(context), object : typesystem.LocaleProvider {}, PolylineEncoder(9))
        val formatter = PriceFormatter(settings)
        val field = OneLineRowWithPrice(context, null).getPriceView()
        PriceEditText.attachFormatter(field, formatter)
        val reported = ArrayList<Money>()
        field.setOnPriceChangedListener { reported.add(it) }

        PriceEditText.setPriceValue(field, Money(123450))
        assertEquals(formatter.format(Money(123450), null), field.text.toString())

        field.setText("12${settings.getAmountFormat().decimal}5")
        assertEquals(Money(1250), reported.last())
        assertEquals(formatter.format(Money(1250), null), field.text.toString())
    }

    // Typed key by key into the focused field, the price keeps its point and both decimals, and
    // leaving the field formats it.
    @Test
    fun priceTypedKeyByKeyKeepsItsDecimals() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val settings = SettingsRepository(context, GeofencePrefs(context), object : typesystem.LocaleProvider {}, PolylineEncoder(9))
        val formatter = PriceFormatter(settings)
        val row = OneLineRowWithPrice(context, null)
        activity.setContentView(row)
        val field = row.getPriceView()
        PriceEditText.attachFormatter(field, formatter)
        val reported = ArrayList<Money>()
        field.setOnPriceChangedListener { reported.add(it) }

        assertTrue(field.requestFocus())
        for (key in "12.55") field.text!!.insert(field.selectionEnd, key.toString())
        assertEquals("12.55", field.text.toString())
        assertEquals(Money(1255), reported.last())

        field.clearFocus()
        assertEquals(formatter.format(Money(1255), null), field.text.toString())
    }

    // Fix permission: each row shows its permission on two lines; a tap runs the row's action,
    // and a done row is disabled.
    @Test
    fun permissionRowShowsItsTextsAndRunsItsAction() {
        val binding = FixPermissionBinding.inflate(LayoutInflater.from(context))
        val row = binding.firstRow
        var clicks = 0
        row.onClickAction = { clicks++ }

        assertEquals(context.getString(R.string.perm_activity_recognition_title), row.text)
        assertEquals(context.getString(R.string.perm_activity_recognition), row.secondaryText)
        row.findViewById<TextView>(R.id.btnAction).performClick()
        assertEquals(1, clicks)

        row.isEnabled = false
        assertFalse(row.findViewById<TextView>(R.id.btnAction).isEnabled)
    }
}
