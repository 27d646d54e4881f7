/*
 * Koin definition that looks up the Context in the given scope and returns the AppPreferences
 * instance obtained for it.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AdsProviderDefinition : (Scope, DefinitionParameters) -> AppPreferences {
    override fun invoke(scope: Scope, parameterHolder: DefinitionParameters): AppPreferences {
        return AppPreferences.getInstance(scope.get<Context>())
    }
}
