package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import app.display.BaseApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class ApplicationClass : BaseApplication() {

    override fun onCreate() {
        super.onCreate()

        // Koin starts once here, so every KoinComponent, AppOpenAdManager included, can resolve its
        // definitions.
        startKoin {
            androidContext(this@ApplicationClass)
            modules(listOf(AppModule.createModule(this@ApplicationClass)))
        }

    }

}
