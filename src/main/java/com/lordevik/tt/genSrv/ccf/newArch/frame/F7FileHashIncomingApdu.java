/*
 * Holds a collection of FileHash_t for the NewArch. Its matcher "NewArchFileHash" is the one
 * NewArchFileHashCodec registers for, and that codec reads getFileHashes to build objects. The
 * same class serves the outgoing path. createMessage_t puts only the first hash into the message,
 * so the codec builds one APDU per hash.
 */
package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

import java.util.Collection;
import java.util.Iterator;

/**
 * Used to implement file hash in VDP-io or VIU array
 */
public class F7FileHashIncomingApdu extends PkgAPDU implements IF7IncomingApdu {
    private static final long serialVersionUID = -9112243909994814882L;
    Collection<FileHash_t> m_fileHashes;

    /**
     * Constructor
     */
    public F7FileHashIncomingApdu(Collection<FileHash_t> fileHashes) {
        super();
        m_fileHashes = fileHashes;
    }

    public Collection<FileHash_t> getFileHashes() {
        return m_fileHashes;
    }

    @Override
    public String getMatcher() {
        return "NewArchFileHash";
    }

    @Override
    public Message_t createMessage_t() {
        Message_t msg = new Message_t();
        // An empty collection makes next() throw NoSuchElementException.
        msg.file_hash(m_fileHashes.iterator().next());
        return msg;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Each hash is shown as its type, name and hash inside braces. A comma separator goes only
        // between entries, so a single hash gives no trailing comma.
        for(Iterator<FileHash_t> it = m_fileHashes.iterator(); it.hasNext();) {
            FileHash_t fileHash = it.next();
            sb.append(fileHash.getClass().getSimpleName());
            sb.append(" {");
            sb.append("type=");
            sb.append(fileHash.file_desc.file_type);
            sb.append(", ");
            sb.append("name=");
            sb.append(fileHash.file_desc.file_name);
            sb.append(", ");
            sb.append("hash=");
            sb.append(fileHash.file_hash);
            sb.append("}");
            if(it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

}
