package labels

import android.text.Html
import android.text.Spanned

/**
 * The games SDK's labels that carry markup: the profile form's required-field labels (a red
 * asterisk) and a game's "Multiplayer" bullet. The legacy forms are for releases before API 24.
 */
object MultiPlayerLabels {
    private fun label(name: String): Spanned =
        Html.fromHtml("$name <font color='#EE0000'> *</font>", Html.FROM_HTML_MODE_LEGACY)

    fun usernameLabel(): Spanned = label("Username")

    fun fullNameLabel(): Spanned = label("Full Name")

    fun dobLabel(): Spanned = label("DOB")

    fun genderLabel(): Spanned = label("Gender")

    fun multiPlayerLabel(): Spanned = Html.fromHtml("&#8226;  Multiplayer", Html.FROM_HTML_MODE_LEGACY)

    @Suppress("DEPRECATION")
    fun multiPlayerLabelLegacy(): Spanned = Html.fromHtml("&#8226;  Multiplayer")
}
