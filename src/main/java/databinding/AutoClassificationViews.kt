package databinding

/** AutoClassificationUiBinder's name for the auto-classification screen's binding. */
typealias AutoClassificationViews = AutoClassificationBinding
