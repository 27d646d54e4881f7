package app.cache.progress

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import java.util.regex.Pattern

class ProgressDialog2
{
    companion object {
        lateinit var dialog: AlertDialog
        lateinit var animationView: LottieAnimationView
        @SuppressLint("StaticFieldLeak")
        lateinit var view: View
        private var timePattern: Pattern = Pattern.compile("time=([\\d\\w:]+)")


        /**
         * Percent of done out of total, truncated, with 99 or more reported as 100. For example, 1
         * of 3 gives 33, and 99 of 100 gives 100. With total = 0, done > 0 saturates to
         * Int.MAX_VALUE and returns 100, while done = 0 gives NaN and returns 0.
         */
        fun calculateProgress(done: Number, total: Number): Int {
            val progress = (done.toFloat() / total.toFloat() * 100.toFloat()).toInt()
            if (String.format("%02d", progress).toInt() >= 99)
                return 100
            return progress
        }
        /**
         * Only works after show2, because dialog is lateinit.
         */
        fun dismiss2() {
            dialog.dismiss()
        }

        /**
         * Each call replaces the shared view and dialog, so dismiss2 closes only the latest one.
         * The dialog cannot be cancelled by the user, so dismiss2 must be called.
         */
        fun show2(context: Context, title: String, msg: String) {

            view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false)

            dialog = AlertDialog.Builder(context)
                // Pass our layout
                .setView(view)

                // Disallow cancel
                .setCancelable(false)
                .create()


            val mainTitleTV = view.findViewById(R.id.title) as TextView

            val messageTV = view.findViewById(R.id.txt_message_progress) as TextView
            animationView = view.findViewById(R.id.animation_view)

            // The title argument fills the message text, and the header is always fixed.
            messageTV.text = title
            mainTitleTV.text = "Please Wait"
            dialog.show()
        }
        /**
         * Only works after show2, because view is lateinit.
         */
        fun setMessage(s: String) {
            view.findViewById<TextView>(R.id.txt_message_progress).text = s
        }
    }

}
