/*
 * Holds a mutable list of url/name pairs, where two items are equal only when both fields match
 * and toString yields just the url.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.output.catalog

class UrlCatalog {
    val items = mutableListOf<UrlItem>()

    class UrlItem(val url: String, val name: String) {
        override fun toString(): String {
            return url
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlItem) return false
            return url == other.url && name == other.name
        }

        override fun hashCode(): Int {
            // Combines both fields, so items that are equal under equals also share a hash, as
            // hash-based sets and maps need.
            return 31 * url.hashCode() + name.hashCode()
        }
    }
}
