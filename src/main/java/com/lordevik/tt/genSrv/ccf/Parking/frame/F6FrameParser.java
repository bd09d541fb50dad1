/*
 * Decodes and encodes F6 frames. parse reads a 9-byte little-endian header, then APDUs that each
 * start with a 1-byte id and a 2-byte length, optionally ending with a 0xFE or 0xFF marker. It
 * collects everything first and then reports to the ParseHandler in a fixed order: begin of data,
 * response status, device id, each APDU, end of data. An optional IDeviceIdConverter, named by the
 * F6DeviceIdConverter property, can rewrite the device id after parsing and before a header is
 * written.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * F6 FRIB frame parser.
 */
public class
F6FrameParser
	extends PkgFrameParser
{
	private static final int FRAME_HEADER_SIZE      = 9;      //sionHD/ParkId/Vers./PndCode
	private static final int FRAME_TRAILER_MAX_SIZE = 3;      //FE/FF + size

	/**
	 * Stays null when the property is absent or "None"; parse and addDeviceIdAsHeader then use the
	 * device id unchanged.
	 */
	private IDeviceIdConverter m_deviceIdConverter;
	
	private static 	final	String DEVICEIDCONVERTER = "F6DeviceIdConverter";
	
	

	public F6FrameParser(HostContext host, PropertyReader rdr)
		throws PropertyException
	{
		super(host, rdr);

		try
		{
			String converterClass = rdr.getAsString(DEVICEIDCONVERTER, "None");
			if ( !converterClass.equals( "None" ) )
			{
				// The named class needs an accessible no-argument constructor and must implement
				// IDeviceIdConverter. A missing class, failed construction or failed cast is
				// reported as a PropertyException carrying the cause's message.
				Class<?> modificator = Class.forName(converterClass);
				m_deviceIdConverter = (IDeviceIdConverter) modificator.newInstance();
			}
		} catch (Exception e)
		{
			throw new PropertyException (rdr, "Park mapper could not be instanciated", "", e.getMessage() );
		}
	}

	/**
	 * Parse a frame.
	 *
	 * @param buffer       source data to be parsed
	 * @param handler      parse event handler
	 *
	 * @throws ParseException  in case of any failure
	 */
	public void
	parse(ProtocolBuffer buffer, ParseHandler handler)
		throws ParseException
	{
		int pdNum;
		int prodVersion;
		int applVersion;
		int iPark;
		int apduId;
		int apduLen;
		PkgAPDU apdu;

		// Makes the multi-byte reads below little-endian.
		buffer.setBigEndian(false);
		ArrayList<PkgAPDU>	apduList = new ArrayList<PkgAPDU>();
		boolean	feParsed = false;
		boolean	ffParsed = false;
		boolean transServerApduParsed = false;

		// The 9 bytes are 4 for the BCD PD code, 1 zero byte, 1 application version, 1 product
		// version and 2 for the park code.
		if (buffer.countRemaining() < FRAME_HEADER_SIZE)
			throw new ParseException("Not enough bytes left to read header", buffer.getPos());

		pdNum = buffer.readBCD(8);                                      //PDC as BCD

		if (buffer.readUByte() != 0)
			throw new ParseException("first byte of FRIB6 code must be zero", buffer.getPos());

		// These fields are read in the reverse of the order in which addDeviceIdAsHeader writes
		// its header calls.
		applVersion = buffer.readByte();
		prodVersion = buffer.readByte();
		// Unknown versions only log a warning; the frame is still parsed with them.
		if (prodVersion > 9)
		{
			debug(Log.WARNING.getMask(), prodVersion+" : Product version of Frib not known "+
					"(missing in PkgEncodingVersion/IDeviceInfos)");
		}

		if (applVersion > 0)
		{
			debug(Log.WARNING.getMask(), applVersion+" : Application version of Frib not known "+
					"(missing in PkgEncodingVersion/IDeviceInfos)");
		}
		
		iPark = buffer.readUInt16();                                    //DAS Number

		// create device id
		PkgDeviceId deviceId = new F6DeviceId(pdNum, iPark, prodVersion, applVersion);

		// Each pass consumes 3 + apduLen bytes. For example, id 0x10 with length 2 takes 5 bytes,
		// and the next pass starts right after them.
		while (buffer.countRemaining() > 0)
		{
			if (buffer.countRemaining() < 3)
				throw new ParseException("Not enough bytes left to read apdu Id and length",
										 buffer.getPos());

			apduId = buffer.readUByte();
			apduLen = buffer.readUInt16();

			// 0xFE and 0xFF end the frame: they must carry length 0, must be the last bytes, and
			// `continue` keeps them out of apduList. 0x19 only sets a flag and is then stored like
			// any other id.
			switch (apduId)
			{
				case (0x00):
				{
					ffParsed = true;
					throw new ParseException("Incorrect apdu Id found (0x00)",
											 buffer.getPos());
				}

				case (0xfe):
				{
					feParsed = true;

					if (apduLen != 0)
						throw new ParseException("Size not null after 0xFE apduId",
												 buffer.getPos());

					if (buffer.countRemaining() > 0)
						throw new ParseException("Bytes remaining after 0xFE0000",
												 buffer.getPos());
					continue;
				}

				case (0xff):
				{
					ffParsed = true;

					if (apduLen != 0)
						throw new ParseException("Size not null after 0xFF apduId",
												 buffer.getPos());

					if (buffer.countRemaining() > 0)
						throw new ParseException("Bytes remaining after 0xFF0000",
												 buffer.getPos());
					continue;
				}

				case (0x19):
				{
					transServerApduParsed = true;
					break;
				}
			}

			if (buffer.countRemaining() < apduLen)
				throw new ParseException("Not enough bytes left to read apdu data",
										 buffer.getPos());

			// The next loop pass reads the following id from the same buffer, so this step depends
			// on getAPDU taking apduLen bytes from it.
			apdu = getAPDU(apduId, prodVersion, applVersion, buffer, apduLen);
			apduList.add(apdu);

		} //while

		// know the parsed deviceId!!!
		if (m_deviceIdConverter != null)
		{
			// mapUp runs after all APDUs are collected because it receives the whole list along
			// with the parsed id.
			deviceId = m_deviceIdConverter.mapUp( apduList, deviceId );
		}

		handler.beginOfDataReached(buffer);

		// FE reports RESPONSE_PROHIBITED. FF reports RESPONSE_REQUESTED and that no more data
		// follows. A frame with neither marker reports no status here.
		if (feParsed)
			handler.responseStatusParsed(ParseHandler.RESPONSE_PROHIBITED);
		else if (ffParsed)
		{
			handler.responseStatusParsed(ParseHandler.RESPONSE_REQUESTED);
			handler.moreDataToBeReceivedParsed(false);
		}

		try
		{
			// A 0x19 APDU sets RESPONSE_TO_INCOMING_MSG_ONLY and passes allowObjectInit as false;
			// otherwise object initialisation is allowed.
			if (transServerApduParsed)
			{
				handler.responseStatusParsed(ParseHandler.RESPONSE_TO_INCOMING_MSG_ONLY);
				handler.deviceIdParsed(deviceId, false);
			}
			else
				handler.deviceIdParsed(deviceId, true);
		}
		catch (TreeHandlerException fdce)
		{
			// When the handler rejects the device id, the remaining data is spooled, the status
			// becomes RESPONSE_REQUESTED_WITHOUT_DATA, and the parse ends without delivering any
			// APDU.
			spoolDataOnTreeHandlerException(buffer);
			handler.responseStatusParsed(ParseHandler.RESPONSE_REQUESTED_WITHOUT_DATA);
			handler.endOfDataReached(this, null);
			return;
		}
		catch (Exception ex)
			{throw new ParseException(ex.toString(), buffer.getPos());}

		// APDUs reach the handler only after deviceIdParsed has succeeded.
		for (Iterator <PkgAPDU> iter= apduList.iterator() ; iter.hasNext() ; )
			handler.apduParsed(iter.next());

		handler.endOfDataReached(this, null); //no data to be passed to combine()
	} //parse


	public void
	addDeviceIdAsHeader(ProtocolBuffer buff, PkgDeviceId deviceId)
	{
		if (m_deviceIdConverter != null)
		{
			// The converter's mapDown turns the internal id back into the form written on the
			// wire.
			deviceId = m_deviceIdConverter.mapDown( deviceId );
		}
		buff.writeHeaderUInt16(((F6DeviceId) deviceId).getParkCode());
		int prodVers = ((PkgEncodingVersion) deviceId.getEncodingVersion()).getProdVersion();
		int applVers = ((PkgEncodingVersion) deviceId.getEncodingVersion()).getApplVersion();
		buff.writeHeaderUByte(prodVers);
		buff.writeHeaderUByte(applVers);
		buff.writeHeaderUByte(0);
		// The header adds up to the 9 bytes of FRAME_HEADER_SIZE: 2 park bytes, 3 single bytes and
		// 4 BCD bytes.
		buff.writeHeaderBCD(((F6DeviceId) deviceId).getPDCodeAsInt(), 8);
	} //addDeviceId

	public void
	addTrailer(ProtocolBuffer buff, boolean allDataSent, boolean bWithResponse)
	{
		if (allDataSent)
		{
			// Writes the same 3-byte 0xFF/0xFE trailer that parse accepts, and only after the last
			// part of the data.
			if (bWithResponse)
				buff.writeTrailerUByte(255);
			else
				buff.writeTrailerUByte(254);

			buff.writeTrailerUInt16(0);
		}
	} //addTrailer

	public int
	getMaxHeaderAndTrailerSize()
	{
		return FRAME_TRAILER_MAX_SIZE + FRAME_HEADER_SIZE;
	} //getMaxHeaderAndTrailerSize

} //class F6FrameParser
