package com.lordevik.tt.genSrv.Services.BBoard;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * A blackboard key made of a string, as its javadoc asks to compare keys: with equals.
 */
public class StringBBKeyTest {

    @Test
    public void aKeyOfTheSameStringFindsTheStoredEntry() {
        Map<IBBKey, String> entries = new HashMap<IBBKey, String>();
        entries.put(new StringBBKey("tariff"), "stored");
        assertEquals("stored", entries.get(new StringBBKey("tariff")));
    }
}
