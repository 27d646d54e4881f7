/*
 * Decides whether the device is online by reading the capabilities of ConnectivityManager's active
 * network. It returns true at the first matching transport and logs which transport it was.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log

class ConnectivityChecker {
    companion object {
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager

            connectivityManager.run {
                // With no active network the capabilities are null, so the checks are skipped and
                // the method falls through to false.
                getNetworkCapabilities(activeNetwork)?.let {
                    // Only cellular, Wi-Fi and Ethernet transports count as connected
                    when {
                        // Checks run in this order, so a network reporting both cellular and Wi-Fi
                        // logs only the cellular line.
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                            return true
                        }
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                            return true
                        }
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                            return true
                        }
                    }
                }
            }

            // Reached when the capabilities are null or none of the three transports is present.
            return false
        }
    }
}
