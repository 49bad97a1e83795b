/*
 * Sets up ALPN on Android's platform-default SSL sockets. configure writes the protocol names into
 * the socket's SSLParameters, and getSelectedProtocol later reads back the name that was
 * negotiated. supportsAlpn also requires Android Q or later.
 */
package net.ralmero.platform

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import model.Protocol
import info.PlatformInfo
import util.SocketChecks

/**
 * [SocketAdapter] for Android platform-default [SSLSocket]s
 */
@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketAdapter {
    override fun isSupported(socket: SSLSocket): Boolean =
            SSLSockets.isSupportedSocket(socket)

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(socket: SSLSocket): String? =
            when (val protocol = socket.applicationProtocol) {
                // Null and an empty string both mean that no protocol was negotiated.
                null, "" -> null
                else -> protocol
            }

    override fun supportsAlpn(): Boolean =
            PlatformInfo.Android.supportsAlpn() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @SuppressLint("NewApi")
    override fun configure(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // IllegalArgumentException thrown by the platform is rethrown as IOException, so callers
        // handle it like any other connection failure.
        try {
            SocketChecks.verifyOpen(socket)
            // getSSLParameters returns a copy, so the changed copy has to be set back on the
            // socket.
            val parameters = socket.sslParameters
            parameters.applicationProtocols = PlatformInfo.Android.protocolNames(protocols).toTypedArray()
            socket.sslParameters = parameters
        } catch (e: IllegalArgumentException) {
            // Report platform parameter failures as I/O errors
            throw IOException("Android internal error", e)
        }
    }
}
