package watchers

import android.text.Editable
import android.text.TextWatcher
import com.braterel.obvivan.ui.base.editor.purpose.EditPurposeDialog
import com.braterel.obvivan.ui.base.editor.purpose.onNameChanged
import databinding.EditPurposeBinding

/**
 * The purpose editor's name field: each change is the name the save button will store.
 */
class PurposeTextWatcher(private val dialog: EditPurposeDialog, private val binding: EditPurposeBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        dialog.editPurposeViewModel.onNameChanged(s?.toString().orEmpty())
    }
}
