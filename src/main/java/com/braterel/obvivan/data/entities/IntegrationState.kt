package com.braterel.obvivan.data.entities

/**
 * Parcelled by name inside Integration, so renaming a constant breaks reading.
 */
enum class IntegrationState {
    Configured,
    Unconfigured
}
