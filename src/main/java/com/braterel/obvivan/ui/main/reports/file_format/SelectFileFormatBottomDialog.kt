/*
 * Offers two export formats for the report, CSV and PDF. The layout is inflated directly, and its
 * rows are found with findViewById instead of a binding. Each row asks the graph-scoped
 * ReportsViewModel to share that format and then pops the back stack, which closes the dialog.
 */
package com.braterel.obvivan.ui.main.reports.file_format

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.base.BaseBottomDialog
import com.braterel.obvivan.ui.main.reports.ReportsViewModel
import extensions.onClick

class SelectFileFormatBottomDialog : BaseBottomDialog() {

    val viewModel: ReportsViewModel by hiltNavGraphViewModels(R.id.nav_reports)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.bottom_dialog_file_format, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tvCsv = view.findViewById<TextView>(R.id.tvCsv)
        val tvPdf = view.findViewById<TextView>(R.id.tvPdf)

        tvCsv.onClick {
            viewModel.shareCsvReport()
            // The share call comes first, and it goes to a view model that outlives this dialog
            // once it is popped.
            findNavController().popBackStack()
        }

        tvPdf.onClick {
            viewModel.sharePdfReport()
            findNavController().popBackStack()
        }
    }
}
