package com.braterel.obvivan.ui.base.editor.purpose

/** The save button: stores the typed name (savePurposeClicked) in the view model's scope. */
fun EditPurposeViewModel.onSubmitClick() = launch { savePurposeClicked() }

/**
 * The typed name, as savePurposeClicked reads it (purpose_name); saving needs a name that is not
 * blank. Whether it is taken is checked on save.
 */
fun EditPurposeViewModel.onNameChanged(name: String) {
    savedStateHandle[EditPurposeViewModel.PurposeA] = name
    secondaryLiveData.value.value = PurposeFieldUpdate.EnabledUpdate(name.isNotBlank())
}
