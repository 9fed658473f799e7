package com.dalvolin.utils.singleton

/**
 * Holds the fragment (or other callback owner) that is on screen now, so adapters and click
 * listeners built without a reference to it can cast it to the callback they need.
 * All the getters read the same slot; register, setFragment and a all write it.
 */
object CallBackProvider {

    var fragment: Any? = null

    val currentFragment: Any? get() = fragment
    val callback: Any? get() = fragment
    val currentCallBack: Any? get() = fragment
    val frag: Any? get() = fragment
    val b: Any? get() = fragment

    fun getCallBack(): Any? = fragment

    fun register(owner: Any?) {
        fragment = owner
    }

    @JvmName("setFragmentOf")
    fun setFragment(owner: Any?) {
        fragment = owner
    }

    fun a(owner: Any?) = register(owner)
}
