/*
 * Sets up ALPN on BouncyCastle JSSE sockets. It uses the same read-modify-write of socket
 * parameters as the platform adapter. Its factory matches a socket only when BouncyCastle is
 * installed and the socket is a BCSSLSocket.
 */
package net.ralmero.platform

import javax.net.ssl.SSLSocket
import model.Protocol
import info.BouncyCastleInfo
import info.PlatformInfo
import org.bouncycastle.jsse.BCSSLSocket

class BouncyCastleSocketAdapter : SocketAdapter {
    override fun isSupported(socket: SSLSocket): Boolean = socket is BCSSLSocket

    /**
     * The unchecked cast requires a socket that isSupported accepts; any other socket throws
     * ClassCastException.
     */
    override fun getSelectedProtocol(socket: SSLSocket) =
            when (val protocol = (socket as BCSSLSocket).applicationProtocol) {
                null, "" -> null
                else -> protocol
            }

    override fun supportsAlpn() = BouncyCastleInfo.installed

    override fun configure(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets that are not BouncyCastle sockets are returned unchanged and without error.
        if (isSupported(socket)) {
            val sslSocket = socket as BCSSLSocket
            // The parameters are read, changed and then set back as a whole.
            val parameters = sslSocket.parameters
            parameters.applicationProtocols = PlatformInfo.Android.protocolNames(protocols).toTypedArray()
            sslSocket.parameters = parameters
        }
    }

    companion object {
        val factory: SocketAdapterProvider.SocketAdapterFactory = object : SocketAdapterProvider.SocketAdapterFactory {
            override fun isSupported(socket: SSLSocket): Boolean =
                    BouncyCastleInfo.installed && socket is BCSSLSocket

            // The adapter holds no state, so each call simply creates a new one.
            override fun create(socket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
        }
    }
}
