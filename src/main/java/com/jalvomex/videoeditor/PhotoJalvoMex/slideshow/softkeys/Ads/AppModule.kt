/*
 * Builds the Koin module passed to startKoin, with its declarations supplied by
 * AppModuleDefinition.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {

    fun createModule(application: ApplicationClass): Module {
        return module(moduleDeclaration = AppModuleDefinition)
    }

}
