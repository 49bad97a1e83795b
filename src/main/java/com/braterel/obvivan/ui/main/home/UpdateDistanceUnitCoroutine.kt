package com.braterel.obvivan.ui.main.home

internal suspend fun HomeViewModel.updateDistanceUnitCoroutine() {
    // The label comes from permissionsHelper with getUnitLabel set.
    this.listState.value.h(
        HomeEvent.HomeEventUnit(
            text = this.permissionsHelper(getUnitLabel = true),
        ),
    )
}
