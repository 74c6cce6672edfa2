package com.galsavik.jioads.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.galsavik.jioads.adinterfaces.JioAds
import com.galsavik.jioads.util.PrefUtils
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Resolves a set of media URLs into cached file paths or downloaded bytes and hands the
 * collected [CacheEntry] map to [callback].
 */
internal class MediaCacheDownloader(
    private val mContext: Context,
    private val mFileUrls: Map<String, String>,
    private val fileId: String?,
    private val mMediaType: JioAds.MediaType,
    private val honorCacheControl: Boolean,
    private val cacheKeyName: String?,
    private val fallbackKey: String?,
    private val callback: CacheCallback?,
    private val timeoutSeconds: Int?
) {

    /**
     * Created lazily by fetch() and reused across calls; it is replaced only when it is null, shut
     * down or terminated.
     */
    private var executor: ExecutorService? = null
    /**
     * Per-key write-failure flag kept as a field; downloadFiles() resets it before each cache
     * write and reads it right after.
     */
    private var cacheFailed = false

    /**
     * Keeps network I/O off the main thread: a call from any other thread downloads synchronously
     * on that thread, while a main-thread call returns at once and the work runs on the executor.
     */
    fun fetch() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            downloadFiles()
        } else {
            val task = Runnable { downloadFiles() }
            val currentExecutor = executor
            if (currentExecutor != null && !currentExecutor.isShutdown) {
                if (executor!!.isTerminated) {
                    executor = Executors.newSingleThreadExecutor()
                }
            } else {
                executor = Executors.newSingleThreadExecutor()
            }
            executor?.submit(task)
        }
    }

    /**
     * Builds one entry per key, where a failed key gets a null or partial response instead of
     * stopping the batch, and delivers the whole map exactly once at the end.
     */
    fun downloadFiles() {
        // Keyed by the same keys as mFileUrls; a HashMap, so the callback sees no particular
        // order.
        val responses = HashMap<String, CacheEntry>()
        try {
            // Video lookups and writes use their own preferences file, while every other media
            // type shares the image one.
            val mSharedPreferences = if (mMediaType == JioAds.MediaType.VIDEO) {
                PrefUtils.getSharedPreferences(
                    mContext,
                    "video_cache_pref"
                )
            } else {
                PrefUtils.getSharedPreferences(
                    mContext,
                    "image_cache_pref"
                )
            }

            for (key in mFileUrls.keys) {
                val url = mFileUrls[key]
                val mMarkedUrl = URL(url)
                val filePathLocal = CacheUtils.getCachedPath(
                    url,
                    mSharedPreferences,
                    cacheKeyName,
                    fallbackKey
                )
                var response: Serializable? = null
                // A non-null path is a cache hit, so no network request is made for this key.
                if (filePathLocal != null) {
                    val message = "File already fetched during cache.: $honorCacheControl. fileUrl = $url"
                    JioAds.getInstance().getLogLevel()
                    var cachedResponse: Serializable? = null
                    if (mMediaType == JioAds.MediaType.VIDEO || mMediaType == JioAds.MediaType.AUDIO) {
                        JioAds.getInstance().getLogLevel()
                        cachedResponse = filePathLocal
                    }
                    // With cache-control honoured, audio and video return the path set in
                    // cachedResponse; a cached image is read as bytes below.
                    if (honorCacheControl && cachedResponse != null) {
                        response = cachedResponse
                    } else if (mMediaType == JioAds.MediaType.VIDEO || mMediaType == JioAds.MediaType.AUDIO) {
                        // Audio and video are returned as the cached path
                        response = filePathLocal
                    } else {
                        // Only non-audio, non-video hits reach here: the cached file is read as
                        // bytes, and a read failure leaves the entry null.
                        var cachedStream: FileInputStream? = null
                        try {
                            cachedStream = FileInputStream(File(filePathLocal))
                            val bytes = readBytes(cachedStream)
                            cachedResponse = bytes
                            JioAds.getInstance().getLogLevel()
                            response = bytes
                        } catch (e: Exception) {
                            CacheUtils.logException(e)
                            response = cachedResponse
                        } finally {
                            cachedStream?.close()
                        }
                    }
                } else if (url != null && url.lowercase(Locale.getDefault()).contains("file:///")) {
                    if (honorCacheControl) {
                        response = null
                    } else {
                        var localStream: InputStream? = null
                        try {
                            localStream = mMarkedUrl.openConnection().inputStream
                            response = readBytes(localStream)
                        } catch (e: Exception) {
                            CacheUtils.logException(e)
                            response = null
                        } finally {
                            localStream?.close()
                        }
                        JioAds.getInstance().getLogLevel()
                    }
                } else {
                    var uRLConnection: HttpURLConnection? = null
                    var downloaded: ByteArray? = null
                    try {
                        // timeoutSeconds applies to both connect and read, so 5 gives 5000 ms
                        // each, and null gives 20000 ms.
                        val readTimeout =
                            timeoutSeconds?.let { it * 1000 } ?: 20000
                        uRLConnection = mMarkedUrl.openConnection() as HttpURLConnection
                        uRLConnection.requestMethod = "GET"
                        uRLConnection.readTimeout = readTimeout
                        uRLConnection.connectTimeout = readTimeout
                        uRLConnection.instanceFollowRedirects = true
                        uRLConnection.doOutput = false
                        try {
                            uRLConnection.connect()
                        } catch (e: Exception) {
                            // A failed connection gives this key a null entry; the batch continues
                            uRLConnection.disconnect()
                            throw e
                        }

                        // Only this branch writes the media to disk and records it in preferences;
                        // the other branch just returns the bytes.
                        if (honorCacheControl) {
                            val headers = uRLConnection.headerFields
                            // Expiry defaults to one day (86400000 ms), and the same value is the
                            // max-age used when no Cache-Control header is present.
                            var expiryMS: Long = 86400000L
                            var maxAgeMS: Long
                            if (headers.containsKey("Cache-Control")) {
                                maxAgeMS = 0
                                try {
                                    val headerCacheControl = headers["Cache-Control"]
                                    if (headerCacheControl != null) {
                                        for (header in headerCacheControl) {
                                            // Header values are scanned in order and each match
                                            // overwrites maxAgeMS, so a later max-age value can
                                            // replace an earlier no-cache.
                                            if ((header.contains("no-cache")
                                                        || header.contains("no-store")
                                                        || header.contains("must-revalidate")
                                                        || header.contains("proxy-revalidate")
                                                        )
                                            ) {
                                                maxAgeMS = 0
                                            } else if (header.contains("max-age")) {
                                                // Everything after the first "=" is parsed, so
                                                // "max-age=60" gives 60000 ms; anything after a
                                                // following comma is ignored.
                                                val entryType = header.substring(header.indexOf("=") + 1).substringBefore(",").trim()
                                                maxAgeMS = entryType.toLong() * 1000
                                                val message9 = "Media Max Age value = $maxAgeMS"
                                                JioAds.getInstance().getLogLevel()
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    // An unreadable header keeps the value parsed so far
                                }
                            } else {
                                JioAds.getInstance().getLogLevel()
                                maxAgeMS = 86400000L
                            }

                            // A zero max-age, or Cache-Control with no max-age and no no-cache
                            // style directive, gives this key a null entry and moves to the next key.
                            if (maxAgeMS == 0L) {
                                // Media that must not be cached gets a null entry
                                uRLConnection.disconnect()
                                responses[key] = CacheEntry(key, null)
                                continue
                            }
                            // Expiry is capped at one day: max-age=172800 gives 172800000 ms,
                            // which is above the cap, so expiry stays 86400000.
                            if (maxAgeMS <= 86400000L) {
                                expiryMS = maxAgeMS
                            }

                            // A null or empty cacheKeyName falls back to fallbackKey.
                            var myId: String? =
                                if (!TextUtils.isEmpty(cacheKeyName)) cacheKeyName else fallbackKey
                            if (TextUtils.isEmpty(myId)) {
                                myId = if (url != null && url.contains("?")) url.substring(0, url.indexOf("?")) else url
                            }

                            // Each media type gets its own folder under the app's private
                            // filesDir.
                            val deviceFolderName = when (mMediaType) {
                                JioAds.MediaType.IMAGE -> "JioImage"
                                JioAds.MediaType.AUDIO -> "jioAudio"
                                JioAds.MediaType.VIDEO -> "jioVideo"
                                else -> null
                            }

                            var storeFile = File(mContext.filesDir?.absolutePath + File.separator + deviceFolderName)
                            val isDirPresent = storeFile.exists()
                            if (!isDirPresent) {
                                val dir = storeFile.mkdir()
                            }

                            val path: String? = mMarkedUrl.path

                            // The file name is the text after the last '/' or '\', whichever comes
                            // later, so "/media/a.mp4" gives "a.mp4".
                            val fileName = if (path == null) {
                                null
                            } else {
                                val Separator2ndIndex = path.lastIndexOf('/')
                                val Separator1stIndex = path.lastIndexOf('\\')
                                var idx = Separator2ndIndex
                                if (Separator1stIndex > Separator2ndIndex) idx = Separator1stIndex
                                path.substring(idx + 1)
                            }

                            // A millisecond-timestamp prefix keeps repeated downloads of the same
                            // name from overwriting each other, giving names such as
                            // "<millis>__a.mp4".
                            storeFile = File(storeFile, "" + System.currentTimeMillis() + "__" + fileName)

                            cacheFailed = false
                            var outputFile: BufferedOutputStream? = null
                            var inputStream: InputStream? = null
                            try {
                                outputFile = BufferedOutputStream(FileOutputStream(storeFile))
                                inputStream = uRLConnection.inputStream
                                val data = readBytes(inputStream)
                                downloaded = data
                                // A null result from readBytes makes the !! throw, which the catch
                                // below treats as a failed write.
                                outputFile.write(data!!)
                                outputFile.flush()
                            } catch (e: Exception) {
                                // The flag is reset before each write, so a failed write affects
                                // only this key.
                                cacheFailed = true
                                CacheUtils.logException(e)
                            } finally {
                                outputFile?.close()
                                inputStream?.close()
                            }

                            uRLConnection.disconnect()
                            // The path and expiry are recorded only when the whole body was
                            // written; a later cache lookup by myId can then return this file.
                            if (!cacheFailed) {
                                val message = "$mMediaType File Cached at : $myId"
                                JioAds.getInstance().getLogLevel()
                                // For example, max-age=60 stores an expiry 60000 ms after the
                                // current time.
                                val expiryTimeInMS = expiryMS + System.currentTimeMillis()
                                if (myId != null) {
                                    CacheUtils.storeCachedPath(
                                        storeFile.absolutePath,
                                        expiryTimeInMS,
                                        mSharedPreferences,
                                        myId
                                    )
                                }

                                // Audio and video come back as "<absolutePath>#<fileId>", while
                                // images come back as the raw bytes.
                                response = if (mMediaType == JioAds.MediaType.VIDEO || mMediaType == JioAds.MediaType.AUDIO) {
                                    storeFile.absolutePath + "#" + fileId
                                } else {
                                    downloaded
                                }
                            } else {
                                // The incomplete file is deleted, but any bytes already read are
                                // still returned for this key.
                                val message = "file was partially downloaded, deleting from " + storeFile.absolutePath
                                JioAds.getInstance().getLogLevel()
                                storeFile.delete()
                                response = downloaded
                            }
                        } else {
                            // Without cache-control, only HTTP 200 bodies are read; any other
                            // status code gives a null entry.
                            val m = uRLConnection.responseCode
                            if (m != 200) {
                                response = null
                            } else {
                                var inputStream: InputStream? = null
                                try {
                                    inputStream = uRLConnection.inputStream
                                    downloaded = readBytes(inputStream)
                                } catch (e: Exception) {
                                    CacheUtils.logException(e)
                                    downloaded = null
                                } finally {
                                    inputStream?.close()
                                }
                                uRLConnection.disconnect()
                                response = downloaded
                            }
                        }
                    } catch (e: Exception) {
                        // Any Exception, including a failed connect or an unparseable response,
                        // lands here, and the key keeps whatever bytes were read before the
                        // failure.
                        val message = "Exception while downloading file: " + CacheUtils.logException(e)
                        JioAds.getInstance().getLogLevel()
                        e.message
                        // The loop continues after this; the map is delivered once at the end.
                        response = downloaded
                    } catch (e: Throwable) {
                        // Errors that are not Exceptions close the connection and leave
                        // downloadFiles(), so no callback is delivered for this batch.
                        uRLConnection?.disconnect()
                        throw e
                    }
                    uRLConnection?.disconnect()
                }
                // Every key that gets this far gets an entry, including keys whose response is
                // null.
                responses[key] = CacheEntry(key, response)
            }
        } catch (e: IOException) {
            // An IOException here, such as a malformed or null URL from URL(url), stops the loop,
            // and only the entries collected so far are delivered.
            val message = "Exception while downloading file: " + CacheUtils.logException(e)
            JioAds.getInstance().getLogLevel()
        }

        // Off the main thread, delivery is posted to the main looper; on the main thread, the
        // callback is called directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { notifyCallback(this, responses) }
        } else {
            callback?.onResult(responses)
        }
    }

    /**
     * Drains the stream into memory and leaves closing the stream to the caller. An empty stream
     * gives an empty array, and an Exception during reading gives null.
     */
    @Throws(IOException::class)
    fun readBytes(inputStream: InputStream): ByteArray? {
        var byteBuffer: ByteArrayOutputStream? = null
        var bytes: ByteArray? = null
        try {
            byteBuffer = ByteArrayOutputStream()
            // The stream is copied in 1024-byte chunks until read() returns -1.
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)

            var len = 0
            while (inputStream.read(buffer).also { len = it } != -1) {
                byteBuffer.write(buffer, 0, len)
            }

            bytes = byteBuffer.toByteArray()
        } catch (e: Exception) {
            byteBuffer?.close()
            return null
        } catch (e: Throwable) {
            byteBuffer?.close()
            throw e
        }
        byteBuffer?.close()
        return bytes
    }

    companion object {
        /** Hands the downloaded entries to the downloader's callback (the main-thread step). */
        @JvmStatic
        fun notifyCallback(downloader: MediaCacheDownloader, responses: Map<String, CacheEntry>?) {
            // The callback is optional: when it is null, the results are dropped without error.
            downloader.callback?.onResult(responses)
        }
    }
}
