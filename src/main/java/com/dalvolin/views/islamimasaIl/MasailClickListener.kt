/*
 * Handles clicks on an answer's share or favourite control. The data type depends on the action, a
 * String for sharing and an IslamiMasailResource otherwise, and a mismatch throws at the cast.
 */
package com.dalvolin.views.islamimasaIl

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalvolin.BaseApplication
import com.dalvolin.service.models.IslamiMasailResource
import com.dalvolin.utils.shareText
import com.dalvolin.views.main.MainActivity
import kotlinx.coroutines.launch

class MasailClickListener(private val fragment: MasailAnswerFragment,private val data: Any,private val action: Int):
    View.OnClickListener {
    override fun onClick(v: View?) {
        // action 0 shares the text in data, any other value favourites the resource in data
        when(action){
            0->{
                data as String
                // Nothing is shared once the fragment is detached, because context is then null.
                fragment.context?.shareText(data)
            }
            else->{
                data as IslamiMasailResource
                // Guests are sent to login on the topmost MainActivity, if any, and nothing is
                // saved.
                if(BaseApplication.loggedIn){
                    fragment.lifecycleScope.launch {
                        fragment.addToFavourite(data)
                    }
                }else{
                    MainActivity.onTop()?.openLogin()
                }
            }
        }
    }
}
