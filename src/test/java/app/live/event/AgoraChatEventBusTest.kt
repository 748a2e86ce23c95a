/*
 * Checks that the bus delivers an emitted event only to subscribers already attached when
 * emitEvent runs, so a later subscriber gets nothing replayed.
 */
package app.live.event

import org.junit.Assert.assertEquals
import org.junit.Test

class AgoraChatEventBusTest {

    @Test
    fun anEventReachesTheSubscribersPresentAndNotLaterOnes() {
        val bus = AgoraChatEventBus()
        val early = bus.getEvents().test()
        val event = CountEvent(3)
        bus.emitEvent(event)
        val late = bus.getEvents().test()

        early.assertValue(event)
        late.assertNoValues()
        assertEquals(3, (early.values().single() as CountEvent).count)
    }
}
