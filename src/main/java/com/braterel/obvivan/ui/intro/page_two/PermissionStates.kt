package com.braterel.obvivan.ui.intro.page_two

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.braterel.obvivan.R
import com.braterel.obvivan.ui.base.BindingBaseFragment

/**
 * The fold fetchPermissionStatus starts from: no state yet, a failure while no permission is
 * missing.
 */
fun <T : ViewState> Context.buildInitialStateValue(): Result<T> =
    Result.failure(IllegalStateException("Every intro permission is given"))

/**
 * Keeps the state already found; otherwise, when permission is still missing, the state that asks
 * for it. Background location only exists from Android Q on.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ViewState> Result<T>.reduce(context: Context, permission: String): Result<T> {
    if (isSuccess) return this
    if (permission == ACCESS_BACKGROUND_LOCATION && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return this
    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return this
    val (title, description) = when (permission) {
        ACTIVITY_RECOGNITION -> R.string.perm_activity_recognition_title to R.string.perm_activity_recognition
        ACCESS_FINE_LOCATION -> R.string.perm_fine_location_request_title to R.string.perm_fine_location_request
        else -> R.string.perm_background_location_request_title to R.string.perm_background_location_request
    }
    return Result.success(ViewState.ImageState(context.getString(title), context.getString(description)) as T)
}

/** The binding while the view lives (null before onCreateView and after onDestroyView). */
fun <T : ViewBinding> BindingBaseFragment<T>.getBinding(): T? = binding
