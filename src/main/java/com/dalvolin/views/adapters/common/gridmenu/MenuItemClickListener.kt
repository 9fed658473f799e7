package com.dalvolin.views.adapters.common.gridmenu

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.dalvolin.service.network.response.dashboard.Item
import com.dalvolin.utils.singleton.CallBackProvider

/**
 * The argument order picks the mode: (item, adapter) gives mode 1, and (adapter, item) gives
 * DEFAULT_MODE.
 */
class MenuItemClickListener private constructor(private val mode: Int, private val item: Item?, private val adapter: MenuAdapter):
    View.OnClickListener {

    constructor(item: Item?, adapter: MenuAdapter) : this(1,item,adapter)
    constructor(adapter: MenuAdapter, item: Item?) : this(DEFAULT_MODE, item,adapter)

    override fun onClick(view: View?) {

        when (mode) {
            DEFAULT_MODE -> {
                // Re-resolve the callback from the current fragment before dispatching
                adapter.menuCallback = CallBackProvider.fragment as? MenuCallback

                // A null item or null text sends nothing.
                item?.text?.let {
                    adapter.menuCallback?.onItemClicked(item, it)
                }

            }
            else -> {
                // The page that shows the menu takes the tap; the callback the adapter took when
                // the menu loaded may be another page's.
                (view?.let { runCatching { it.findFragment<Fragment>() }.getOrNull() } as? MenuCallback)
                    ?.let { adapter.menuCallback = it }
                item?.text?.let {
                    adapter.menuCallback?.onItemClicked(item, it)
                }
            }
        }

    }

    companion object {
        private const val DEFAULT_MODE = 0
    }
}
