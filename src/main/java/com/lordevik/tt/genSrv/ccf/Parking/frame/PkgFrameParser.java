package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Title: PkgFrameParser.java</p>
 * <p>Description: Abastract class, implementation needed for each product type</p>
 */
public abstract class PkgFrameParser extends AbstractFrameParser implements IFrameParser {
    // Size of ADPU Header
    private static final int ADPU_HEADER_SIZE = 3;

    // Analysis mode for test
    public static final String ANALYSIS_MODE_PR_KEY = "parseMode";
    /**
     * With the default mode the handler runs once the whole frame is parsed; mode 1 is for test
     * analysis.
     */
    public static final int CALL_HANDLER_AFTER_PARSING_COMPLETE = 0;
    public static final int CALL_HANDLER_WHEN_DATA_UNIT_PARSED = 1;
    private long m_analysisMode;

    // idIni
    private static final String IDINI_SPOOLER_ON_TREE_EXCEPTION = "onTreeExceptionSpooler";

    private Spooler m_spoolerOnTreeException;

    /**
     * Constructor
     * @param host hoster
     * @param rdr property reader
     * @throws PropertyException property exception
     */
    public PkgFrameParser(HostContext host, PropertyReader rdr) throws PropertyException {
        super(host, rdr);

        // retrieve analysis mode for test

        m_analysisMode = rdr.getAsLong(ANALYSIS_MODE_PR_KEY, CALL_HANDLER_AFTER_PARSING_COMPLETE);
        if (m_analysisMode == CALL_HANDLER_WHEN_DATA_UNIT_PARSED) {
            String strDetail =
                    "FrameParser in analysis mode :\n\thandler will be called each time a data unit is parsed";
            host.debug(Log.DEBUG.getMask(), strDetail);
        }

        try {
            // The spooler is optional; on a missing property or IO error it stays null and
            // spooling is skipped.
            m_spoolerOnTreeException =
                    new Spooler(host, new PropertyReader(rdr, IDINI_SPOOLER_ON_TREE_EXCEPTION));
        } catch (IOException e) {
            logEvent(e);

            debug(Log.WARNING.getMask(), "No spooler defined on TreeException!!");
        } catch (MissingPropertyException m) {
            logEvent(m);

            debug(Log.WARNING.getMask(), "No spooler defined on TreeException!!");
        }
    }

    /**
     * Combine frame
     * @param apdusColl Collection of APDU's
     * @param dev PkgDeviceId
     * @param iMaxSize max size
     * @param ignoredSession not used here
     * @return Object[]
     */
    @Override
    public Object[] combine(Collection<PkgAPDU> apdusColl, PkgDeviceId dev, int iMaxSize, Object ignoredSession) {
        return combine(apdusColl, dev, iMaxSize, ignoredSession, true);
    }

