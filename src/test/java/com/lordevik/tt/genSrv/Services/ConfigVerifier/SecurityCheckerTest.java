package com.lordevik.tt.genSrv.Services.ConfigVerifier;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/**
 * The stored signature of a jar is its signature block written in base 64.
 */
public class SecurityCheckerTest {

    @Test
    public void groupsOf60And61AreWrittenAsTheDigits8And9() throws Exception {
        Method m = SecurityChecker.class.getDeclaredMethod("byteToString", byte[].class);
        m.setAccessible(true);
        SecurityChecker sc = new SecurityChecker();
        assertEquals("AAA8", m.invoke(sc, new byte[] { 0, 0, 60 }));
        assertEquals("AAA9", m.invoke(sc, new byte[] { 0, 0, 61 }));
    }
}
