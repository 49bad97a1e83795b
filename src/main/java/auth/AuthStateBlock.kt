package auth

import account.SaveSettings
import com.braterel.obvivan.data.entities.AuthState
import kotlinx.coroutines.CoroutineScope

/**
 * Decides the user's state at start: a user who has not been through sign-in yet is NEW_USER,
 * anyone else AUTHORIZED.
 */
class AuthStateBlock(
    private val settings: SaveSettings,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> AuthState {

    override suspend fun invoke(scope: CoroutineScope): AuthState =
        if (settings.settingsStore.isNewUser()) AuthState.NEW_USER else AuthState.AUTHORIZED
}
