/*
 * Checks that AbsPLInterceptor keeps the file name, suffix and encoding it is given and derives a
 * MIME type from the suffix.
 */
package com.cn.talvonia.taxtemplatebase.webview.preload;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AbsPLInterceptorTest {

    @Test
    public void nameSuffixMimeAndEncoding() {
        AbsPLInterceptor css = new AbsPLInterceptor("main", "css", "gbk");
        assertEquals("main", css.getFileName());
        assertEquals("css", css.getSuffix());
        assertEquals("text/css", css.getMIMEType());
        assertEquals("gbk", css.getEncode());
        // The suffix lookup is case-sensitive: "jpg" maps to image/jpeg, but "JPG", like an empty
        // suffix, falls back to text/plain.
        assertEquals("image/jpeg", new AbsPLInterceptor("a", "jpg", null).getMIMEType());
        AbsPLInterceptor unknown = new AbsPLInterceptor("a", "JPG", "");
        assertEquals("text/plain", unknown.getMIMEType());
        // An empty or null encoding falls back to utf-8.
        assertEquals("utf-8", unknown.getEncode());
        assertEquals("text/plain", new AbsPLInterceptor("a", "", null).getMIMEType());
        assertEquals("utf-8", new AbsPLInterceptor("a", null, null).getEncode());
    }
}
