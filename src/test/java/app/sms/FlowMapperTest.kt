/*
 * Checks FlowMapper's three behaviours, chosen by its second argument, against one shared
 * collector: 0 passes a ListState's list on, 1 drops false and forwards true, and 2 forwards a
 * FlagState's value.
 */
package app.sms

import app.config.FlagState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowMapperTest {
    @Test
    fun mapsQueueItemsKeepsOnlyTrueAndMapsFlags() = runBlocking {
        val out = mutableListOf<Any?>()
        val collector = FlowCollector<Any?> { out += it }
        FlowMapper(collector, 0).emit(ListState(listOf("dia"), 1, 0, 0))
        FlowMapper(collector, 1).run { emit(false); emit(true) }
        FlowMapper(collector, 2).emit(FlagState(false))
        assertEquals(listOf(listOf("dia"), true, false), out)
    }
}
