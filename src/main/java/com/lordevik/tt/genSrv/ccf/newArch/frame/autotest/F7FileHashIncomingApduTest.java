/*
 * Checks how F7FileHashIncomingApdu wraps a collection of FileHash_t: its text form, its hash
 * collection, its matcher name and the Message_t it builds.
 */
package com.lordevik.tt.genSrv.ccf.newArch.frame.autotest;

import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FileHashIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

import java.util.Collections;

import junit.framework.TestCase;

public class F7FileHashIncomingApduTest extends TestCase {

    private static final FileDesc_t FILE_DESC = new FileDesc_t(FileType_e.GENERIC, "FILE_NAME");

    private static final FileHash_t FILE_HASH = new FileHash_t(FILE_DESC, 21);

    private static final F7FileHashIncomingApdu FILE_HASH_APDU = new F7FileHashIncomingApdu(Collections.singleton(FILE_HASH));

    public void testToString() {
        // The expected text is the class name followed by a bracketed list holding each
        // FileHash_t's own text form.
        assertEquals("F7FileHashIncomingApdu [FileHash_t {type=GENERIC, name=FILE_NAME, hash=21}]", FILE_HASH_APDU.toString());
    }

    public void testGetFileHashes() {
        assertTrue(FILE_HASH_APDU.getFileHashes().contains(FILE_HASH));
        // The size check makes sure the APDU added no hash beyond the one it was given.
        assertEquals(1, FILE_HASH_APDU.getFileHashes().size());
    }

    public void testGetMatcher() {
        assertEquals("NewArchFileHash", FILE_HASH_APDU.getMatcher());
    }

    /**
     * The expected message is built by setting file_hash on a fresh Message_t, so createMessage_t
     * must yield an equal message carrying the single hash. The match relies on Message_t
     * equality.
     */
    public void testCreateMessage_t() {
        final Message_t msgTest = new Message_t();
        msgTest.file_hash(FILE_HASH);
        final Message_t message_t = FILE_HASH_APDU.createMessage_t();
        assertEquals(msgTest, message_t);
    }
}
