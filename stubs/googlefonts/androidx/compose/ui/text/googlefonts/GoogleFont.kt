/*
 * Stand-in for androidx.compose.ui:ui-text-google-fonts, which no registry here serves, and whose
 * font provider (Google Play services) does not exist under Robolectric. It keeps the calls of
 * theme/Type.kt as they are and resolves a font by its name to a copy of a font the machine has,
 * shipped with the app as assets/fonts/<name>.ttf (Montserrat.ttf is Debian's DejaVu Sans).
 * Only the members the app calls; the provider's certificates are not checked.
 */
package androidx.compose.ui.text.googlefonts

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.ArrayRes
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

class GoogleFont(val name: String) {
    class Provider(
        val providerAuthority: String,
        val providerPackage: String,
        @ArrayRes val certificates: Int
    )
}

fun Font(
    googleFont: GoogleFont,
    fontProvider: GoogleFont.Provider,
    weight: FontWeight = FontWeight.W400,
    style: FontStyle = FontStyle.Normal
): Font = LocalGoogleFont(googleFont.name, weight, style)

private class LocalGoogleFont(
    val name: String,
    override val weight: FontWeight,
    override val style: FontStyle
) : AndroidFont(FontLoadingStrategy.Blocking, AssetFontLoader, FontVariation.Settings(weight, style))

private object AssetFontLoader : AndroidFont.TypefaceLoader {
    override fun loadBlocking(context: Context, font: AndroidFont): Typeface =
        Typeface.createFromAsset(context.assets, "fonts/${(font as LocalGoogleFont).name}.ttf")

    override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface = loadBlocking(context, font)
}
