/*
 * Binds the edit-purpose layout. bind finds the title, the name field and the save button, and
 * throws NullPointerException if any is missing. The constructor stores each view it finds under
 * both of its names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

/**
 * View binding for res/layout/edit_purpose.xml. The dialog reads the name and button as
 * etPurposeName / savePurpose, PurposeFormBinder as titleInput / saveButton (the title is notesText).
 */
public final class EditPurposeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView notesText;
    public final AppCompatEditText etPurposeName;
    public final AppCompatEditText titleInput;
    public final Button savePurpose;
    public final Button saveButton;

    /**
     * Each aliased pair holds a single object, so text or listeners set under one name are exactly
     * what the other name reads.
     */
    private EditPurposeBinding(LinearLayout rootView, TextView notesText, AppCompatEditText name, Button save) {
        this.rootView = rootView;
        this.notesText = notesText;
        this.etPurposeName = name;
        this.titleInput = name;
        this.savePurpose = save;
        this.saveButton = save;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EditPurposeBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_* attributes in the XML are not resolved
        // against a container. This binding has no overload that attaches to a parent.
        return bind(inflater.inflate(R.layout.edit_purpose, null, false));
    }

    public static EditPurposeBinding bind(View root) {
        // The title view's id is tvPurposeTitle, but the binding exposes it as notesText.
        TextView title = root.findViewById(R.id.tvPurposeTitle);
        AppCompatEditText name = root.findViewById(R.id.etPurposeName);
        Button save = root.findViewById(R.id.savePurpose);
        if (title == null || name == null || save == null) {
            throw new NullPointerException("Missing required view in edit_purpose");
        }
        return new EditPurposeBinding((LinearLayout) root, title, name, save);
    }
}
