/*
 * Hosts a navigation-drawer screen whose toolbar, 3D start drawer and NavigationView all hang off
 * one NavController found in the nav host. onCreate builds a single AppBarConfiguration that both
 * the action bar setup and onSupportNavigateUp use. The custom item listener takes over from the
 * one setupWithNavController installed, so menu picks call PurchaseManager actions instead of
 * navigating by id. The exception is nav_home, which only closes the drawer. PreferenceHelper's
 * flag is saved true on creation and false before each outward PurchaseManager action.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationView
import com.infideap.drawerbehavior.Advance3DDrawerLayout
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.PreferenceHelper
import app.display.PurchaseManager
import app.ui.binding.DrawerBinding

class DrawerActivity : AppCompatActivity() {

    /**
     * Built in onCreate and read again in onSupportNavigateUp, so onCreate must run before any up
     * navigation.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: DrawerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceHelper.saveFlag(this, true)

        binding = DrawerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBarDrawer.toolbar)
        val drawerLayout: Advance3DDrawerLayout = binding.drawerLayout

        // 3D drawer effect on the start edge
        drawerLayout.useCustomBehavior(Gravity.START)
        // These four settings apply only to Gravity.START, the same edge that useCustomBehavior
        // was enabled for.
        drawerLayout.setViewScale(Gravity.START, 0.96f)
        drawerLayout.setRadius(Gravity.START, 25.0f)
        drawerLayout.setViewElevation(Gravity.START, 8.0f)
        drawerLayout.setViewRotation(Gravity.START, 15.0f)

        val navView: NavigationView = binding.navView
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_drawer)
        // nav_home is the only top-level destination, so the toolbar shows the drawer toggle there
        // and an up arrow elsewhere. setOpenableLayout lets navigateUp open the drawer at
        // nav_home.
        appBarConfiguration = AppBarConfiguration.Builder(R.id.nav_home)
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener {
                // Returning false when the controller cannot go up makes navigateUp report false,
                // so onSupportNavigateUp falls through to super.
                return@setFallbackOnNavigateUpListener false
            }
            .build()
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        NavigationUI.setupWithNavController(navView, navController)

        // Set after setupWithNavController, this replaces the listener that call installed, so
        // items no longer navigate to destinations by their ids.
        navView.setNavigationItemSelectedListener{ menuItem ->
            when (menuItem.itemId)
            {
                R.id.nav_share-> {
                    PreferenceHelper.saveFlag(this, false)
                    PurchaseManager.shareApp(this)
                }
                R.id.nav_like -> {
                    PreferenceHelper.saveFlag(this, false)
                    PurchaseManager.rateApp(this)
                }
                R.id.nav_home ->{
                    drawerLayout.closeDrawers()
                }
                R.id.nav_more_apps ->{
                    PreferenceHelper.saveFlag(this, false)
                    PurchaseManager.openDeveloperPage(this)
                }
                R.id.nav_privacy_policy ->{
                    PreferenceHelper.saveFlag(this, false)
                    PurchaseManager.openPrivacyPolicy(this)
                }
            }
            // Returns true for every item, including ids with no branch, so each tap is reported
            // as handled.
            true
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Looks the controller up again on each call instead of keeping a reference from onCreate.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_drawer)
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    /**
     * Has the single View-parameter signature that XML android:onClick handlers require; the view
     * argument is not used.
     */
    fun OnPurchase(view: View) {
        PurchaseManager.consumeIfNeeded()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs the purchase query only when the activity is destroyed, after super has finished.
        PurchaseManager.queryPurchases()
    }
}
