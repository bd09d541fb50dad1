package com.lordevik.tt.genSrv.Components.Utilities.Time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A cloned short time format equals the format it was cloned from.
 */
public class ShortTimeFormatTest
{
    @Test
    public void aCloneEqualsItsFormat()
    {
        ShortTimeFormat format = new ShortTimeFormat(22);

        assertEquals(format, format.clone());
    }
}
