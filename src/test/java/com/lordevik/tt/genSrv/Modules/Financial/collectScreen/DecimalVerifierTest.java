/*
 * Formats 1234 with the default locale's number format, which may insert a grouping separator. It
 * checks that the field's input verifier accepts that text and that commitEdit stores 1234, not a
 * truncated part.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.NumberFormat;

import org.junit.Test;

/**
 * A plain number typed with thousand separators is committed whole.
 */
public class DecimalVerifierTest {

    @Test
    public void groupedNumberIsCommittedWhole() throws Exception {
        DecimalCurrencyFormatedTextField field = new DecimalCurrencyFormatedTextField(false, 10, true);
        field.setText(NumberFormat.getInstance().format(1234));

        assertTrue(field.getInputVerifier().verify(field));
        field.commitEdit();
        // Compared as a long, since the parsed value's Number type is not fixed by the test.
        assertEquals(1234L, ((Number) field.getValue()).longValue());
    }
}
