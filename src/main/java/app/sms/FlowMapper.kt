package app.sms

import app.config.FlagState
import kotlinx.coroutines.flow.FlowCollector

/** Repassa ao [downstream] um valor derivado de cada emissão, conforme [mode]. */
class FlowMapper(val downstream: FlowCollector<Any?>, val mode: Int) : FlowCollector<Any?> {

    /**
     * Each mode expects one value type; any other type throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> downstream.emit((value as ListState).dailyStats)
            // Só deixa passar os valores verdadeiros.
            1 -> if (value as Boolean) downstream.emit(value)
            else -> downstream.emit((value as FlagState).enabled)
        }
    }
}
