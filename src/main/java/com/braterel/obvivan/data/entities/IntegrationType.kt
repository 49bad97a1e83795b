package com.braterel.obvivan.data.entities

/**
 * Parcelled by name inside Integration, so keep constant names stable.
 */
enum class IntegrationType {
    Stripe
}
