/*
 * Each test first round-trips a value of an accepted class, then feeds a stream holding a
 * LocalDate and expects InvalidClassException from decoding. The first test goes through
 * SerializationStreamCodec's encode and decode. The second uses the header methods of an
 * SMTP_POP_TransportMode.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailMessage;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.SMTP_POP_TransportMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * Decodes what a transport mode receives: a message's header, and its body through the serialization
 * codec. The classes of the program's messages decode; an object of a class that no message holds is
 * refused before it is made.
 */
public class MessageStreamDecodingTest {

    @Test
    public void theSerializationCodecDecodesAMailAndRefusesAnotherClass() throws Exception {
        SerializationStreamCodec codec = new SerializationStreamCodec();
        EmailMessage mail = new EmailMessage();
        mail.setSubject("alarm");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoding and decoding go through the same codec, so the round trip shows the decoder
        // accepts what the encoder writes.
        codec.encode(mail, out, null);
        assertEquals("alarm", ((EmailMessage) codec.decode(new ByteArrayInputStream(out.toByteArray()), null)).getSubject());

        out = new ByteArrayOutputStream();
        // Joda's LocalDate is serializable, so encode succeeds; only decode is expected to refuse
        // it.
        codec.encode(new LocalDate(2024, 1, 31), out, null);
        try {
            codec.decode(new ByteArrayInputStream(out.toByteArray()), null);
            fail("an object of a class that no message holds was decoded");
        } catch (InvalidClassException expected) {
        }
    }

    @Test
    public void theTransportModeDecodesAHeaderAndRefusesAnotherClass() throws Exception {
        SMTP_POP_TransportMode tm = new SMTP_POP_TransportMode() {
            protected void debug(String s) {
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tm.encodeMessageHeader(new MSMessage("body", "Myself"), out);
        assertEquals("Myself", tm.decodeMessageHeader(new ByteArrayInputStream(out.toByteArray())).getMessageHeader().getDestination());

        out = new ByteArrayOutputStream();
        // This is written with a plain ObjectOutputStream instead of encodeMessageHeader, so the
        // stream holds a LocalDate where a header is expected.
        new ObjectOutputStream(out).writeObject(new LocalDate(2024, 1, 31));
        try {
            tm.decodeMessageHeader(new ByteArrayInputStream(out.toByteArray()));
            fail("an object of a class that no header holds was decoded");
        } catch (InvalidClassException expected) {
        }
    }
}
