/*
 * Round-trips the tool's files through JavaToBinaryTranslator and BinaryToJavaTanslator, each
 * given the dictionary for one file kind: the meta dictionaries for a MetaFile, and the list
 * dictionaries built with GEST_CARD for a card list. Each test sets the dictionaries before it
 * translates, and a reader given too few bytes must throw InvalidDataException.
 */
package com.lordevik.tt.cmmtool.translator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.dictionary.list.ListB2JDictionary;
import com.lordevik.tt.cmmtool.dictionary.list.ListJ2BDictionary;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaB2JDictionary;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaJ2BDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/**
 * Binary (CDR) form of the tool's files and back.
 */
public class BinaryTranslatorTest {

    @Test
    public void metaFileRoundTrip() throws Exception {
        MetaFile meta = new MetaFile();
        meta.setTypeId("IDL:LN_GEST/LN_Set_t:1.0");
        meta.setDate(new Date(1234567890000L));
        // The two digests get different contents (all 0xA5 against zeros with a 7 in the last
        // byte), so digests that come back swapped or zeroed fail the asserts.
        byte[] digestData = new byte[16];
        byte[] digestCmd = new byte[16];
        Arrays.fill(digestData, (byte) 0xA5);
        digestCmd[15] = 7;
        meta.setDigest_data(digestData);
        meta.setDigest_cmd(digestCmd);
        meta.setComment("Nice List");
        meta.setData(new byte[] { 1, 2, 3 });

        JavaToBinaryTranslator j2b = new JavaToBinaryTranslator();
        j2b.setDictionary(new MetaJ2BDictionary());
        BinaryToJavaTanslator b2j = new BinaryToJavaTanslator();
        b2j.setDictionary(new MetaB2JDictionary());
        MetaFile back = (MetaFile) b2j.translateBytes(j2b.translateToBytes(meta));

        assertEquals(meta.getTypeId(), back.getTypeId());
        assertEquals(meta.getDate(), back.getDate());
        assertArrayEquals(digestData, back.getDigest_data());
        assertArrayEquals(digestCmd, back.getDigest_cmd());
        assertEquals("Nice List", back.getComment());
        assertArrayEquals(new byte[] { 1, 2, 3 }, back.getData());
    }

    /** byte order flag, then each value aligned on its size from the start of the data */
    @Test
    public void blackListWireFormat() throws Exception {
        JavaToBinaryTranslator j2b = new JavaToBinaryTranslator();
        j2b.setDictionary(new ListJ2BDictionary(ListB2JDictionary.GEST_CARD));
        byte[] bytes = j2b.translateToBytes(new String[] { "ffffff01" });
        // The written bytes start with flag byte 0 and end with the card "ffffff01" as the four
        // bytes ff ff ff 01.
        assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 0, 0, 1, (byte) 0xff, (byte) 0xff, (byte) 0xff, 1 },
            bytes);

        // The same list with flag 1: the value before the card has its low byte first, and the
        // reader must still give back the same card string.
        byte[] little = { 1, 0, 0, 0, 1, 0, 0, 0, 1, (byte) 0xff, (byte) 0xff, (byte) 0xff };
        BinaryToJavaTanslator b2j = new BinaryToJavaTanslator();
        b2j.setDictionary(new ListB2JDictionary(ListB2JDictionary.GEST_CARD));
        assertArrayEquals(new String[] { "ffffff01" }, (String[]) b2j.translateBytes(little));
    }

    @Test
    public void truncatedDataIsRejected() throws Exception {
        BinaryToJavaTanslator b2j = new BinaryToJavaTanslator();
        b2j.setDictionary(new ListB2JDictionary(ListB2JDictionary.GEST_CARD));
        try {
            // Bytes 4 to 7 announce two cards, but only four bytes follow, one card's worth.
            b2j.translateBytes(new byte[] { 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 1 });
            fail("two cards announced, one present");
        } catch (InvalidDataException e) {
            // expected
        }
    }
}
