/*
 * Optional hooks for a widget or language choice, plus a generic event carrying an action, an
 * optional source and untyped data.
 */
package com.dalvolin.service.callback

import com.dalvolin.service.models.more.LanguageData
import com.dalvolin.service.models.more.WidgetSelection

interface MoreCallback {

    fun onWidgetSelected(value: WidgetSelection) {}

    fun onLanguageSelected(value: LanguageData) {}

    fun onEvent(action: CallBackAction, source: String?, data: Any?) {}
}
