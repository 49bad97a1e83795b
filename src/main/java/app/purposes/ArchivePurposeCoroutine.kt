/*
 * Archives a purpose: the flag is set in memory, the database write runs on the IO dispatcher, and
 * the analytics event is logged only after that write returns without throwing.
 */
package app.purposes

import app.analytics.NoOpPropertiesLambda
import com.braterel.obvivan.ui.base.editor.logEvent
import com.braterel.obvivan.data.entities.Purpose
import com.braterel.obvivan.ui.main.settings.purposes.PurposesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Marks a [Purpose] as archived, stores it and logs the deletion event
 */
suspend fun archivePurposeCoroutine(
        purpose: Purpose,
        viewModel: PurposesViewModel
) {
    purpose.archived = true
    withContext(Dispatchers.IO) {
        archivePurposeInDatabase(viewModel.database, purpose)
    }
    viewModel.analytics.logEvent("purposes_list_purpose_deleted") {}
}
