/*
 * Binds the odometer reading layout. inflate always inflates with no parent and passes the root to
 * bind, which looks up the title, the year field, the reading field and the save button by id and
 * throws if any is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.braterel.obvivan.R;

/**
 * View binding for res/layout/readings_dialog.xml: the odometer reading sheet's title, year,
 * reading and save button.
 */
public final class ReadingsDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final EditText inputYear;
    public final EditText readingValue;
    public final Button saveButton;

    private ReadingsDialogBinding(LinearLayout rootView, TextView title, EditText inputYear, EditText readingValue, Button saveButton) {
        this.rootView = rootView;
        this.title = title;
        this.inputYear = inputYear;
        this.readingValue = readingValue;
        this.saveButton = saveButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater has no parent to resolve the root's layout parameters
     * against. No overload attaches the root, so the caller places getRoot itself.
     */
    public static ReadingsDialogBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.readings_dialog, null, false));
    }

    public static ReadingsDialogBinding bind(View root) {
        // Field and variable names differ from the layout ids: tvReadingTitle becomes title,
        // etReadingYear becomes inputYear, etReadingValue becomes readingValue and btnReadingSave
        // becomes saveButton.
        TextView title = root.findViewById(R.id.tvReadingTitle);
        EditText year = root.findViewById(R.id.etReadingYear);
        EditText reading = root.findViewById(R.id.etReadingValue);
        Button save = root.findViewById(R.id.btnReadingSave);
        if (title == null || year == null || reading == null || save == null) {
            throw new NullPointerException("Missing required view in readings_dialog");
        }
        return new ReadingsDialogBinding((LinearLayout) root, title, year, reading, save);
    }
}
