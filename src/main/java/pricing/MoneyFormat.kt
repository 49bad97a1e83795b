package pricing

import app.price.PriceFormatter
import money.Money

/**
 * An amount as text through the user's price formatter.
 */
class MoneyFormat {
    companion object {
        fun format(formatter: PriceFormatter, money: Money): String = formatter.format(money)
    }
}
