/*
 * Turns a purpose list into the flat, sectioned item list of the purposes screen and submits it
 * through the adapter's differ. Purposes are grouped by classification, and a TreeMap puts the
 * groups in order. Only Personal and Business groups become items: a header, one row per purpose,
 * an add-new row and, for Business, a divider. The binding's recycler view must already hold a
 * PurposesAdapter, because invoke reads its resolver, context and differ.
 */
package app.purposes

import com.braterel.obvivan.R
import com.braterel.obvivan.data.entities.Classification
import com.braterel.obvivan.data.entities.Purpose
import java.util.TreeMap

/**
 * Keeps one list snapshot, and each invoke rebuilds every item from it, so repeated calls resubmit
 * the same content.
 */
class PurposesListUpdater(
        private val purposes: List<Purpose>?,
): (PurposesBinding) -> Unit {

    /**
     * Groups the purposes by classification and submits the sectioned list to the adapter
     */
    override fun invoke(binding: PurposesBinding) {
        val resources = binding.recyclerView.adapter as PurposesAdapter
        // A null list yields an empty submission, which clears the screen.
        val newList = purposes ?: emptyList()

        val groupByClassification = newList.groupBy { it.classification }
        // Keys are sorted by Classification's natural ordering, so section order is fixed whatever
        // order the purposes arrive in.
        val treeMap = TreeMap<Classification?, List<Purpose>>(
                groupByClassification
        )

        val listOfLists = treeMap.map { (id, section) ->
            when (id) {
                Classification.Personal -> {
                    section.map {
                        // The resolver result is destructured into the price and fuel shown on the
                        // purpose row.
                        val (price, fuel) = resources.purposeResolver.resolve(it)
                        PurposesAdapter.AdapterItem(
                                viewType = PurposesAdapter.ViewType.Purpose,
                                data = PurposesAdapter.PurposeItem(purpose = it, price = price, fuel = fuel)
                        )
                    }
                        .let { mapped ->
                            ArrayList<PurposesAdapter.AdapterItem>().apply {
                                add(
                                        PurposesAdapter.AdapterItem(
                                                viewType = PurposesAdapter.ViewType.Section,
                                                data = resources.context.getString(R.string.purposes_category_personal)
                                        )
                                )
                                addAll(mapped)

                                // The add-new row carries its classification as data, which tells
                                // the Personal and Business add-new rows apart.
                                add(
                                        PurposesAdapter.AdapterItem(
                                                viewType = PurposesAdapter.ViewType.AddNew,
                                                data = Classification.Personal
                                        )
                                )
                            }
                        }
                }
                Classification.Business -> {
                    section.map {
                        val (price, fuel) = resources.purposeResolver.resolve(it)
                        PurposesAdapter.AdapterItem(
                                viewType = PurposesAdapter.ViewType.Purpose,
                                data = PurposesAdapter.PurposeItem(purpose = it, price = price, fuel = fuel)
                        )
                    }.let { mapped ->
                        ArrayList<PurposesAdapter.AdapterItem>().apply {
                            add(
                                    PurposesAdapter.AdapterItem(
                                            viewType = PurposesAdapter.ViewType.Section,
                                            data = resources.context.getString(R.string.purposes_category_business)
                                    )
                            )
                            addAll(mapped)

                            add(
                                    PurposesAdapter.AdapterItem(
                                            viewType = PurposesAdapter.ViewType.AddNew,
                                            data = Classification.Business
                                    )
                            )
                            // Only Business ends with a divider. Example: purposes A (Personal), B
                            // (Business) and C (Personal), with Personal sorting first, give
                            // header, A, C, add-new, header, B, add-new, divider.
                            add(
                                    PurposesAdapter.AdapterItem(
                                            viewType = PurposesAdapter.ViewType.Divider,
                                            data = null
                                    )
                            )
                        }
                    }
                }
                else -> emptyList<PurposesAdapter.AdapterItem>()
            }
        }

        // Concatenates the per-section lists in TreeMap order; other classifications add nothing.
        val result = ArrayList<PurposesAdapter.AdapterItem>().apply {
            listOfLists.forEach {
                addAll(it)
            }
        }

        resources.differ.submitList(result)
    }
}
