/*
 * Checks that SeparatorStringBuffer starts empty and puts the separator only between appended
 * values, never before the first one or after the last.
 */
package com.lordevik.tt.genSrv.Components.Utilities.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.SeparatorStringBuffer;

import junit.framework.TestCase;

public class SeparatorStringBufferTest extends TestCase {

    /**
     * Each test gets a new instance, so testAppend starts from an empty buffer.
     */
    private final SeparatorStringBuffer stringBuffer = new SeparatorStringBuffer(";");

    public void testSeparatorStringBuffer() {
        assertEquals("", this.stringBuffer.toString());
    }

    public void testAppend() {
        this.stringBuffer.append("1");
        assertEquals("1", this.stringBuffer.toString());
        this.stringBuffer.append("2");
        // "1;2" shows that the separator is inserted before the second value rather than after the
        // first.
        assertEquals("1;2", this.stringBuffer.toString());
        this.stringBuffer.append("3");
        assertEquals("1;2;3", this.stringBuffer.toString());
    }

}
