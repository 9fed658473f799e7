/*
 * Optional hooks for picking an animal, opening package details and clicking a dashboard item.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.network.response.common.subcatcardlist.Data
import com.dalvolin.service.network.response.dashboard.Item

/**
 * Callback interface for Qurbani UI interactions
 */
interface QurbaniCallback {
    
    fun onAnimalSelected(animal: Data) {}
    
    /**
     * Reports a package id with a checked flag, not a numeric quantity.
     */
    fun onQuantityChanged(packageId: Int, checked: Boolean) {}
    
    fun onDetailsOpen(packageData: Data) {}
    
    fun onItemClick(item: Item) {}
}
