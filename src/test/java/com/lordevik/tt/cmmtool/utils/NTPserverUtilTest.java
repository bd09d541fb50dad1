/*
 * Checks that NTPserverUtil falls back to port 13 when its configured NTP port is not a number.
 * The test swaps Common's static property reader by reflection and loads a separate copy of
 * NTPserverUtil, so that the copy's static initialiser reads the swapped setting. It then reads
 * NTP_PORT from that copy and puts the old reader back.
 */
package com.lordevik.tt.cmmtool.utils;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.Test;

/**
 * The NTP port setting, read when the class loads.
 */
public class NTPserverUtilTest
{
    private static final String NAME = "com.lordevik.tt.cmmtool.utils.NTPserverUtil";

    @Test
    public void aPortThatIsNotANumberGivesPort13() throws Exception
    {
        Field reader = Common.class.getDeclaredField("_reader");
        reader.setAccessible(true);
        // Kept so that the finally block can put the shared reader back for other tests.
        Object old = reader.get(null);
        Properties p = new Properties();
        p.setProperty("POCKETPC.CONF.NTP_PORT", "treize");
        reader.set(null, new PropertyReader(p));
        // loads the class anew, so that its static fields are set with this setting
        ClassLoader fresh = new ClassLoader(getClass().getClassLoader()) {
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                // Every other class comes from the parent loader, so the fresh copy shares Common
                // and its swapped reader with this test.
                if (!n.equals(NAME)) {
                    return super.loadClass(n, resolve);
                }
                try (InputStream in = getParent().getResourceAsStream(n.replace('.', '/') + ".class")) {
                    byte[] b = in.readAllBytes();
                    return defineClass(n, b, 0, b.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(n, e);
                }
            }
        };
        try {
            // Passing true runs the static initialiser now, while the non-numeric setting is still
            // in place.
            assertEquals(13, Class.forName(NAME, true, fresh).getField("NTP_PORT").getInt(null));
        } finally {
            reader.set(null, old);
        }
    }
}
