/*
 * Takes a captured bitmap as a function callback and, by mode, either saves it as a PNG and
 * registers it with the media store (mode 0) or writes it to a fixed share file and opens a share
 * chooser (any other mode). Both paths return early when the fragment is no longer added or the
 * bitmap is null. Each writes the PNG through a FileOutputStream that its finally block closes,
 * and logs exceptions in debug builds only.
 */
package app.ui

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import net.beltatro.KiKNetViewPkg.BuildConfig
import net.beltatro.KiKNetViewPkg.R

/**
 * スクリーンショットまたはその共有を処理するクラス
 */
class ScreenshotHandler(
    private val fragment: MonitorMapFragment,
    private val mode: Int
) : Function1<Bitmap?, Unit> {

    /**
     * Implementing Function1 lets an instance be passed wherever a (Bitmap?) -> Unit callback is
     * expected.
     */
    override fun invoke(bitmap: Bitmap?) {
        handleBitmap(bitmap)
    }

    private fun handleBitmap(bmp: Bitmap?) {
        when (mode) {
            0 -> {
                // 保存する場合
                if (!fragment.isAdded || bmp == null) return
                val activity = fragment.activity
                val context = fragment.context
                if (activity == null || context == null) return
                var ostream: FileOutputStream? = null
                try {
                    val d = Date()
                    // The name has one-second resolution; two saves in the same second get the
                    // same name, and the second save overwrites the first because the stream opens
                    // with append false.
                    val fileName =
                        "ss_" + SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(d)
                    // Above Android P the file goes under the app's first media directory; on P
                    // and older it goes under the root of shared external storage. Both paths then
                    // end in /data/<package>/<name>.png.
                    val filePath: String? =
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            context.externalMediaDirs[0].absolutePath +
                                    "/data/" +
                                    activity.packageName +
                                    "/" +
                                    fileName +
                                    ".png"
                        } else {
                            Environment.getExternalStorageDirectory().absolutePath +
                                    "/data/" +
                                    activity.packageName +
                                    "/" +
                                    fileName +
                                    ".png"
                        }
                    // Both branches build a string, so the non-null assertion only satisfies the
                    // declared nullable type.
                    val fileObj = File(filePath!!)
                    // The mkdirs result is ignored; if the folders cannot be made, opening the
                    // stream throws and the catch below logs it.
                    fileObj.parentFile?.mkdirs()
                    ostream = FileOutputStream(fileObj, false)
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, ostream)
                    ostream.flush()
                    // The toast appears once the data is flushed and before the media store
                    // insert, so it shows even if the insert then fails.
                    Toast.makeText(activity, fragment.getText(R.string.ss_saved_message), Toast.LENGTH_SHORT).show()
                    val values = ContentValues(7)
                    values.put(MediaStore.Images.Media.TITLE, fileName)
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        values.put(
                            MediaStore.Images.Media.DATE_TAKEN,
                            System.currentTimeMillis()
                        )
                    }
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    // DATA points the new media store row at the file already written, instead of
                    // opening a stream from the resolver.
                    values.put(MediaStore.Images.Media.DATA, filePath)
                    val resolver = activity.contentResolver
                    // The returned Uri is not used; a null resolver skips registration.
                    resolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                } catch (e: Exception) {
                    if (BuildConfig.DEBUG) Log.e(MonitorMapFragment.DEFAULT_VALUE, e.toString())
                } finally {
                    if (ostream != null) {
                        try {
                            ostream.close()
                        } catch (e: IOException) {
                            if (BuildConfig.DEBUG) Log.e(MonitorMapFragment.DEFAULT_VALUE, e.toString())
                        }
                    }
                }
            }
            else -> {
                // 共有する場合
                if (!fragment.isAdded || bmp == null) return
                val activity = fragment.activity
                if (activity == null) return
                var os: FileOutputStream? = null
                try {
                    //一旦画像を保存
                    val path: String? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            activity.filesDir?.absolutePath?.plus(
                                    "/share_ss/share_ss.png")
                        } else {
                            activity.getExternalFilesDir(null)?.absolutePath?.plus(
                                    "/share_ss.png")
                        }
                    // The return runs inside try, but the stream is still null, so the finally
                    // block has nothing to close.
                    if (path == null) return
                    val fn = File(path)
                    val dir = fn.parentFile
                    dir?.mkdirs()
                    os = FileOutputStream(fn, false)
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, os)
                    os.flush()
                    //その保存したファイルをシェア
                    val intent = Intent(Intent.ACTION_SEND)
                    // The read grant lets the receiving app open the content URI without its own
                    // storage permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "image/png"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // getUriForFile throws if the file lies outside the paths configured for
                        // this authority; the catch below logs that.
                        val contentUri = FileProvider.getUriForFile(
                            activity.applicationContext,
                            "net.beltatro.KiKNetViewPkg.fileprovider",
                            fn
                        )
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri)
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fn))
                    }
                    val intent2 = Intent.createChooser(intent, null)
                    // With no activity to handle the chooser, nothing starts and no analytics
                    // event is logged.
                    val resolver = intent2.resolveActivity(activity.applicationContext.packageManager)
                    if (resolver != null) {
                        fragment.startActivity(intent2)
                        val params = Bundle()
                        // The event is logged only after the chooser starts and only when
                        // analytics is set.
                        if (fragment.analytics != null) {
                            fragment.analytics!!.logEvent("share_image", params)
                        }
                    }
                } catch (e: Exception) {
                    if (BuildConfig.DEBUG) Log.e(MonitorMapFragment.DEFAULT_VALUE, e.message.toString())
                } finally {
                    if (os != null) {
                        try {
                            os.close()
                        } catch (e: IOException) {
                            if (BuildConfig.DEBUG) Log.e(MonitorMapFragment.DEFAULT_VALUE, e.toString())
                        }
                    }
                }
            }
        }
    }
}
