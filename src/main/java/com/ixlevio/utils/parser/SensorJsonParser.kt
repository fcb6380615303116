/*
 * Turns the server's sensor object into SensorData items, one per keyed entry, with the entry's
 * key kept as the first field.
 */
package com.ixlevio.utils.parser

import com.ixlevio.sensor.model.SensorData
import org.json.JSONObject

/**
 * Reads the sensors out of the server's sensor values: {"sensors": {key: {name, value, unit,
 * description}}}, in the server's order. A sensor without a name is left out.
 */
object SensorJsonParser {
    fun parseSensors(json: JSONObject): List<SensorData> {
        val sensors = json.optJSONObject("sensors") ?: return emptyList()
        return sensors.keys().asSequence().mapNotNull { key ->
            val sensor = sensors.optJSONObject(key) ?: return@mapNotNull null
            val name = sensor.optString("name").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            // Value and unit are joined with a space and empty parts are skipped: "12" with "V"
            // gives "12 V", a unit alone gives just the unit, and neither gives null.
            val value = listOf(sensor.optString("value"), sensor.optString("unit")).filter { it.isNotEmpty() }.joinToString(" ")
            SensorData(key, name, value.ifEmpty { null }, sensor.optString("description").takeIf { it.isNotEmpty() })
        }.toList()
    }
}
