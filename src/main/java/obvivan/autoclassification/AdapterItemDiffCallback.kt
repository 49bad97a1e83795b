package obvivan.autoclassification

import androidx.recyclerview.widget.DiffUtil

/** WorkedHoursAdapter's rows: the same day is the same row; its contents are the whole item. */
class AdapterItemDiffCallback : DiffUtil.ItemCallback<WorkedHoursAdapter.AdapterItem>() {
    override fun areItemsTheSame(oldItem: WorkedHoursAdapter.AdapterItem, newItem: WorkedHoursAdapter.AdapterItem) =
        oldItem.type == newItem.type && oldItem.workedHour.day == newItem.workedHour.day

    override fun areContentsTheSame(oldItem: WorkedHoursAdapter.AdapterItem, newItem: WorkedHoursAdapter.AdapterItem) =
        oldItem == newItem
}
