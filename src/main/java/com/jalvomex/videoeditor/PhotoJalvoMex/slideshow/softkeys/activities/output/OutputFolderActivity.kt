/*
 * Shows saved output files in one tab per editing operation, with audio or video operations chosen
 * by an intent extra. onCreate picks a title array and a folder-path array in matching order. A
 * ViewPager2 adapter pairs them by index to build one FileListFragment per page. TabLayoutMediator
 * creates the tabs from that adapter, and the listener callbacks switch each tab's custom view
 * between selected and unselected styling. A page transformer rotates, shifts and shrinks pages as
 * they scroll.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.output

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerManager
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.output.files.FileListFragment
import app.cache.progress.FileHelper
import app.ui.binding.OutputFolderBinding
import kotlin.math.abs

class OutputFolderActivity : AppCompatActivity(), TabLayout.OnTabSelectedListener {

    companion object {

        /**
         * Only VALUE_AUDIO selects the audio tabs in onCreate; any other value, or a missing
         * extra, leads to the video tabs.
         */
        val KEY_OUTPUT_TYPE = "output_type"
        val VALUE_AUDIO = "audio"
        val VALUE_VIDEO = "video"
    }

    /**
     * Entry i titles the page that lists videoFolderPath[i], so both arrays must keep the same
     * nine operations in the same order.
     */
    private val videoTabTitles = arrayOf(
            "Video to GIF", "Video Compress", "Video To Merge", "Video Trim", "Video Speed", "Video To MP3", "Video Reverse", "Video Changed Music", "Video Filter"
    )
    /**
     * Paired by index with the five paths in audioFolderPath.
     */
    private val audioTabTitles = arrayOf(
            "Merge Audio", "Convert Audio", "Split Audio", "Record Audio", "Mix Audio"
    )

    private val pageTransformer = ViewPager2.PageTransformer { page, position -> transformPage(page, position) }

    // Rotates, shifts and shrinks pages the further they are from the centre.
    private fun transformPage(page: View, position: Float) {
        // Position is the page's offset from centre in page widths. For example, 0.5 gives a 180°
        // rotation, a 250 px drop, a 175 px shift right and half scale.
        val abs = abs(position)
        page.setRotation(position * 360)
        page.setTranslationY(500.0f * abs)
        page.setTranslationX(350.0f * abs)


        // Scale falls linearly to 0 at one page away and stays 0 beyond that, so distant pages are
        // invisible.
        val scale = if (abs > 1.0f) 0.0f else 1 - abs
        page.setScaleX(scale)
        page.setScaleY(scale)
    }

    /**
     * Only one of these two arrays is assigned, depending on the output type. Reading the other
     * throws UninitializedPropertyAccessException.
     */
    lateinit var audioFolderPath: Array<String>
    lateinit var videoFolderPath: Array<String>
    /**
     * Always assigned in onCreate, and indexed by page position in the adapter.
     */
    lateinit var folderPath: Array<String>
    lateinit var binding: OutputFolderBinding
    lateinit var tabNames: Array<String>

    /**
     * The mediator calls this once per tab. Tab 0 gets the selected background because onCreate
     * selects it before the listener exists. Every other tab gets the unselected background and
     * black text, matching onTabUnselected.
     */
    private fun configureTab(outputFolderActivity: OutputFolderActivity, tab: TabLayout.Tab, position: Int) {

        val view =
                LayoutInflater.from(outputFolderActivity).inflate(R.layout.tab_item_layout, null, false)
        view.findViewById<TextView>(R.id.tab_title).setText(outputFolderActivity.tabNames[position])

        val linearLayout: LinearLayout = view.findViewById(R.id.tab_layout)
        if (position == 0)
            linearLayout.setBackgroundResource(R.drawable.tab_bg_selected)
        else {
            linearLayout.setBackgroundResource(R.drawable.tab_bg)
            view.findViewById<TextView>(R.id.tab_title).setTextColor(ContextCompat.getColor(outputFolderActivity, R.color.black))
        }

        tab.setCustomView(view)
    }


    /**
     * Toolbar navigation clicks lead to the same back handling as the system back button.
     */
    private fun navigateBack(activity: OutputFolderActivity, view: View) {
        activity.onBackPressed();
    }


    override fun onSupportNavigateUp(): Boolean {
        // Runs back handling first, then returns the superclass result.
        onBackPressed();
        return super.onSupportNavigateUp()
    }

   @SuppressLint("ResourceAsColor")
   override fun onTabSelected(tab: TabLayout.Tab) {
        // The !! relies on configureTab having given every tab a custom view.
        val customView = tab.customView!!
        val tabLayout: LinearLayout = customView.findViewById(R.id.tab_layout)
        tabLayout.setBackgroundResource(R.drawable.tab_bg_selected)
        val textView = customView.findViewById<TextView>(R.id.tab_title)
        textView.setText(tabNames[tab.position])
        // Context.getColor needs API 23, so on older devices the text colour is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(getColor(R.color.white))
        }
        tab.setCustomView(customView)
    }

    @SuppressLint("ResourceAsColor")
    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Reverses onTabSelected: unselected background and black text.
        val customView = tab.customView!!
        val tabLayout: LinearLayout = customView.findViewById(R.id.tab_layout)
        tabLayout.setBackgroundResource(R.drawable.tab_bg)
        val textView = customView.findViewById<TextView>(R.id.tab_title)
        textView.setText(tabNames[tab.position])
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(getColor(R.color.black))
        }
        customView.findViewById<TextView>(R.id.tab_title).setText(tabNames[tab.position])
        tab.setCustomView(customView)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action bar is hidden here, yet later lines still set its title and up button; all of
        // these throw if the theme provides no action bar.
        supportActionBar!!.hide()
        binding = OutputFolderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val rlBanner: RelativeLayout = findViewById(R.id.rl_banner_container)
        val llBannerContainer: LinearLayout = findViewById(R.id.llBannerContainer)
        val tvAd: TextView = findViewById(R.id.tvAdLabel)
        // Fills the banner area from this layout.
        AdBannerManager.showBanner(rlBanner, this, llBannerContainer, tvAd)


        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // toString turns a missing extra into the text "null", which then takes the video branch.
        val outputType = intent.getStringExtra(KEY_OUTPUT_TYPE).toString()

        if (outputType == VALUE_AUDIO) {
            supportActionBar!!.setTitle("Audio Output")
            tabNames = audioTabTitles
            // Order must match audioTabTitles; each path comes from a new FileHelper.
            audioFolderPath = arrayOf(
                    FileHelper(this).getMergeAudioPath(), FileHelper(this).getConvertAudioPath(),
                    FileHelper(this).getSplitAudioPath(),
                    FileHelper(this).getRecordAudioPath(),
                    FileHelper(this).getMixAudioPath()
            )
            folderPath = audioFolderPath
        } else {
            supportActionBar!!.setTitle("Video Output")
            tabNames = videoTabTitles
            // Order must match videoTabTitles.
            videoFolderPath = arrayOf(
                    FileHelper(this).getVideoToGifPath(),
                    FileHelper(this).getVideoCompressPath(),
                    FileHelper(this).getVideoMergePath(),
                    FileHelper(this).getVideoTrimPath(),
                    FileHelper(this).getVideoSpeedPath(),
                    FileHelper(this).getVideoToMp3Path(),
                    FileHelper(this).getVideoReversePath(),
                    FileHelper(this).getVideoChangedMusicPath(),
                    FileHelper(this).getVideoFilterPath()
            )
            folderPath = videoFolderPath
        }

        // The page count comes from tabNames, but each page's folder comes from
        // folderPath[position]. A shorter folderPath would throw when that page is created.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabNames.size
            override fun createFragment(position: Int): Fragment =
                    FileListFragment.newInstance(position, outputType, folderPath[position])
        }

        binding.viewPager.setPageTransformer(pageTransformer)
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)

        // attach() builds one tab per adapter item, calling configureTab for each. The two true
        // flags turn on refreshing tabs when adapter data changes and smooth scrolling on tab
        // clicks.
        TabLayoutMediator(binding.tabs, binding.viewPager, true, true) { tab, position -> configureTab(this, tab, position) }.attach();
        binding.tabs.setTabMode(TabLayout.MODE_AUTO)
        // Selecting tab 0 before the listener is added means onTabSelected does not run for it, so
        // its look comes only from configureTab.
        binding.tabs.selectTab(binding.tabs.getTabAt(0))
        binding.tabs.addOnTabSelectedListener(this)
        binding.toolbar.setNavigationOnClickListener { view: View ->
            navigateBack(this, view)
        }
    }

    @SuppressLint("ResourceAsColor")
    override fun onTabReselected(tab: TabLayout.Tab) {
        val customView = tab.customView!!
        val tabLayout: LinearLayout = customView.findViewById(R.id.tab_layout)
        tabLayout.setBackgroundResource(R.drawable.tab_bg_selected)
        val textView = customView.findViewById<TextView>(R.id.tab_title)
        textView.setText(tabNames[tab.position])
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(getColor(R.color.white))
        }
        tab.setCustomView(customView)

    }

}
