package unnamed

import kotlin.coroutines.CoroutineContext

fun interface ValueCollector {
    suspend fun emit(value: Any?)
}

fun interface CollectableFlow {
    suspend fun collect(collector: ValueCollector)
}

fun interface CollectorAction {
    suspend fun execute(collector: ValueCollector)
}

/**
 * Passes values to the collector only until it is released, so a collector leaked from the start
 * action can't mix its values in with the upstream ones.
 */
class ScopedCollector(private val collector: ValueCollector, val context: CoroutineContext) : ValueCollector {
    private var released = false

    override suspend fun emit(value: Any?) {
        // Failing here keeps a late emit from ever reaching the downstream collector.
        check(!released) { "The start action's collector is used after the action ended" }
        collector.emit(value)
    }

    fun release() {
        // One-way: once released, every later emit throws IllegalStateException.
        released = true
    }
}
