/*
 * Builds an HTTP request whose connection object is created on first access, with the given
 * headers set on it.
 */
package com.welrolix.sdkcore.utils.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class HttpRequest @JvmOverloads constructor(requestId: String?,
                       url: String,
                       var headers: Map<String, String>?,
                       isCacheable: Boolean = false) : Request(requestId, url, isCacheable) {

                        /**
                         * Created on first read and reused after that, so headers are applied only
                         * once; assigning null makes the next read create a fresh connection.
                         * Creating it can throw IOException, which is declared for Java callers.
                         */
                        @get:Throws(IOException::class) var connection: HttpURLConnection? = null
                                get() {
                                    if (field == null) {
                                        field = URL(url).openConnection() as HttpURLConnection
                                        headers?.forEach {
                                            (field as HttpURLConnection).setRequestProperty(it.key, it.value)
                                        }
                                    }

                                    return field
                                }

}
