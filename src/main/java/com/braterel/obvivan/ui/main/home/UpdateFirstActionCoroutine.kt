/*
 * Wraps the result of getTroubles() in a troubles event posted to classifiedSummary.
 */
package com.braterel.obvivan.ui.main.home

internal suspend fun HomeViewModel.updateFirstActionCoroutine() {
    val firstAction = this@updateFirstActionCoroutine.getTroubles()
    this.classifiedSummary.postValue(HomeEvent.HomeEventTroubles(firstAction))
}
