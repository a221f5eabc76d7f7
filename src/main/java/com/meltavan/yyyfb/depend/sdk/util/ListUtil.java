/*
 * True for a null collection or one with no elements.
 */
package com.meltavan.yyyfb.depend.sdk.util;

import java.util.Collection;

public class ListUtil {

    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
