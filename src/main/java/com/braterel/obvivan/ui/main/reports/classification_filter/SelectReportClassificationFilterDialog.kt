/*
 * Lets the user pick which classification the reports are filtered by: All, Business or Personal.
 * It shares the ReportsViewModel scoped to the nav_reports graph. It observes the saved-state
 * LiveData stored under "currentClassification" to place a check icon. Row clicks call
 * saveClassification, so the icons move only when that key's value changes.
 */
package com.braterel.obvivan.ui.main.reports.classification_filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.ui.base.BindingBottomDialog
import com.braterel.obvivan.ui.main.reports.ReportsViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ReportsUiEvent
import drawables.applySelectedStyle
import extensions.onClick
import extensions.observe

@AndroidEntryPoint
class SelectReportClassificationFilterDialog : BindingBottomDialog<ReportsUiEvent>() {

    /**
     * Scoping to the nav_reports graph gives this dialog the same view model instance as the other
     * destinations in that graph.
     */
    val viewModel: ReportsViewModel by hiltNavGraphViewModels(R.id.nav_reports)

    /**
     * The binding is stored before root is returned, because onViewCreated reads binding to reach
     * the rows.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ReportsUiEvent.inflate(inflater).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shows the selection icon next to the currently chosen classification
        observe(viewModel.savedState.getLiveData<Classification?>("currentClassification"))
        { classification ->
            binding?.tvAll?.apply {
                // A null classification marks the All row. Each row sets the icon only in the end
                // slot and passes null elsewhere, so one row is checked at a time. For example,
                // Business leaves tvAll and tvPersonal without an icon.
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (classification == null) ContextCompat.getDrawable(context, R.drawable.ic_selected)
                        ?.apply { applySelectedStyle(context) } else null,
                    null
                )
            }
            binding?.tvBusiness?.apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (classification == Classification.Business) ContextCompat.getDrawable(context, R.drawable.ic_selected)
                        ?.apply { applySelectedStyle(context) } else null,
                    null
                )
            }
            binding?.tvPersonal?.apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (classification == Classification.Personal) ContextCompat.getDrawable(context, R.drawable.ic_selected)
                        ?.apply { applySelectedStyle(context) } else null,
                    null
                )
            }
        }

        // The clicks only save the choice and leave the dialog open, so the icons update in place
        // through the observer above.
        binding?.apply {
            tvAll.onClick {
                // null stands for no filter, matching the All row.
                viewModel.saveClassification(null)
            }
            tvBusiness.onClick {
                viewModel.saveClassification(Classification.Business)
            }
            tvPersonal.onClick {
                viewModel.saveClassification(Classification.Personal)
            }
        }
    }
}
