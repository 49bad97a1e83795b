package filters

/**
 * A view-model argument nothing in the reports reads.
 */
typealias IFilterRepository = kotlin.Any
