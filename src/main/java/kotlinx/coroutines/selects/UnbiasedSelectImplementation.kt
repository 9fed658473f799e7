/*
 * Gathers select clauses into a list instead of registering them at once, then registers them in
 * shuffled order when selection runs, so list position does not decide which clause wins.
 */
package kotlinx.coroutines.selects

import kotlin.coroutines.CoroutineContext

@PublishedApi
internal open class UnbiasedSelectImplementation<R>(
    context: CoroutineContext
) : SelectImplementation<R>(context) {
    @JvmField
    val t = ArrayList<ClauseData>()

    // Registers the collected clauses in random order before selecting
    final override suspend fun n(): R {
        try {
            t.shuffle()
            t.forEach { clause ->
                s(clause, false)
            }
        } finally {
            // Cleared in finally so that a failed registration leaves no stale clauses behind.
            t.clear()
        }
        return super.n()
    }

    final override fun q(impl: SelectClause0Impl, block: suspend () -> R) {
        t += ClauseData(impl.a, impl.b, impl.d, f, block, impl.c)
    }

    final override fun <Q> r(clause: SelectClause1<Q>, block: suspend (Q) -> R) {
        throw NullPointerException()
    }
}
