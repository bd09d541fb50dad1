/*
 * Wraps a File_t uploaded from the device. Matchers know it by the string "NewArchFile", and
 * createMessage_t turns it back into a Message_t carrying that same file.
 */
package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

/**
 * Used to implement file upload from VDP IO or VIU array to PMS
 */
public class F7FileIncomingApdu extends PkgAPDU implements IF7IncomingApdu {
    private static final long serialVersionUID = 2874276723525545467L;
    File_t m_file;

    public F7FileIncomingApdu(File_t file) {
        m_file = file;
    }

    public File_t getFile() {
        return m_file;
    }

    @Override
    public String getMatcher() {
        return "NewArchFile";
    }

    @Override
    public Message_t createMessage_t() {
        Message_t msg = new Message_t();
        msg.file(m_file);
        return msg;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
    	sb.append("File type: ");
    	sb.append(m_file.file_desc.file_type);
    	sb.append("\n");
    	sb.append("File name: ");
    	sb.append(m_file.file_desc.file_name);
    	sb.append("\n");
        // At most the first 160 data bytes are dumped: a 1000-byte file shows 160, and a 50-byte
        // file shows all 50. Null data throws NullPointerException.
        sb.append(DebugUtilities.toAsciiHexString(m_file.data, 0, Math.min(160, m_file.data.length), 16));
        return sb.toString();
    }
}
