/*
 * Sets up ALPN and session tickets on Conscrypt sockets through Conscrypt's static helpers. It
 * leaves sockets from other providers alone and reports null for them. Its factory matches a
 * socket only when Conscrypt is installed and owns that socket.
 */
package net.ralmero.platform

import javax.net.ssl.SSLSocket
import model.Protocol
import net.ralmero.platform.SocketAdapterProvider.SocketAdapterFactory
import info.ConscryptInfo
import info.PlatformInfo
import org.conscrypt.Conscrypt

/**
 * [SocketAdapter] for Conscrypt [SSLSocket]s.
 */
class ConscryptSocketAdapter : SocketAdapter {
    override fun isSupported(socket: SSLSocket): Boolean =
            Conscrypt.isConscrypt(socket)

    override fun getSelectedProtocol(socket: SSLSocket): String? =
            if (isSupported(socket)) {
                // Returns Conscrypt's value unchanged, with no mapping of an empty string to null.
                Conscrypt.getApplicationProtocol(socket)
            } else {
                null
            }

    override fun supportsAlpn(): Boolean =
            ConscryptInfo.installed

    override fun configure(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (isSupported(socket)) {
            // Session tickets are turned on before the ALPN list is set, and only for Conscrypt
            // sockets.
            Conscrypt.setUseSessionTickets(socket, true)

            Conscrypt.setApplicationProtocols(socket, PlatformInfo.Android.protocolNames(protocols).toTypedArray())
        }
    }

    companion object {
        /**
         * Build a [SocketAdapterFactory] for Conscrypt sockets.
         */
        val factory: SocketAdapterFactory = object : SocketAdapterFactory {
            // Checks both conditions, so a socket is matched only when Conscrypt is installed and
            // the socket is one of its own.
            override fun isSupported(socket: SSLSocket): Boolean =
                    ConscryptInfo.installed && Conscrypt.isConscrypt(socket)

            // A new adapter for each socket; it holds no state.
            override fun create(socket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
        }
    }
}
