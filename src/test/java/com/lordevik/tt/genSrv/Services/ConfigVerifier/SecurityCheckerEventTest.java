package com.lordevik.tt.genSrv.Services.ConfigVerifier;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;

import org.junit.Test;

/**
 * The SecurityChecker's warning that a jar's signature changed gets its text from its event labels.
 */
public class SecurityCheckerEventTest {

    @Test
    public void changedSignatureEventHasItsText() throws Exception {
        String message = "The signature of the jar does not match the one in the database.";
        LogEvent evt = new SecurityChecker().getEventFactory().createEvent(0, LogEvent.WARNING, message);
        assertEquals(message, evt.getText());
    }
}
