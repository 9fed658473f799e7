/*
 * Keeps a RecyclerView's parent from taking horizontal drags while letting it take back vertical
 * ones. An item touch listener feeds every event to a GestureDetector. The detector toggles
 * requestDisallowInterceptTouchEvent on the parent as the gesture develops. The instance method
 * only forwards to the companion function.
 */
package com.dalvolin.utils

import android.annotation.SuppressLint
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ViewPagerHorizontalRecyler {
    /**
     * Each object has its own field, and getInstance creates another object and keeps it here on
     * the first call.
     */
    @JvmField
    var instance:ViewPagerHorizontalRecyler? = null
    fun getInstance():ViewPagerHorizontalRecyler{
        if(instance == null){
            instance = ViewPagerHorizontalRecyler()
        }
        return instance!!
    }

    fun attachHorizontalScrollHandling(view: RecyclerView) = Companion.attachHorizontalScrollHandling(view)

     companion object{
         @SuppressLint("ClickableViewAccessibility")
         fun attachHorizontalScrollHandling(view:RecyclerView){
             val detector = GestureDetector(view.context,object:GestureDetector.SimpleOnGestureListener() {
                 override fun onScroll(
                     e1: MotionEvent?,
                     e2: MotionEvent,
                     distanceX: Float,
                     distanceY: Float
                 ): Boolean {

                     // distanceX and distanceY are the movement since the previous scroll
                     // callback. A mostly horizontal step keeps the parent out, and a step that is
                     // mostly vertical lets it intercept again.
                     if(abs(distanceX) > abs(distanceY)){
                         view.parent.requestDisallowInterceptTouchEvent(true)
                     }else if(abs(distanceY) > 0){
                         view.parent.requestDisallowInterceptTouchEvent(false)
                     }

                     Log.e("DISTANCEY",e2.action.toString())
                     return super.onScroll(e1, e2, distanceX, distanceY)
                 }

                 override fun onDown(e: MotionEvent): Boolean {
                     // Claims the gesture on touch down, before any direction is known, so the
                     // parent cannot intercept the first moves.
                     view.parent.requestDisallowInterceptTouchEvent(true)
                     return super.onDown(e)
                 }



             })

             view.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                 override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                     // Every event goes to the detector, and returning false lets RecyclerView
                     // keep handling its own scrolling.
                     detector.onTouchEvent(e)
                     return false
                 }
                 override fun onRequestDisallowInterceptTouchEvent(disallowIntereceptTouchEvent: Boolean){}
                 override fun onTouchEvent(rv: RecyclerView, e: MotionEvent){}
             })
         }
    }
}
