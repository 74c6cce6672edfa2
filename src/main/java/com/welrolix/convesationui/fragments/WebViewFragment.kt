package com.welrolix.convesationui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * Shows a web form (the contact form of a channel). The page ends it by calling
 * WebForm.dismiss(action), which the listener hears.
 */
class WebViewFragment : Fragment() {

    interface WebFormListener {
        fun onDismiss(action: String)
    }

    private var listener: WebFormListener? = null

    fun setListener(listener: WebFormListener) {
        this.listener = listener
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            WebView(inflater.context).apply {
                settings.javaScriptEnabled = true
                addJavascriptInterface(FormBridge(), "WebForm")
                loadUrl(arguments?.getString(ARG_URL) ?: "")
            }

    private inner class FormBridge {
        @JavascriptInterface
        fun dismiss(action: String) {
            view?.post { listener?.onDismiss(action) }
        }
    }

    companion object {
        private const val ARG_URL = "url"

        @JvmStatic
        fun newInstance(url: String): WebViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
