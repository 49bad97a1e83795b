package com.braterel.obvivan.ui.main.settings.auto_classification

/*
 * The names AutoClassificationFragment draws its states under: the states the view model
 * publishes, drawn by AutoClassificationUiBinder (ViewStateRenderer does the same work: one is kept).
 */
typealias ViewState = AutoClassificationState
typealias ViewStateRenderer = AutoClassificationUiBinder
