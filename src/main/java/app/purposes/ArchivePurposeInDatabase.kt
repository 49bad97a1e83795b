package app.purposes

import app.data.PurposeRepository
import com.braterel.obvivan.data.entities.Purpose

/**
 * Stores [purpose] over its row (same name and classification), so its archived flag is kept and
 * the purposes list drops it.
 */
fun archivePurposeInDatabase(repository: PurposeRepository, purpose: Purpose) {
    repository.savePurpose(purpose)
}
