/*
 * Loads the Ilm-e-Deen categories through the view model and shows them as rows. Tapping a row
 * records that category in a locally stored "my list" and then navigates to the category pager
 * with its id, type and title. The list is kept as a Gson-serialised array in app preferences and
 * is read and rewritten whole on every add. The fragment moves between the loading, empty, failed
 * and normal states according to each result it observes.
 */
package com.dalvolin.views.ilmedeen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvolin.R
import com.dalvolin.service.database.AppPreference
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.response.ilmedeen.category.Data
import com.dalvolin.service.network.response.ilmedeen.category.IlmeDeenCategoryResponse
import com.dalvolin.utils.loadImage
import com.dalvolin.viewmodels.IlmeDeenViewModel
import com.dalvolin.views.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint

/** Where the categories the user opened are kept, newest first, for "my list". */
internal object IlmeDeenMyList {
    private const val KEY = "ilmedeen_my_list"

    /**
     * A missing key makes fromJson return null and a parse error throws; both end as an empty list
     * through getOrNull().orEmpty().
     */
    fun read(): List<Data> = runCatching {
        Gson().fromJson<List<Data>>(
            AppPreference.getPreference().getString(KEY, null),
            object : TypeToken<List<Data>>() {}.type
        )
    }.getOrNull().orEmpty()

    fun add(category: Data) {
        // Puts the category first and drops any older entry with the same Id, so each Id appears
        // once; for example, stored [B, A] plus A gives [A, B].
        val list = listOf(category) + read().filter { it.Id != category.Id }
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a following read() sees the new list.
        AppPreference.getPreference().edit().putString(KEY, Gson().toJson(list)).apply()
    }
}

/** Rows of Ilm-e-Deen categories; a row opens the category. */
internal class IlmeDeenCategoryRows(
    private val fragment: com.dalvolin.views.base.BaseRegularFragment
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * The owning fragments clear and refill this list directly and then call notifyDataSetChanged
     * themselves.
     */
    val items = arrayListOf<Data>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        object : BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_boyan_paging, parent, false)
        ) {
            override fun bind(position: Int) {
                val category = items[position]
                itemView.findViewById<AppCompatImageView>(R.id.icon).loadImage(category.ImageUrl, false, true)
                itemView.findViewById<AppCompatTextView>(R.id.title).text = category.Category
                // The listener is set again on every bind, so a recycled row opens the category it
                // currently shows.
                itemView.setOnClickListener {
                    // Saved before navigating, so the category is in my list when the user comes
                    // back.
                    IlmeDeenMyList.add(category)
                    fragment.navigateTo(
                        R.id.ilmeDeenViewPagerFragment,
                        bundleOf("categoryId" to category.Id, "type" to category.Type, "title" to category.Category)
                    )
                }
            }
        }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)
}

/** Ilm-e-Deen: the categories. */
@AndroidEntryPoint
class IlmeDeenHomeFragment : Hilt_IlmeDeenHomeFragment() {

    private val viewModel: IlmeDeenViewModel by viewModels()
    private val rows = IlmeDeenCategoryRows(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = localInflater.inflate(R.layout.fragment_list_with_actionbar, container, false)
        mainView.findViewById<RecyclerView>(R.id.listView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = rows
        }
        setupCommonLayout(mainView)
        setupToolbar(title = localContext.getString(R.string.ilme_deen), isTextVisible = true, thisView = mainView)
        return mainView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view lifecycle, so a recreated view subscribes again without stacking
        // observers.
        viewModel.categoryLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is IlmeDeenCategoryResponse -> {
                    // Each result replaces the whole list; an empty Data list shows the empty
                    // state, the same as CommonResource.EMPTY.
                    rows.items.clear()
                    rows.items.addAll(result.Data)
                    rows.notifyDataSetChanged()
                    if (rows.items.isEmpty()) emptyState() else baseViewState()
                }
                is CommonResource.EMPTY -> emptyState()
                is CommonResource.API_CALL_FAILED -> apiFailedState()
                else -> {}
            }
        }
        // Every view creation sends a fresh request.
        loadApi()
    }

    override fun loadApi() {
        // The loading state shows first; the observer above switches the state when the result
        // arrives.
        loadingState()
        viewModel.getCategories(language)
    }
}
