/*
 * Runs a media picker that shows one or three tabs of picker fragments and returns what the user
 * picks to the calling activity. onCreate reads the string stored under the "action_pick" extra to
 * choose the mode, clears the shared selection and builds the pager. Item adapters report taps
 * through the companion's selectionListener, which fills selectedFiles and shows or hides the
 * floating button. onFloatingTick then returns the whole list. In GIF mode the first tap returns
 * one URL at once. The companion state is static, so onCreate must run before any selection
 * arrives.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.binding.FilePickerBinding
import com.google.android.material.tabs.TabLayout
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerManager
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.fragments.ImagePickerFragment
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.fragments.TimedVideoPickerFragment
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.fragments.VideoPickerFragment
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.listener.SelectionListener
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.model.MediaItem

class FilePickerActivity : AppCompatActivity() {
    /**
     * Page count the pager adapter reports: 3 by default and 1 in merge or GIF mode. It must be
     * set before the adapter is attached in onCreate.
     */
    var tabCount = 3
        private set

    companion object {
        /**
         * Holds the picked items in the order they were tapped. It is shared by every instance and
         * emptied in each onCreate.
         */
        val selectedFiles = ArrayList<MediaItem>()
        /**
         * Assigned in onCreate. The listener reads it, so a selection before onCreate would throw
         * for an uninitialized lateinit.
         */
        lateinit var binding: FilePickerBinding

        /**
         * Used as the extra key whose value is compared with actionMerge and actionVideoToGif.
         */
        val actionPick = "action_pick"
        val actionMerge = "action_merge_videos"
        val actionVideoToGif = "action_video_to_gif"
        val extraSelectedVideos = "selected_videos_list"
        val extraVideoUrl = "video_url"

        /**
         * Points at the most recently created instance, which the listener finishes in GIF mode.
         */
        var activity: Activity? = null
            private set

        val selectionListener: SelectionListener = object : SelectionListener {
            private fun updateFloatingButton() {
                if (selectedFiles.size == 0) {
                    binding.floatingButton.hide()
                }
            }

            override fun onItemSelected(fileModel: MediaItem) {
                // In GIF mode nothing is added to selectedFiles: the tapped item's url goes back
                // under extraVideoUrl and the picker closes.
                if (isGifMode) {
                    val resultIntent = Intent()
                    resultIntent.putExtra(extraVideoUrl, fileModel.url)
                    activity!!.setResult(Activity.RESULT_OK, resultIntent)
                    activity!!.finish()
                } else {
                    selectedFiles.add(fileModel)
                    // show() runs only while the button is GONE, so later selections don't call it
                    // again.
                    if (binding.floatingButton.visibility == View.GONE) {
                        binding.floatingButton.show()
                    }
                }
            }

            override fun onItemDeselected(fileModel: MediaItem) {
                // Removes the first equal element, and then the button hides once the list is
                // empty.
                selectedFiles.remove(fileModel)
                updateFloatingButton()
            }
        }


        var isGifMode = false
            private set
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FilePickerBinding.inflate(layoutInflater)
        activity = this
        setContentView(binding.root)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION


        binding.toolbar.setNavigationOnClickListener { onNavigationClicked(it) }
        // A missing extra gives null, and null matches neither action, so all three tabs show.
        action = intent.getStringExtra(actionPick)
        // Clears selections left over from a previous picker session before the mode is chosen.
        selectedFiles.clear()
        isGifMode = false
        if (action.equals(actionMerge)) {
            tabCount = 1
        } else if (action.equals(actionVideoToGif)) {
            isGifMode = true
            tabCount = 1
        }
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        binding.tabLayout.tabMode = TabLayout.MODE_FIXED
        // getCount reads tabCount, so this must follow the mode checks above.
        binding.viewPager.adapter = FilePagerAdapter(supportFragmentManager)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        AdBannerManager.showBanner(findViewById<RelativeLayout>(R.id.rl_banner_container), this, findViewById<LinearLayout>(R.id.llBannerContainer), findViewById<TextView>(R.id.tvAdLabel))
    }

    private var action: String? = null

    fun onFloatingTick(view: View) {
        // With nothing picked, the picker shows a toast and stays open.
        if (selectedFiles.size > 0) {
            val resultIntent = Intent()
            resultIntent.putParcelableArrayListExtra(extraSelectedVideos, selectedFiles)
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            Toast.makeText(this, "Selected 1 or more Videos", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Position 0 gives TimedVideoPickerFragment, 1 images and 2 VideoPickerFragment. With tabCount
     * 1 only position 0 and the "Videos" title are used.
     */
    inner class FilePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        private val titles = arrayOf("Videos", "Photos", "All")

        override fun getCount(): Int {
            return tabCount
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                1 -> ImagePickerFragment()
                2 -> VideoPickerFragment()
                else -> TimedVideoPickerFragment()
            }
        }
    }


    private fun onNavigationClicked(v : View){
        // The toolbar's navigation icon behaves like the back button.
        onBackPressed()
    }
}
