/*
 * Collects app-wide helpers in one companion object: billing setup and the stored purchase flag,
 * file-size and video-duration text, and intents for sharing, rating and opening web pages.
 * initPurchase must run first, because it creates the listener and the nullable billingClient that
 * queryPurchases and consumeIfNeeded call through; before that they do nothing. The listener
 * writes the flag to default shared preferences under "pref_is_purchased", where
 * isPurchasedInPrefs reads it. A successful purchase shows a dialog whose button restarts the app
 * at SplashActivity.
 */
package app.display

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.SplashActivity

import app.billing.BillingClient
import app.billing.PurchaseListener

import java.io.File

class PurchaseManager {


    companion object AppActions {

        /**
         * Package names passed to shareFile as appPackage to send the share to that one app.
         */
        val instagramPackage: String = "com.instagram.android"
        val whatsappPackage: String = "com.whatsapp"
        val facebookPackage: String = "com.facebook.katana"
        val youtubePackage: String = "com.google.android.youtube"
        /**
         * shareFile compares appPackage with this value to open a general chooser instead of one
         * app.
         */
        val moreLabel: String = "more"

         var billingClient: BillingClient? = null
         var purchaseListener: PurchaseListener? = null

        var purchased: Boolean = false
            private set
        var adView: View? = null
            private set


        /**
         * The dialog's only button hands the same context to restartApp.
         */
        private fun buildSuccessDialog(context: Context) {

            AlertDialog.Builder(context)
                .setTitle("Purchase")
                .setMessage("Successfully Purchased!!!")
                .setPositiveButton(
                    "Restart",
                    { di, i -> restartApp(context, di, i) })
                .create()
                .show()

        }

        /**
         * CLEAR_TOP removes any activities above an existing SplashActivity. The cast runs after
         * startActivity, so a context that is not an Activity still starts the splash screen and
         * then throws ClassCastException.
         */
        private fun restartApp(context: Context, di: DialogInterface, i: Int) {
            di.dismiss()
            val intent = Intent(context, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            (context as Activity).finish()
        }


        /**
         * A directory's size is the sum of its children, found by recursing into each one. A
         * file's size is File.length(), which is 0 for a path that does not exist.
         */
        fun computeFileSize(path: String): Long {
            //file size
            return if (File(path).isDirectory) {

                var sum = 0L
                for (child in File(path).listFiles()) {
                    sum += computeFileSize(child.absolutePath)
                }

                sum
            } else {
                File(path).length()
            }

        }

        fun formatFileSize(path: String): String {

            // Example: 2,048,000 bytes gives 2048.0, which prints as "2.0 MB". 500,000 bytes gives
            // "500.0 KB". The value is not rounded, so uneven sizes print the full double.
            val mySize: Double = computeFileSize(path) / 1000.0
            return StringBuilder().apply {

                if (mySize >= 1024)
                    append(mySize / 1024).append(" MB")

                else
                    append(mySize).append(" KB")

            }.toString()

        }


        /**
         * Returns false until setPurchased has written the key.
         */
        fun isPurchasedInPrefs(context: Context?): Boolean {

            return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("pref_is_purchased", false)
        }


        /**
         * Returns "" when the source cannot be opened or has no duration. A missing key makes the
         * !! throw, the catch swallows it, and the empty starting value is returned.
         */
        fun getVideoDuration(context: Context, path: String): String {

            var videoDurationToDisplay = ""
            val metaTool = MediaMetadataRetriever()
            try {
                metaTool.setDataSource(context, Uri.parse(path))

                val duration = metaTool.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                    .toInt()

                if (duration == 0)
                    videoDurationToDisplay = StringBuilder()
                        .append(videoDurationToDisplay)
                        .append("")
                        .append(":")
                        .append(videoDurationToDisplay)
                        .toString()

                // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05".
                // 65,000 ms has no hours, so it shows as "01:05".
                val durationHours = duration / (1000 * 60 * 60)

                val durationMinutes = duration % (1000 * 60 * 60) / (1000 * 60)

                val durationSeconds = duration % (1000 * 60 * 60) % (1000 * 60) / 1000

                if (durationHours > 0)
                    videoDurationToDisplay = "$durationHours:"

                videoDurationToDisplay += (if (durationMinutes < 10) "0$durationMinutes" else durationMinutes).toString() + ":" + (if (durationSeconds < 10) "0$durationSeconds" else durationSeconds)
            } catch (e: Exception) {

                e.printStackTrace()
            } finally {
                // finally releases the retriever on both the success path and the error path.
                metaTool.release()
            }

            return videoDurationToDisplay
        }

        /**
         * The listener is assigned before the client is built, because the constructor receives
         * it.
         */
        fun initPurchase(context: Context) {

            // Billing callbacks: store the purchase state and react to it
            purchaseListener = object : PurchaseListener {

                override fun onPurchased() {

                    // The flag is stored before the dialog shows, so a restart from the dialog
                    // already finds it set.
                    setPurchased(context, true)
                    buildSuccessDialog(context)
                }

                override fun onNotPurchased() {
                    setPurchased(context, false)
                }

                override fun onError(code: Int, message: String?) {
                }

                override fun onBillingInitialized() {
                }

                override fun onPurchaseStateChecked() {

                    // Hides the ad view only when the in-memory purchased property is true and a
                    // view is held.
                    if(purchased && adView!=null)
                        adView?.visibility=View.GONE

                }
            }


            // The product id comes from the string resource product_id.
            billingClient = BillingClient(
                context, "", context
                    .getString(R.string.product_id), purchaseListener
            )
        }


        /**
         * Any exception from startActivity, such as having no app to view the link, is printed and
         * not rethrown.
         */
        fun openDeveloperPage(context: Context) {

            try {

                context.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setData(
                            Uri
                                .parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=en")
                        )
                )

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

        fun queryPurchases() {
            billingClient?.queryPurchases()
        }

        /**
         * Consumes only after the client reports that it is initialized, so calling this early
         * does nothing.
         */
        fun consumeIfNeeded() {
            billingClient?.apply {

                if (isInitialized()) {
                    consumePurchase()
                }
            }
        }

        fun openPrivacyPolicy(context: Context) {

            try {

                context.startActivity(
                    Intent(Intent.ACTION_VIEW).setData(
                        Uri.parse(
                            "https://app-policy.example/privacy-policy.html"
                        )
                    )
                )

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

        /**
         * "Later" has a null listener, so it only dismisses the dialog.
         */
        fun showRateDialog(activity: Activity) {
            AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Enjoying the app? Please rate it.")
                .setPositiveButton("Rate") { _, _ -> rateApp(activity) }
                .setNegativeButton("Later", null)
                .show()
        }

        fun rateApp(context: Context) {

            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setData(
                            Uri
                                .parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                        )
                )

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }


        /**
         * The edit is committed with apply(), which updates the in-memory preferences at once and
         * writes to disk in the background. The purchased property is left unchanged.
         */
        fun setPurchased(context: Context?, purchased: Boolean) {

            PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .apply {
                    putBoolean("pref_is_purchased", purchased)
                    // This apply() is the member SharedPreferences.Editor.apply() on the receiver,
                    // not another scope function.
                    apply()
                }
        }


        /**
         * Sends plain text: the app name as the subject and a store link built from packageName.
         * trimIndent drops the blank first and last lines and the common indent.
         */
        fun shareApp(context: Context) {
            try {
                context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND)
                    .apply {
                        type = "text/plain"
                        putExtra(
                            Intent.EXTRA_SUBJECT,
                            context.getString(R.string.app_name)
                        )
                        putExtra(
                            Intent.EXTRA_TEXT,
                            """
                    
Let me recommend you this application

https://play.google.com/store/apps/details?id=${context.packageName}                    
                    """.trimIndent()
                        )
                    }, "choose one"))

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }



        fun shareFile(
            context: Context,
            filePath: String,

            appPackage: String

        ) {

            // moreLabel lets any app that handles ACTION_SEND take the share. Any other value
            // restricts the intent to that package with setPackage.
            val shareIntent =
                if (appPackage == moreLabel)
                    Intent(Intent.ACTION_SEND)
                else
                    Intent().apply {
                        action = Intent.ACTION_SEND
                        setPackage(appPackage)
                    }

            // The read grant lets the receiving app open the content URI. Assigning flags replaces
            // any flags set earlier.
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Share a File")
            shareIntent.type = "*/*"
            // The authority packageName + ".provider" must match a declared FileProvider whose
            // paths cover the file. Otherwise getUriForFile throws, and this call sits outside the
            // try.
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    context, context.packageName + ".provider",
                    File(filePath)
                )
            )
            // Only ActivityNotFoundException is caught, and it turns into a toast.
            try {
                context.startActivity(Intent.createChooser(shareIntent, "Share"))

            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "App does not Exist!!!", Toast.LENGTH_SHORT).show()
            }

        }


    }
}
