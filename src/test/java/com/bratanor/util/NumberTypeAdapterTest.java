/*
 * Checks the app's Integer and Float Gson adapters. Numeric strings are read as numbers and an
 * empty string becomes zero. JSON null stays null, and a decimal in an Integer field fails the
 * whole parse.
 */
package com.bratanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

/** How the app's Gson adapters read the numbers the server sends. */
public class NumberTypeAdapterTest {
    /**
     * The fields are boxed so that a JSON null can stay null instead of falling back to a
     * primitive default.
     */
    static class Bean {
        Integer count;
        Float score;
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .create();

    @Test
    public void readsNumbersNumericStringsEmptyAndNull() {
        Bean b = gson.fromJson("{\"count\":\"12\",\"score\":\"4.5\"}", Bean.class);
        assertEquals(Integer.valueOf(12), b.count);
        assertEquals(4.5f, b.score, 0f);
        // An empty string reads as 0 and not as null.
        b = gson.fromJson("{\"count\":\"\",\"score\":\"\"}", Bean.class);
        assertEquals(Integer.valueOf(0), b.count);
        assertEquals(0f, b.score, 0f);
        // A JSON null leaves the boxed fields null, unlike the empty string above.
        b = gson.fromJson("{\"count\":null,\"score\":null}", Bean.class);
        assertNull(b.count);
        assertNull(b.score);
    }

    @Test
    public void rejectsDecimalsWhereAnIntegerIsExpected() {
        try {
            // Gson surfaces the adapter's failure here as JsonSyntaxException, so the catch below
            // is the passing path.
            gson.fromJson("{\"count\":1.5}", Bean.class);
            fail("1.5 is no integer");
        } catch (JsonSyntaxException expected) {
            // the adapter wraps the NumberFormatException
        }
    }
}
