/*
 * Gson adapter for Float fields that reads values leniently: JSON null stays null, an empty string
 * becomes 0, any other text is parsed with Float.parseFloat, and unparsable text is rethrown as
 * JsonSyntaxException. Writing emits the number or null.
 */
package com.bratanor.util;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapter<Number> {
    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }

    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // nextString also accepts a number token and returns its text, so both 1.5 and "1.5"
            // parse.
            String result = in.nextString();
            if ("".equals(result)) {
                return 0F;
            }
            return Float.parseFloat(result);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
    
}
