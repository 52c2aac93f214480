/*
 * Checks that a kind-23 delegate runs its start action before the upstream flow, rejects use of
 * the action's collector after collection ends, and stops collection when the action throws.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class FlowTest {
    private fun runToEnd(block: suspend () -> Unit): Throwable? {
        var result: Result<Unit>? = null
        // The block must finish without suspending: result is read straight after start, and if it
        // is still null the !! throws.
        block.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        return result!!.exceptionOrNull()
    }

    @Test
    fun onStartFirstThenUpstream() {
        val collected = mutableListOf<Any?>()
        val failure = RuntimeException()
        var failing = false
        var leaked: ValueCollector? = null
        // leaked keeps the collector given to the action, so it can be used after collect returns.
        val flow = PluginDelegate(23, CollectorAction {
            leaked = it
            it.emit(1)
            if (failing) throw failure
        }, CollectableFlow {
            it.emit(2)
            it.emit(3)
        })
        assertNull(runToEnd { flow.collect { collected.add(it) } })
        assertTrue(runToEnd { leaked!!.emit(4) } is IllegalStateException)
        failing = true
        assertSame(failure, runToEnd { flow.collect { collected.add(it) } })
        assertTrue(runToEnd { leaked!!.emit(4) } is IllegalStateException)
        // The first run adds 1, 2, 3; the failing run adds only the action's 1, so upstream is
        // never collected.
        assertEquals(listOf(1, 2, 3, 1), collected)
    }
}
