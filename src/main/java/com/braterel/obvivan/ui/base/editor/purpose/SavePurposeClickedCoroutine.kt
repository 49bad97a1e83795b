/*
 * Handles the save button of the purpose dialog: it logs the click, saves the name held in saved
 * state through the repository on the IO dispatcher, and turns the outcome into one action on the
 * view model's event channel.
 */
package com.braterel.obvivan.ui.base.editor.purpose

import com.braterel.obvivan.data.entities.Classification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.braterel.obvivan.ui.base.editor.savePurpose
import com.braterel.obvivan.ui.base.editor.sendEvent

suspend fun EditPurposeViewModel.savePurposeClicked() {
  analyticsCore.sendEvent("purpose_dialog_save_clicked")

  val purposeName = savedStateHandle.get<String>(EditPurposeViewModel.PurposeA)
  val originalName = savedStateHandle.get<String>(EditPurposeViewModel.PurposeOriginalA)
  val classification = savedStateHandle.get<Classification>(EditPurposeViewModel.ClassificationA)
  val result = withContext(Dispatchers.IO) {
    purposeRepository.savePurpose(
      newPurposeName = purposeName,
      classification = classification,
      originalName = originalName
    )
  }
  // A null result emits Delete; otherwise Save carries the result only when action_return_purpose
  // is true, and Cancel is emitted when that flag is false or absent.
  if (result != null) {
    val returnPurpose = savedStateHandle.get<Boolean>("action_return_purpose") ?: false
    if (!returnPurpose) {
      eventChannel.value.setValue(PurposeEditAction.Cancel.INSTANCE)
    } else {
      eventChannel.value.setValue(PurposeEditAction.Save(result))
    }
  } else {
    eventChannel.value.setValue(PurposeEditAction.Delete.INSTANCE)
  }
}
