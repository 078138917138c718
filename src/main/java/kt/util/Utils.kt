/*
 * Groups small helpers: a share sheet for plain text, a weekday-to-number mapping, reading an
 * asset as text, and several Glide image loaders. The loaders differ in whether they send an
 * Authorization header built from the imported token, which crop and size they request, whether
 * they cache, and whether they crop to a circle. Each loader only queues a request and returns;
 * Glide fills the ImageView later, tied to the lifecycle of the view's context or the given
 * context. The token is read each time a request is built, so a changed token applies to later
 * loads only.
 */
package kt.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kt.framework.token

object Utils {
    /**
     * Builds a plain-text send intent, wraps it in a chooser and starts it only if some installed
     * activity can handle the send, so with no handler the call does nothing instead of failing.
     */
    fun share(context: Context, text: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            putExtra(Intent.EXTRA_SUBJECT, "goMediCAL")

        }
        val shareIntent = Intent.createChooser(sendIntent, "Partager goMediCAL via")
        // The check uses the inner send intent because the chooser itself can always be resolved.
        if (sendIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(shareIntent)
        }
    }

    // Monday = 1 ... Sunday = 7, 0 if the day name is not recognized
    fun getDayInt(date: Date): Int {
        // Locale.US keeps the "EE" output in English, so a Wednesday formats as "Wed" and returns
        // 3; with a device locale such as French the text would be "mer." and the result 0. The
        // weekday follows the device's default time zone.
        val sdf = SimpleDateFormat("EE", Locale.US)
        val dayName = sdf.format(date)
        return when (dayName) {
            "Mon" -> 1
            "Tue" -> 2
            "Wed" -> 3
            "Thu" -> 4
            "Fri" -> 5
            "Sat" -> 6
            "Sun" -> 7
            else -> 0
        }
    }

    /**
     * Loads nothing, and does not even show the placeholder, when the URL is null or the view's
     * context is not itself an AppCompatActivity. The same drawable serves as both placeholder and
     * error image.
     */
    fun loadSvg(url: String?, v: ImageView, placeholder: Int, ) {
        if (url != null) {
            val uri: Uri = Uri.parse(url)
            if (v.context is AppCompatActivity) {
                GlideToVectorYou.init()
                    .with(v.context as AppCompatActivity)
                    .setPlaceHolder(
                        placeholder,
                        placeholder
                    ).load(uri, v)
            }
        }
    }

    /**
     * Skips a null view and a null or empty URL. fitCenter with override(100, 100) scales the
     * image to fit inside a 100 by 100 box, so a 400x200 source becomes 100x50.
     * DiskCacheStrategy.ALL caches both the source and the resized result.
     */
    fun glide(url: String?, v: ImageView?, placeholder: Int, round: Boolean) {
        if (v != null) {
            try {
                if (url != null && url.isNotEmpty()) {
                    val o: RequestOptions =
                        RequestOptions().fitCenter().override(100, 100)
                    val glideUrl: GlideUrl = GlideUrl(
                        url,
                        LazyHeaders.Builder()
                            .addHeader("Authorization", token)
                            .build()
                    )
                    // Declared var so the circle crop can be chained on, after fitCenter, when
                    // round is true.
                    var g = Glide.with(v.context)
                        .load(glideUrl)
                        .apply(o)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.placeholderOf(placeholder))
                    if (round) {
                        g = g.apply(RequestOptions.bitmapTransform(CircleCrop()))
                    }
                    g.into(v)
                }
            } catch (e: OutOfMemoryError) {
            }
        }
    }

    /**
     * Works like the header-based loader above but uses centerCrop at 260 by 260 and sends an
     * extra x-app-key header. A 520x300 source is scaled to about 451x260, then its middle 260x260
     * is kept. There is no circle option.
     */
    fun glideMedical(url: String?, v: ImageView?, placeholder: Int) {
        if (v != null) {
            try {
                if (url != null && url.isNotEmpty()) {
                    val o: RequestOptions =
                        RequestOptions().centerCrop().override(260, 260)
                    val glideUrl: GlideUrl = GlideUrl(
                        url,
                        LazyHeaders.Builder()
                            .addHeader("Authorization", token)
                            .addHeader("x-app-key", "YOUR_APP_KEY")
                            .build()
                    )
                    val g = Glide.with(v.context)
                        .load(glideUrl)
                        .apply(o)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.placeholderOf(placeholder))
                    g.into(v)
                }
            } catch (e: OutOfMemoryError) {
            }
        }
    }

    /**
     * Loads a drawable resource id with no headers, size limit or placeholder, tied to the view's
     * context.
     */
    fun glide(context: Context? = null, imageRes: Int, v: ImageView) {
        val g = Glide.with(v.context)
            .load(imageRes).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
        g.into(v)
    }

    /**
     * Same as the resource loader but for a Uri.
     */
    fun glide(context: Context? = null, imageRes: Uri, v: ImageView) {
        val g = Glide.with(v.context)
            .load(imageRes).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
        g.into(v)
    }

    /**
     * Plain URL load with no Authorization header and no placeholder.
     */
    fun glide(url: String?, v: ImageView) {
        val g = Glide.with(v.context)
            .load(url).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
        g.into(v)
    }

    /**
     * Disables both the disk cache and the memory cache, so every call fetches the URL again and
     * shows any new content served at the same address. The request follows the given context's
     * lifecycle, and no size override is applied.
     */
    fun glideNoCropNoCache(
        context: Context,
        url: String,
        v: ImageView?,
        placeholder: Int,
        round: Boolean
    ) {
        if (v != null && url.isNotEmpty()) {
            val o: RequestOptions =
                RequestOptions().fitCenter()
            val glideUrl: GlideUrl = GlideUrl(
                url,
                LazyHeaders.Builder()
                    .addHeader("Authorization", token)
                    .build()
            )
            var g = Glide.with(context)
                .load(glideUrl)
                .apply(o)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.placeholderOf(placeholder))
            if (round) {
                g = g.apply(RequestOptions.bitmapTransform(CircleCrop()))
            }
            g.into(v)
        }
    }

    /**
     * Picks the source by the text of the path. If it contains "http" it is loaded as a URL;
     * otherwise it is loaded as a local File, so "/sdcard/a.jpg" takes the File branch. Neither
     * branch sends headers.
     */
    fun glideFromFile(
        context: Context,
        url: String,
        v: ImageView?,
        placeholder: Int,
        round: Boolean
    ) {
        if (v != null && url.isNotEmpty()) {
            if (url.contains("http")) {
                Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.placeholderOf(placeholder))
                    .into(v)
            } else {
                Glide.with(context)
                    .load(File(url))
                    .apply(RequestOptions.placeholderOf(placeholder))
                    .into(v)
            }
        }
    }

    /**
     * Reads the whole asset as UTF-8 text, and use closes the stream. It returns null after
     * printing the stack trace when the asset cannot be opened or read, for example a missing file
     * name.
     */
    fun getJsonDataFromAsset(context: Context, fileName: String): String? {
        val jsonString: String
        try {
            jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            return null
        }
        return jsonString
    }
}
