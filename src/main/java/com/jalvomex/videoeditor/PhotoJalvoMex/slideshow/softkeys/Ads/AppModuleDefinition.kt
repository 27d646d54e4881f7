/*
 * Registers AppPreferences as a single, so Koin builds it once through AdsProviderDefinition and
 * reuses it.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import org.koin.core.module.Module

object AppModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            single<AppPreferences>(definition = AdsProviderDefinition)

        }
    }
}
