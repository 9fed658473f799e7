package com.dalvolin.service.weakref.dashboard

import com.dalvolin.views.dashboard.patch.Allah99Names
import com.dalvolin.views.dashboard.patch.Billboard
import com.dalvolin.views.dashboard.patch.Quiz
import com.dalvolin.views.dashboard.patch.Ramadan
import java.lang.ref.WeakReference

/**
 * Weak references to the dashboard patches that take live updates after they are bound, so a
 * recycled or destroyed patch can be collected.
 */
object DashboardPatchClass {

    var allah99NamesRef: WeakReference<Allah99Names>? = null
    var quizRef: WeakReference<Quiz>? = null
    var billboardRef: WeakReference<Billboard>? = null
    var ramadan: WeakReference<Ramadan>? = null
    var tasbeehRef: WeakReference<*>? = null

    val billboard: Billboard? get() = billboardRef?.get()

    fun getAllah99Names(): Allah99Names? = allah99NamesRef?.get()

    fun getQuiz(): Quiz? = quizRef?.get()
}
