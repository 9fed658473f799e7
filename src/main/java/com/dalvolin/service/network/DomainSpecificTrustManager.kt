/*
 * Hands every trust decision to the platform's default X509TrustManager, which is looked up once
 * when the object is built.
 */
package com.dalvolin.service.network

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trusts what the platform's default trust store trusts: every check is handed to the default
 * X509TrustManager.
 */
class DomainSpecificTrustManager : X509TrustManager {

    private val defaultTrustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            // A null KeyStore makes the factory load the platform's default set of trusted
            // certificate authorities.
            init(null as KeyStore?)
            // first() throws NoSuchElementException if the factory offers no X509TrustManager, and
            // then construction fails.
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    /**
     * Throws CertificateException when the default store rejects the server's chain, which ends
     * the TLS handshake.
     */
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = defaultTrustManager.acceptedIssuers
}
