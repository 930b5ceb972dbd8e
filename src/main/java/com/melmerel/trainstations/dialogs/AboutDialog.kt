/*
 * Builds an about dialog from an inflated layout: a WebView loads the bundled help page while a
 * progress bar tracks its loading, and a header shows the app name and version. Buttons either
 * open a statistics dialog or hand a URI from UriFactory to App.showUri. Every link button closes
 * the dialog whether or not a URI was produced.
 */
package com.melmerel.trainstations.dialogs

import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.melmerel.trainstations.App
import com.melmerel.trainstations.R
import com.melmerel.trainstations.UriFactory
import com.melmerel.trainstations.model.Statistics

class AboutDialog : DialogFragment() {

    /**
     * Created in onCreateDialog before any listener is attached; the button listeners read it
     * later, so it must not be used before the dialog is built.
     */
    lateinit var externalLinks: UriFactory


    /**
     * Builds a separate AlertDialog whose message is the text Statistics.dumpStats returns for the
     * app's station list; it is opened from the stats button after this fragment has been
     * dismissed.
     */
    private fun showStats() {
        val app = activity.application as App
        val stats = Statistics.dumpStats(app.stations)

        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Station Statistics")
        builder.setMessage(stats)
        builder.setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }
        builder.create().show()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        externalLinks = UriFactory(activity)

        val layout = activity.layoutInflater.inflate(R.layout.dialog_about, null)

        // Load the help pages webpage
        val progressBar = layout.findViewById<ProgressBar>(R.id.progressBar)
        val helpWebView = layout.findViewById<WebView>(R.id.web_view_help)
        // Ties the progress bar to this WebView's page events before loadUrl starts loading, so
        // the first page start is seen.
        helpWebView.webViewClient = ProgressWebViewClient(progressBar)
        val settings = helpWebView.settings
        settings.textSize = WebSettings.TextSize.SMALLER
        helpWebView.loadUrl("file:///android_asset/help.html")

        // Now the various header/button items

        val versionTextView = layout.findViewById<TextView>(R.id.text_view_dialog_text)
        // The header is "<name> v<version>-<market>" followed by a second line of text.
        val helpMessage = "%s v%s-%s\n%s".format(
                App.appName, App.versionName, App.marketName,
                "\u00A92020 Acme Apps")
        versionTextView.text = helpMessage

        val statsButton = layout.findViewById<Button>(R.id.stats)
        // Dismisses first, then opens the statistics dialog, which is built on the activity rather
        // than on this fragment.
        statsButton.setOnClickListener {
            dismiss()
            showStats()
        }
        val webpageButton = layout.findViewById<Button>(R.id.webpage)
        webpageButton.setOnClickListener {
            val aboutWebUri = externalLinks.getWebpageUri()
            // A null URI means nothing is opened, but the dialog is still dismissed below.
            if (aboutWebUri != null) {
                val app = activity.application as App
                app.showUri("/webpage", aboutWebUri)
            }
            dismiss()
        }
        val marketButton = layout.findViewById<Button>(R.id.market)
        marketButton.setOnClickListener {
            val links = externalLinks
            val packageName = activity.packageName
            val aboutAppUri = links.getMarketAppUri(packageName)
            if (aboutAppUri != null) {
                val app = activity.application as App
                app.showUri("/marketthisapp", aboutAppUri)
            }
            dismiss()
        }
        val moreMarketButton = layout.findViewById<Button>(R.id.market_more)
        moreMarketButton.setOnClickListener {
            val aboutAppsUri = externalLinks.getMarketMoreUri()
            if (aboutAppsUri != null) {
                val app = activity.application as App
                app.showUri("/marketapps", aboutAppsUri)
            }
            dismiss()
        }

        // Assemble the dialog

        val builder = AlertDialog.Builder(activity)
        builder.setView(layout)
        // OK only closes the dialog; every other action comes from the layout's own buttons.
        builder.setPositiveButton(android.R.string.ok) { _, _ -> dismiss() }

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows the progress bar when a page begins loading and hides it with GONE, so it takes no
     * layout space once loading finishes.
     */
    private class ProgressWebViewClient(val progressBar: ProgressBar) : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }
    }

}
