package saldo.utils.view

import android.text.Editable
import app.price.PriceFormatter
import money.Money

/** The price typed into a focused price field: digits and '.' as decimal point ("12.5" is 12.50). */
fun Editable?.parseToPrice(): Money = PriceFormatter.parseAmount(this, '.')

/** The price in a text [formatter] wrote (currency symbol and group separators are skipped). */
fun Editable?.parseToPrice(formatter: PriceFormatter): Money = formatter.parse(this)
