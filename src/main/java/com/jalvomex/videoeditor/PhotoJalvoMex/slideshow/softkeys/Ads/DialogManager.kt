/*
 * Manages one shared dialog for the latest Activity. Call getInstance first, then createDialog to
 * build an untitled, transparent dialog around a view, then showDialog or dismissDialog. The
 * instance, dialog and activity all live in the companion, so every caller shares them. Each
 * createDialog replaces the dialog held before it.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.Window

class DialogManager private constructor() {
    fun dismissDialog() {
        if (dialog != null) {
            // Only a showing dialog is dismissed, and not while the stored activity is finishing.
            if (activity != null && !activity!!.isFinishing) {
                if(dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
            }
        }
    }

    fun createDialog(view: View?, cancelable: Boolean, number: Float): DialogManager? {
        // With no stored activity, null is returned and the previous dialog is kept.
        activity ?: return null
        dialog = Dialog(activity!!)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A null view throws NullPointerException here.
        dialog?.setContentView(view!!)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(cancelable)
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // This call replaces the MATCH_PARENT width set above, so the dialog wraps its content
        // both ways.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Returns the shared instance, so showDialog can be chained.
        return instance
    }




    fun showDialog(): Dialog? {
        // A visible dialog is not shown again; with no dialog created, this returns null.
        if (dialog != null && !dialog!!.isShowing) {
            dialog?.show()
        }
        return dialog
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: DialogManager? = null
        private var dialog: Dialog? = null
        @SuppressLint("StaticFieldLeak")
        private var activity: Activity? = null

        fun getInstance(activity: Activity): DialogManager? {
            // Overwritten on every call, so later dialogs attach to the newest activity.
            DialogManager.activity = activity
            if (instance == null) {
                instance = DialogManager()
            }
            return instance
        }
    }
}
