package com.tallatia.mobile.services.adapter;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gson adapter for java.util.Date in the format shared with the server, e.g.
 * "2026-12-01T10:15:00.000+0000". Dates are written in UTC; JSON null stays null.
 */
public class DateTypeAdapter extends TypeAdapter<Date> {

    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(createDateFormat().format(value));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String text = in.nextString();
        try {
            return createDateFormat().parse(text);
        } catch (ParseException e) {
            throw new JsonSyntaxException(text, e);
        }
    }

    /**
     * SimpleDateFormat is not thread-safe, so every call gets its own.
     */
    private static DateFormat createDateFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }
}
