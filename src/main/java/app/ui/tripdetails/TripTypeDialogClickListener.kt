/*
 * Turns a trip-type dialog click into a saved choice: the checked radio button's tag becomes the
 * type, and note text is sent only for the "others" option.
 */
package app.ui.tripdetails

import android.content.DialogInterface
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsFragment

class TripTypeDialogClickListener(

        private val radioGroup: RadioGroup,
        private val noteEditText: EditText,
        private val fragment: TripDetailsFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

        // With no button checked, the lookup finds no view, so the type is null.
        var type = radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)?.let { it.tag as String }

        // Any other option sends null notes, so text typed in the field is not saved.
        val notes = if (radioGroup.checkedRadioButtonId == R.id.rb_others) {
            noteEditText.text.toString()
        } else {
            null
        }

        fragment.viewModel.saveTripType(type, notes)
        dialog!!.dismiss()
    }
}
