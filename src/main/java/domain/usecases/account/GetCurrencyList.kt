/*
 * Returns every currency on the IO dispatcher, building the list from Currency.ALL_CURRENCIES on
 * the first call and reusing Currency.cachedCurrencies after that.
 */
package domain.usecases.account

import com.braterel.obvivan.domain.models.Currency
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCurrencyList {
    suspend operator fun invoke(): List<Currency> {
        return withContext(Dispatchers.IO) {
            if (Currency.cachedCurrencies == null) {
                Currency.cachedCurrencies = Arrays.asList(*Currency.ALL_CURRENCIES)
            }
            Currency.cachedCurrencies
        }
    }
}
