/*
 * Declares callbacks that pass an item's position, asking to play or remove it.
 */
package app.cache.listener

interface ProgressListener {
    fun onItemPlay(position: Int)
    fun onItemRemove(position: Int)
}
