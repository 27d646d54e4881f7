/*
 * Exposes a fixed title string as read-only LiveData, backed by a private mutable holder set at
 * construction.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    private val _title = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    val title : LiveData<String> = _title
}
