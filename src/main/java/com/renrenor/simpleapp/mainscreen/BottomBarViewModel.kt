package com.renrenor.simpleapp.mainscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrenor.simpleapp.R
import javax.inject.Inject

/**
 * Keeps the chosen bottom bar tab (its menu item id); My keys at first.
 */
class BottomBarViewModel @Inject constructor() : ViewModel() {

    private val _selectedTab = MutableLiveData(R.id.tabMyKeys)
    val selectedTab: LiveData<Int> = _selectedTab

    fun onTabSelected(itemId: Int) {
        if (_selectedTab.value != itemId) {
            _selectedTab.value = itemId
        }
    }
}
