/*
 * Shows a bottom dialog for choosing a business or personal classification. It highlights the row
 * that matches the classification passed in the arguments, then gives each row its own click
 * handler built with this dialog. The view model is shared with other destinations in
 * trip_details_graph.
 */
package com.braterel.obvivan.ui.base.selector.select_classification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.ui.main.home.trip_details.TripDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSelectClassificationBinding
import saldo.utils.ViewUtils

@AndroidEntryPoint
class SelectClassificationBottomDialog :
    com.braterel.obvivan.ui.base.BindingBottomDialog<FragmentSelectClassificationBinding>() {

    /**
     * Shares the TripDetailsViewModel instance scoped to the trip_details_graph navigation graph.
     */
    @JvmField val viewModel: Lazy<TripDetailsViewModel> = hiltNavGraphViewModels(R.id.trip_details_graph)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSelectClassificationBinding.inflate(inflater).also(attachViews).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument or a value of another type casts to null. So does any other
        // classification; these cases leave both rows inactive.
        when (arguments?.getSerializable("classification") as? Classification) {
            // These safe calls do nothing if the binding is not yet set.
            Classification.Business -> binding?.businessRow?.isActive = true
            Classification.Personal -> binding?.personalRow?.isActive = true
            else -> {}
        }
        ui {
            // Each row gets a separate handler instance, so the business and personal choices are
            // handled apart.
            ViewUtils.setClickListener(businessRow, BusinessClassificationClick(this@SelectClassificationBottomDialog))
            ViewUtils.setClickListener(personalRow, PersonalClassificationClick(this@SelectClassificationBottomDialog))
        }
    }
}
