/*
 * Reports the selected alphabet value as a plain String.
 */
package com.dalvolin.service.callback.islamicname

interface IslamicnameAlphabetCallback {
    fun onAlphabetSelected(alphabet: String)
}
