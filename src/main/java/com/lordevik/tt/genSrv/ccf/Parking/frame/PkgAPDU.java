/*
 * Holds one APDU: its id, its encoding version and a buffer with its payload bytes. Instances are
 * pool items: AbstractFrameParser.getAPDU fills them through the package-private init.
 * returnToPool clears the id and encoding but keeps the buffer, which the next init resets. Other
 * init forms load from a buffer or a file stream. writeItaFile and writeSlbFile write the payload
 * to a file with id and length fields, plus device address fields and a trailer for the SLB form.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Components.Utilities.AbstractObjectPoolItem;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUId;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Instances of this class represent complete APDU's.
 *
 */
public class PkgAPDU
    extends AbstractObjectPoolItem
    implements IAPDU
{
    private static final long serialVersionUID = 5947493876049681283L;

  //check class serial version id if contents changed!!!!!!!

    private IAPDUId m_id;
    private PkgEncodingVersion m_encoding;
    /**
     * Created once per instance and reused across pool cycles; each init clears it with initUp
     * before refilling.
     */
    private ProtocolBuffer m_data = new ProtocolBuffer();

    /**
     * Sets the id of this APDU.
     * @param id  Id of this APDU.
     */
    public void setId(IAPDUId id)
    {
        m_id = id;
    }

    /**
     * Yields the id of this APDU.
     *
     * @return Id of this APDU.
     */
	public IAPDUId
	getId()
	{
		return m_id;
	} //getId

    /**
     * Yields the encoding version of this APDU.
     *
     * @return encoding version of this APDU.
     */
    public IEncodingVersion
    getEncodingVersion()
    {
        return m_encoding;
    } //getEncodingVersion

	public ProtocolBuffer
	getData()
	{
		return m_data;
	} //getData

	public int
	getDataSize()
	{
		return m_data.getSize();
	} //getDataSize

	public void
	returnToPool()
	{
		// Only the id and encoding are cleared; the payload remains until the next init resets it.
		m_id = null;
		m_encoding = null;
		super.returnToPool();
	} //returnToPool

    public String
    toString()
    {
        StringBuffer sb = new StringBuffer();
		sb.append("ID: ").append(m_id).append("V:").append(m_encoding).append("\n");
		sb.append(m_data.toAsciiHexString(16, 64));
        return sb.toString();
    } //toString

    public String
    toExtendedString()
    {
        StringBuffer sb = new StringBuffer();
		sb.append("ID: ").append(m_id).append(" Vers:").append(m_encoding);
		sb.append(" Size:").append(m_data.getSize()).append("\n");
        sb.append(m_data.toAsciiHexString(32, 65536));
		return sb.toString();
    } //toExtendedString
    
    public boolean
    equals(Object obj)
    {
    	boolean val = false;
    	
    	if(obj instanceof PkgAPDU)
		{
			PkgAPDU apdu = (PkgAPDU)obj;
			IAPDUId apduId = apdu.getId();
			PkgEncodingVersion apduVers = (PkgEncodingVersion)apdu.getEncodingVersion();
			ProtocolBuffer data = apdu.getData();
			
			// Matches on id, product version and payload hex text; the application version is not
			// compared. The size + 1 limit covers the whole payload.
			if(apduId.equals(this.m_id) && apduVers.getProdVersion() == this.m_encoding.getProdVersion() 
								&& data.toAsciiHexString(20, data.getSize()+1).equals((this.m_data.toAsciiHexString(20, this.m_data.getSize()+1))))  
			{
				val = true;
			}
		}
    	
    	return val;
    } //equals

    public void
    writeItaFile(String fileName) throws FileNotFoundException, IOException
    {
    	// Places the payload, then adds the 16-bit payload size and the 1-byte APDU id as header
    	// fields before writing all bytes.
    	FileOutputStream fis = new FileOutputStream(fileName);
    	ProtocolBuffer toSend = new ProtocolBuffer("");
    	
    	toSend.initDown(m_data.getBytes());    	
    	toSend.writeHeaderUInt16(m_data.getSize());
    	
    	toSend.writeHeaderUByte(((PkgAPDUId)this.m_id).getValue());
    	
    	fis.write(toSend.getBytes());
    	
    	fis.close();
    }

    public void
    writeSlbFile(String fileName, PkgDeviceId deviceId) throws FileNotFoundException, IOException
    {
    	FileOutputStream fis = new FileOutputStream(fileName);
    	ProtocolBuffer toSend = new ProtocolBuffer("");
    	
    	toSend.initDown(m_data.getBytes());    	
    	toSend.writeHeaderUInt16(m_data.getSize());
    	
    	toSend.writeHeaderUByte(((PkgAPDUId)this.m_id).getValue());
    	
        // Ends with the 0xFF marker and a zero 16-bit length, the same 3-byte trailer the frame
        // parsers add.
        toSend.writeTrailerUByte(255);
    	toSend.writeTrailerUInt16(0);

    	// The park code, versions and zero byte are added only for product version above 0, so an
    	// APDU with product version 0 gets just the PD code. That code is written as a 32-bit
    	// integer, not BCD.
    	if(this.m_encoding.getProdVersion() > 0)
		{
    		toSend.writeHeaderUInt16(deviceId.getParkCode());
        	
    		int prodVers = this.m_encoding.getProdVersion();
        	int applVers = this.m_encoding.getApplVersion();
    		
        	toSend.writeHeaderUByte(prodVers);
        	toSend.writeHeaderUByte(applVers);
    		
    		toSend.writeHeaderUByte(0);
		}
    	
    	toSend.writeHeaderUInt32(Integer.parseInt(deviceId.getPDCode()));
    	
    	fis.write(toSend.getBytes());
    	
    	fis.close();
    	
    }
    
	void
	init(PkgAPDUId id, PkgEncodingVersion encoding, ProtocolBuffer src, int len)
	{
		m_id = id;
		m_encoding = encoding;
		// Resets the reused buffer before copying, so bytes from an earlier pool cycle do not
		// remain.
		m_data.initUp(null);
		m_data.writeTrailerFromBuffer(src, len, false);
	} //init

	public void
	init(PkgAPDUId id, PkgEncodingVersion encoding, ProtocolBuffer src)
	{
		init(id, encoding, src, -1);
	} //init

	/**
	 * Reads one stored APDU: an id byte, then a big-endian 2-byte length (bytes 0x01 0x02 give
	 * 258), then the payload.
	 */
	public void
	init(PkgEncodingVersion encoding, FileInputStream fis) throws CodecException, IOException
	{

		//apduId
		int idByte = fis.read();
		m_id =  PkgAPDUId.getInstance(idByte);

		//encoding
		m_encoding = encoding;

		//apduLength
		int declaredSize = 256 * fis.read() + fis.read();
		int remaining = fis.available();

		// The length must equal every byte left in the stream, so the file has to hold exactly one
		// APDU after its 3 leading bytes.
		if (declaredSize != remaining)
			throw new CodecException("read size (=" + declaredSize+ ") != remaining bytes (=" + remaining +")");


		byte[] data = new byte[declaredSize];

		fis.read(data);

		m_data.initUp(data);

	}

} //PkgAPDU
