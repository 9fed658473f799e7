/*
 * Loads the Islamic book patch, categories, authors and book lists, and toggles favourite books.
 * Every call goes through the private helper load, which launches on viewModelScope and writes one
 * of three outcomes to the chosen LiveData. Each public method only picks the target, the success
 * check and the repository call.
 */
package com.dalvolin.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvolin.service.models.common.CommonResource
import com.dalvolin.service.network.ApiResource
import com.dalvolin.service.repository.IslamicBookRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Islamic books. Each LiveData holds the loaded response, or CommonResource.EMPTY when the reply
 * reports no success, or CommonResource.API_CALL_FAILED.
 */
@HiltViewModel
class IslamicBookViewModel @Inject constructor(private val repository: IslamicBookRepository) : ViewModel() {

    val bookPatchLiveData = MutableLiveData<Any>()
    val categoryLiveData = MutableLiveData<Any>()
    val authorsLiveData = MutableLiveData<Any>()
    val booksLiveData = MutableLiveData<Any>()
    val favoriteLiveData = MutableLiveData<Any>()

    /** Posts the response when isSuccess says so, EMPTY when not, API_CALL_FAILED on failure. */
    private fun <T : Any> load(target: MutableLiveData<Any>, isSuccess: (T) -> Boolean, call: suspend () -> ApiResource<T>) {
        // The success check is passed as a lambda because the response types name their flag
        // differently, success on some and Success on others.
        viewModelScope.launch {
            target.value = when (val result = call()) {
                is ApiResource.Failure -> CommonResource.API_CALL_FAILED
                is ApiResource.Success -> if (isSuccess(result.data)) result.data else CommonResource.EMPTY
            }
        }
    }

    fun getBookPatch(language: String) =
        load(bookPatchLiveData, { it.success }) { repository.getBookPatch(language) }

    fun getBookCategories(language: String) =
        load(categoryLiveData, { it.Success }) { repository.getBookCategories(language) }

    fun getBookAuthors(language: String) =
        load(authorsLiveData, { it.Success }) { repository.getBookAuthors(language) }

    /**
     * Lists by category, by author and the favourites list all write booksLiveData, so whichever
     * reply arrives last is what an observer sees.
     */
    fun getBooksByCategory(language: String, categoryId: Int, page: Int, pageSize: Int) =
        load(booksLiveData, { it.success }) { repository.getBooksByCategory(language, categoryId, page, pageSize) }

    fun getBooksByAuthor(language: String, authorId: Int, page: Int, pageSize: Int) =
        load(booksLiveData, { it.success }) { repository.getBooksByAuthor(language, authorId, page, pageSize) }

    /**
     * Favourites take no paging parameters, unlike the category and author lists that share this
     * LiveData.
     */
    fun getFavoriteBooks(language: String) =
        load(booksLiveData, { it.success }) { repository.getFavoriteBooks(language) }

    fun setFavoriteBook(language: String, bookId: Int, isFavorite: Boolean) =
        load(favoriteLiveData, { it.success }) {
            // Copies the requested bookId into the reply before load publishes it, so the observer
            // of favoriteLiveData learns which book the toggle was for. This happens only on
            // Success, since a Failure carries no data.
            repository.setFavoriteBook(language, bookId, isFavorite).also { if (it is ApiResource.Success) it.data.bookId = bookId }
        }
}
