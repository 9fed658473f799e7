/*
 * Runnable that calls loadData on the given SubCatPatchFragment; both actionButton branches do the
 * same.
 */
package com.dalvolin.views.common.subcatcardlist

internal class SubCatPatchRunnable(private val detailsFragment: SubCatPatchFragment,private val actionButton:Int) :
    Runnable {
    override fun run() {
        when(actionButton){
            0->{
                detailsFragment.loadData()
            }
            else->{
                detailsFragment.loadData()
            }
        }

    }


}
