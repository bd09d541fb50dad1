/*
 * Tabulates the version strings that F7EncodingVersion.isCompatibleVersion accepts or rejects,
 * varying the spacing, the name prefix, the trailing letter and the suffix.
 */
package com.lordevik.tt.genSrv.ccf.newArch.frame.autotest;

import com.lordevik.tt.genSrv.ccf.newArch.frame.F7EncodingVersion;

import junit.framework.TestCase;

public class F7EncodingVersionTest extends TestCase {

    public void testIsCompatibleVersion() {
        // The accepted cases show that any amount of spacing between the name and the number is
        // tolerated, including none. A different trailing letter or leading version digit is
        // accepted too, as is an extra suffix after the letter.
        assertTrue(F7EncodingVersion.isCompatibleVersion("PARIS   008V200A"));
        assertTrue(F7EncodingVersion.isCompatibleVersion("PARIS008V200A"));
        assertTrue(F7EncodingVersion.isCompatibleVersion("PARIS 008V200A"));
        assertTrue(F7EncodingVersion.isCompatibleVersion("PARIS   008V200B"));
        assertTrue(F7EncodingVersion.isCompatibleVersion("PARIS   008V300E"));
        assertTrue(F7EncodingVersion.isCompatibleVersion("PARIS   008V200A_RC1"));
        assertTrue(F7EncodingVersion.isCompatibleVersion("TOTALGAZ   008V200A_RC1"));
        assertTrue(F7EncodingVersion.isCompatibleVersion("TOTALGAZ001V200A"));

        // The rejected cases are a missing trailing letter, a prefix that is not accepted, no
        // prefix at all, and a differently cased name whose number also lacks the letter.
        assertFalse(F7EncodingVersion.isCompatibleVersion("PARIS   008V200"));
        assertFalse(F7EncodingVersion.isCompatibleVersion("VDP 008V200A"));
        assertFalse(F7EncodingVersion.isCompatibleVersion("008V200A"));
        assertFalse(F7EncodingVersion.isCompatibleVersion("Neops 001V410"));
    }

}
