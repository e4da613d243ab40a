/*
 * Serializes LocalDate to Gson JSON as an ISO yyyy-MM-dd string and parses it back, so dates
 * round-trip unchanged.
 */
package com.example.chys.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class LocalDateTypeAdapter : TypeAdapter<LocalDate>() {
    override fun write(out: JsonWriter, value: LocalDate) {
        out.value(DateTimeFormatter.ISO_LOCAL_DATE.format(value))
    }

    override fun read(input: JsonReader): LocalDate {
        // Malformed text throws DateTimeParseException.
        return LocalDate.parse(input.nextString())
    }
}
