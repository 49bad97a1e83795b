package util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.braterel.obvivan.R
import java.io.File

/**
 * A content URI for a file under the cache or files dir, served by the manifest's FileProvider
 * (xml/file_paths), to hand to another app.
 */
fun getFileUri(context: Context, file: File): Uri =
    FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), file)
