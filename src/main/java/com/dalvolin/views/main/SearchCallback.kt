/*
 * Receives the search field's submitted text and search clicks from MainActivity's listeners.
 */
package com.dalvolin.views.main

interface SearchCallback {
    fun onSearchSubmitted(query: String)
    fun onSearchClicked()
}
