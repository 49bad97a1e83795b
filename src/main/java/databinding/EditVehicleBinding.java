package databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.UiBinding;

/**
 * The vehicle editor's form under the names the year and notes watchers use (yearInput,
 * notesInput); the full binding is databinding.VehicleEditBinding.
 */
public abstract class EditVehicleBinding extends UiBinding {
    public final EditText yearInput;
    public final EditText notesInput;

    protected EditVehicleBinding(EditText nickname, EditText year, EditText notes, CompoundButton primary,
            View addOdometerReadingsButton, View odometerReadingsContainer, RecyclerView odometerList, View saveButton,
            TextView bluetoothPairButton) {
        super(nickname, year, notes, primary, addOdometerReadingsButton, odometerReadingsContainer, odometerList,
                saveButton, bluetoothPairButton);
        this.yearInput = year;
        this.notesInput = notes;
    }
}
