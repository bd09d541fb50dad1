package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.text.ParseException;
import java.util.Collection;

/**
 * Frame parser. Takes raw data and converts them into APDUs and vice versa.
 */
public interface
IFrameParser
{
	/**
	 * Interface to be implemented for event driven parsing.
	 */
	public interface
	ParseHandler
	{
		/** response to be sent **/
		public static final int RESPONSE_ALLOWED                   = 0;

		/** response to be sent on inserted data only **/
		public static final int RESPONSE_REQUESTED                 = 1;
		/**
		 * Set when a frame ends with 0xFE.
		 */
		public static final int RESPONSE_PROHIBITED                = 2;

		/** there is no data to be spooled **/
		public static final int RESPONSE_REQUESTED_WITHOUT_DATA    = 3;

		/** response to be sent on incoming message only **/
		public static final int RESPONSE_TO_INCOMING_MSG_ONLY      = 4;

		/** Response to be sent on incoming message, cannot download data **/
		public static final int RESPONSE_NO_DOWNLOAD               = 5;

		/**
		 * Called after all APDUs are read and before the device id is reported.
		 */
		void
		beginOfDataReached(ProtocolBuffer byteBuff);

		/**
		 * An exception here stops parsing; F6FrameParser handles TreeHandlerException separately.
		 */
		void
		deviceIdParsed(PkgDeviceId devIdVal, boolean allowObjectInit)
			throws Exception;

		void
		apduParsed(PkgAPDU apdu);

		void
		moreDataToBeReceivedParsed(boolean moreDataArrivingSoon);

		void
		responseStatusParsed(int rspStatus);

		/**
		 * Marks the end of a frame; also called on the early exit path.
		 */
		void
		endOfDataReached(IFrameParser fp, Object parserSpecificData);

		void
		setTimeCorrection(long timeCorr);


		//to trigger sending init data msg upon parsing the object itself
		void
		setInitObjectRequired(boolean bRequired);

	} //ParseHandler

	/**
     * @param stream  frame to be parsed.
     * @param handler called back for parsing events.
     * @throws ParseException in case of problems during parsing.
     */
    void parse(ProtocolBuffer stream, ParseHandler handler)
        throws ParseException;

    /**
	 * Frame/message combiner.
	 *
     * @param  apduList        APDU list.
     * @param  deviceIdVal     device address
     * @param  destRspStatus   device FRIB response status
     * @param  combinerContext combine state
     *
     * @return                 output objects
	 */
	public Object[] combine(
		Collection<PkgAPDU> apduList,
		PkgDeviceId          deviceIdVal,
		int                 destRspStatus,
		Object              combinerContext);

	/**
	 * Frame/message combiner.
	 *
     * @param  apduList        APDU list.
     * @param  deviceIdVal     device address
     * @param  destRspStatus   device FRIB response status
     *
     * @return                 output objects
	 */
	public Object[] combineForDefragor(
		Collection<PkgAPDU> apduList,
		PkgDeviceId          deviceIdVal,
		int                 destRspStatus);
}
