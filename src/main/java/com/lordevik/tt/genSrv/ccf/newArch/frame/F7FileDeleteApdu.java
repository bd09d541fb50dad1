/*
 * Carries a file descriptor as an outgoing NewArch delete request, which createMessage_t wraps in
 * a Message_t. Both constructors set the APDU id from the descriptor's file type. The second
 * constructor also records the config codes and subset id sent with it, which getConfigCodes and
 * getConfigSubSetId return.
 */
package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

import java.util.Collection;

/**
 * Used to implement file delete in VDP-io or VIU array
 */

public class F7FileDeleteApdu extends PkgAPDU implements IF7OutgoingApdu {
    private static final long serialVersionUID = 7300356193894897200L;

    FileDesc_t m_fileDesc;
    Collection<Integer> m_sentConfigCodes;
    Integer m_configSubSetId;

    /**
     * Constructor
     */
    public F7FileDeleteApdu(FileDesc_t fileDesc) {
        super();
        m_fileDesc = fileDesc;
        // Built this way, the APDU reports null config codes and a subset id of 0.
        m_sentConfigCodes = null;
        m_configSubSetId = 0;
        // The id is "FileDelete" followed by the file type, so a descriptor of type 3 gives
        // "FileDelete3". F7APDUId compares by string, so deletes of the same type have equal ids.
        setId(new F7APDUId("FileDelete" + m_fileDesc.file_type));
    }
    
    public F7FileDeleteApdu(FileDesc_t fileDesc,Collection<Integer> colSentConfigCodes,Integer configSubSetId) {
        super();
        m_fileDesc = fileDesc;
        m_sentConfigCodes = colSentConfigCodes;
        m_configSubSetId = configSubSetId;
        setId(new F7APDUId("FileDelete" + m_fileDesc.file_type));
    }    
    
    @Override
    public Message_t createMessage_t() {
        Message_t msg = new Message_t();
        msg.file_delete(m_fileDesc);
        return msg;
    }

	@Override
	public Collection<Integer> getConfigCodes() {
		return m_sentConfigCodes;
	}

	@Override
	public Integer getConfigSubSetId() {
		return m_configSubSetId;
	}

	@Override
	public int getCrc() {
		// This APDU always reports a checksum of 0.
		return 0;
	}

    @Override
    public FileDesc_t getFileDesc() {
        return m_fileDesc;
    }

    @Override
    public String toString() {
    	// The text starts with a newline and lists only the file type and name.
    	StringBuffer sb = new StringBuffer();
    	sb.append("\n");
    	sb.append("File type: ");
    	sb.append(m_fileDesc.file_type);
    	sb.append("\n");
    	sb.append("File name: ");
    	sb.append(m_fileDesc.file_name);
    	sb.append("\n");
    	return sb.toString();
    	
    }

}
