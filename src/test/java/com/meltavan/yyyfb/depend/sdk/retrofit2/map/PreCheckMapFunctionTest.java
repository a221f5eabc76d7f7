/*
 * Checks that PreCheckMapFunction returns the JSON response string unchanged, except that code
 * "9999" needs numeric data: string or missing data makes apply throw, while other codes accept
 * any data.
 */
package com.meltavan.yyyfb.depend.sdk.retrofit2.map;

import static org.junit.Assert.*;

import org.junit.Test;

public class PreCheckMapFunctionTest {

    @Test
    public void code9999NeedsNumericData() throws Exception {
        PreCheckMapFunction f = new PreCheckMapFunction();
        String numeric = "{\"code\":\"9999\",\"data\":3}";
        assertEquals(numeric, f.apply(numeric));
        String other = "{\"code\":\"0000\",\"data\":\"abc\"}";
        assertEquals(other, f.apply(other));
        for (String bad : new String[]{"{\"code\":\"9999\",\"data\":\"abc\"}", "{\"code\":\"9999\"}"}) {
            try {
                f.apply(bad);
                fail(bad);
            } catch (Exception expected) {
                // data that is not a number, or missing
            }
        }
    }
}
