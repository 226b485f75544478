/*
 * Gson adapter for Integer fields that reads values leniently: JSON null stays null, an empty
 * string becomes 0, other text goes to Integer.parseInt, and unparsable text such as "1.5" becomes
 * a JsonSyntaxException. Writing emits the number or null.
 */
package com.bratanor.util;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntegerTypeAdapter extends TypeAdapter<Number> {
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
            // nextString also accepts a number token, so both 7 and "7" read as 7.
            String result = in.nextString();
            if("".equals(result)){
                return 0;
            }
            return Integer.parseInt(result);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
    
}
