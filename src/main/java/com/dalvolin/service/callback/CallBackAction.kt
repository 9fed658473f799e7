/*
 * Five action tags a callback receives to tell which action fired.
 */
package com.dalvolin.service.callback

enum class CallBackAction {
    NEAREST_MOSQUE_FAV,
    NEAREST_MOSQUE_SHARE,
    NEAREST_MOSQUE_LOCATION,
    MORE_CHANGE_LANGUAGE,
    MORE_SELECT_WIDGET
}
