/*
 * Reports the position of the selected button in a horizontal list.
 */
package com.dalvolin.service.callback.common

interface MaterialButtonHorizontalListCallback {
    fun onMaterialButtonSelected(position: Int)
}
