package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.newCoroutineContext

/**
 * A [Flow] operator based on channels.
 */
// ChannelFlow implementation that operates on another flow before it
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField val d: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    // Collects the upstream flow into the given collector
    abstract suspend fun i(collector: FlowCollector<T>)

    // Changes collecting context upstream to the specified newContext
    final override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when channel creation is optional
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            // The flow's own context is merged over the collector's context, so elements set on
            // this operator override the caller's.
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context) // compute resulting collect context
            if (newContext == collectContext) // fast-path avoid copying if same context
                return i(collector)
            // If only non-dispatcher elements differ, no channel is needed. Upstream runs in
            // newContext without a dispatch, while downstream emissions are switched back to the
            // original collect context.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // downstream keeps being called in the original collect context
                val originalContextCollector = if (collector is SendingCollector || collector is NopCollector) collector else
                    UndispatchedContextCollector(collector, collectContext)
                // The thread context elements of newContext stay installed while upstream runs.
                return withContextUndispatched(newContext, originalContextCollector, threadContextElements(newContext)) {
                    i(it)
                }
            }
        }
        // A different dispatcher, or any capacity other than OPTIONAL_CHANNEL, goes through a real
        // channel between producer and collector.
        return super.collect(collector)
    }

    final override suspend fun d(scope: ProducerScope<T>) {
        // Each upstream value is sent into the producer's channel.
        i(SendingCollector(scope))
    }

    final override fun toString(): String = "$d -> ${super.toString()}"
}
