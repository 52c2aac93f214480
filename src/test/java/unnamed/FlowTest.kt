package unnamed

import kotlin.coroutines.*
import org.junit.Assert.*
import org.junit.Test

class FlowTest {
    private fun go(block: suspend () -> Unit): Throwable? {
        var r: Result<Unit>? = null
        block.startCoroutine(Continuation(EmptyCoroutineContext) { r = it })
        return r!!.exceptionOrNull()
    }

    @Test
    fun onStartFirstThenUpstream() {
        val got = mutableListOf<Any?>()
        val boom = RuntimeException()
        var fail = false
        var leaked: ValueCollector? = null
        val flow = PluginDelegate(23, CollectorAction { leaked = it; it.emit(1); if (fail) throw boom },
            CollectableFlow { it.emit(2); it.emit(3) })
        assertNull(go { flow.collect { got.add(it) } })
        assertTrue(go { leaked!!.emit(4) } is IllegalStateException)
        fail = true
        assertSame(boom, go { flow.collect { got.add(it) } })
        assertTrue(go { leaked!!.emit(4) } is IllegalStateException)
        assertEquals(listOf(1, 2, 3, 1), got)
    }
}