    /**
     * Combine frame
     * @param apdusColl Collection of APDU's
     * @param dev PkgDeviceId
     * @param iMaxSize max size
     * @param ignoredSession not used here
     * @param bwithResponse boolean
     * @return Object[]
     */
    public Object[] combine(Collection<PkgAPDU> apdusColl, PkgDeviceId dev, int iMaxSize, Object ignoredSession,
            boolean bwithResponse) {
        // Slot 0 holds the frame buffer and slot 1 the ids of the APDUs put in it, in the order
        // they were written.
        Object[] result = new Object[2];

        // prepare protocol buffer for frame creation
        ProtocolBuffer buff = new ProtocolBuffer();

        debug(1, "Combine " + apdusColl.size() + " apdu(s) in a frame");

        result[0] = buff;
        List<PkgAPDUId> sentApduId = new ArrayList<PkgAPDUId>();
        result[1] = sentApduId;
        
        // Writes go to the trailer side first, and passDown at the end moves them into the data.
        buff.initDown(null);

        boolean oDpresent = false;
        if (apdusColl.size() > 0) {
        	Iterator<PkgAPDU> iter = apdusColl.iterator();

        	while (iter.hasNext()) {
        		PkgAPDU apdu = iter.next();

        		// Each APDU needs 3 header bytes (id byte and 16-bit length) plus the worst-case
        		// frame header and trailer. Example: buffer 40, data 20, overhead 10 needs 73.
        		int buffSize = buff.getSize() + apdu.getDataSize() + ADPU_HEADER_SIZE + getMaxHeaderAndTrailerSize();
        		// An oversize APDU is skipped, not a stop, so smaller later APDUs can still fit.
        		// The skipped ones are left for a later frame.
        		if (buffSize > iMaxSize) {
        			debug(1, "Apdu to long for this frame. Perhaps in next frame...");
        			// try to fit next ones
        			continue;
        		}
        		IEncodingVersion apduVersion = apdu.getEncodingVersion();
        		IEncodingVersion sessionVersion = dev.getEncodingVersion();
        		// Relies on the equals of the APDU's version; a null APDU version throws here.
        		if (!apduVersion.equals(sessionVersion)) {
        			debug(1, "Can't send an adpu to a device of different version.");
        			logEvent(new Exception("Can't send an adpu to a device of different version."));
        			continue;
        		}

        		// The identity comparison below depends on PkgAPDUId.getInstance returning shared
        		// instances.
        		PkgAPDUId apduId = (PkgAPDUId) apdu.getId();
        		// 0x0D message
        		if (apduId == PkgAPDUId.getInstance(13)) {
        			// When a 0x0D APDU is present the frame carries no trailer.
        			oDpresent = true;
        		}
        		// Only APDUs that pass both checks are recorded, so the caller flags only those as
        		// sent.
        		sentApduId.add(apduId);

        		ProtocolBuffer data = apdu.getData();

        		//fill orphan buffer
        		buff.writeTrailerUByte(apduId.getValue());
        		buff.writeTrailerUInt16(data.getSize());
        		buff.writeTrailerFromBuffer(data, -1, false);
        	}
        }
        // create header and trailer
        addDeviceIdAsHeader(buff, dev);
        // False when any APDU was skipped for size or version; the trailer can signal that more
        // data follows.
        boolean allApdusSent = apdusColl.size() - sentApduId.size() == 0;
        if(oDpresent) {
        	debug(1, "0x0D message exist in this frame, so trailer not added");
        } else {
        	addTrailer(buff, allApdusSent, bwithResponse);
        }
        
        //pass trailers from orphan to data
        buff.passDown();

        return result;
    }

    /**
     * Combine for defragor
     * @param apdusColl collection apdu's
     * @param deviceId PkgdeviceId
     * @param iMaxSize max size
     * @return Object[]
     */
    @Override
    public Object[] combineForDefragor(Collection<PkgAPDU> apdusColl, PkgDeviceId deviceId, int iMaxSize) {
        // Passes a null session, which combine ignores; a response is always requested.
        return combine(apdusColl, deviceId, iMaxSize, null);
    }

    /**
     * Add device header
     * @param buffer
     * @param deviceId
     */
    protected abstract void addDeviceIdAsHeader(ProtocolBuffer buffer, PkgDeviceId deviceId);

    /**
     * Add trailer
     * @param buff buffer
     * @param allApdusSent boolean
     * @param bwithResponse boolean
     */
    protected abstract void addTrailer(ProtocolBuffer buff, boolean allApdusSent, boolean bwithResponse);

    /**
     * Get max header/trailer size
     * @return max header/trailer size
     */
    protected abstract int getMaxHeaderAndTrailerSize();

    public long getAnalysisMode() {
        return m_analysisMode;
    }

    /**
     * Spool data on tree handler exception
     * @param buffer buffer
     */
    protected void spoolDataOnTreeHandlerException(ProtocolBuffer buffer) {
        // Does nothing when no spooler was configured.
        if (m_spoolerOnTreeException != null)
            m_spoolerOnTreeException.spool(buffer);
    }
}
