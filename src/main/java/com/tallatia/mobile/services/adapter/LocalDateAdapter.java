/*
 * Converts joda LocalDate values to and from yyyy-MM-dd JSON strings for Gson, using one shared
 * formatter in both directions.
 */
package com.tallatia.mobile.services.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.io.IOException;

/**
 * Gson adapter for joda LocalDate in the format shared with the server, e.g. "1980-04-23". JSON
 * null stays null.
 */
public class LocalDateAdapter extends TypeAdapter<LocalDate> {

    /**
     * Joda formatters are immutable and thread-safe, so this one instance serves every call.
     */
    private static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd");

    @Override
    public void write(JsonWriter out, LocalDate value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(FORMAT.print(value));
        }
    }

    @Override
    public LocalDate read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        // Text that does not match the pattern, such as "23/04/1980", throws
        // IllegalArgumentException, which is rethrown as a JsonSyntaxException that carries the
        // text.
        try {
            return FORMAT.parseLocalDate(text);
        } catch (IllegalArgumentException e) {
            throw new JsonSyntaxException(text, e);
        }
    }
}
