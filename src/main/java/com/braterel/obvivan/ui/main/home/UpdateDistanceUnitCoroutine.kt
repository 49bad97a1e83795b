/*
 * Posts the current distance unit label from formatUnit(true) to listState.
 */
package com.braterel.obvivan.ui.main.home

internal suspend fun HomeViewModel.updateDistanceUnitCoroutine() {
    this.listState.postValue(
        HomeEvent.HomeEventUnit(
            this.permissionsHelper.formatUnit(true),
        ),
    )
}
