package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.IFrameParser;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyseResult;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.AnalyserProvider;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.IObjectAnalyser;

import java.text.ParseException;
import java.util.Collection;
import java.util.LinkedList;

/**
 * <strong>Description :</strong> Frame analyser class.
 * <P>
 */
public class FrameAnalyser implements IObjectAnalyser, IFrameParser.ParseHandler {
    /*
     * Constant declaration section
     */
    /** The handled class by this analyser. */
    public static final String HANDLED_CLASS_NAME = "com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer";

    // identification codes
    public static final int FRAME_VALIDATING_CODE = 1;
    /**
     * Validity codes: 0 means all APDUs are valid, 1 means valid and invalid APDUs are mixed, and
     * -1 means invalid.
     */
    public static final int FRAME_VALID_CODE = 0;
    public static final int FRAME_INVALID_CODE = -1;

    // lengths needed to identify fields
    public static final int DEVICE_ID_LENGTH = 4;

    /**
     * Field lengths in bytes. An F6 header is 4 + 3 + 2 = 9 bytes before the first APDU.
     */
    public static final int FRIB_CODE_LENGTH = 3;

    public static final int APDU_ID_LENGTH = 1;

    public static final int APDU_DATA_SIZE_LENGTH = 2;

    public static final int CODE_PARK_LENGTH = 2;

    /*
     * Members declaration section
     */

    /** Parser provider used for this analyser. */
    private ParserProvider m_parserProvider;

    /**
     * Rebuilt on each analyse call. Per-frame state is kept in fields, so one instance analyses
     * one frame at a time.
     */
    private DatagramAnalyseResult m_result;

    /** key of the frame parser used for the current frame */
    private String m_FribId;

    /** the devId for the current frame */
    private PkgDeviceId m_deviceId;

    /** the postion inside the frame */
    private int m_position;

    private ProtocolBuffer m_analysedFrame;

    /** a reference to an analyser provider */
    private AnalyserProvider m_analyserProvider;

    /* summary of the validity of the APDUs of the current frame */
    private boolean m_hasValidAPDU;

    private boolean m_hasNotValidAPDU;

    private boolean m_parseExceptionOccurred;

    /*
     * Constructor section
     */

    /**
     * Default Constructor.
     * @param pr Parser configuration property reader.
     * @param provider Analyser provider to use (to find the correct analyser).
     */
    public FrameAnalyser(PropertyReader pr, AnalyserProvider provider) {
        init(pr, provider);
        ApplicationContext.debug(Log.DEBUG.getMask(), "FrameAnalyser created\n  Handles " + HANDLED_CLASS_NAME);
    }

    /*
     * Methods section
     */
    /**
     * Initialisation.
     * @param pr Parser configuration property reader.
     * @param provider Analyser provider to use (to find the correct analyser).
     */
    private void init(PropertyReader pr, AnalyserProvider provider) {
        // init parser provider
        m_analyserProvider = provider;
        m_parserProvider = new ParserProvider(pr, "FrameParser");
        ApplicationContext.debug(Log.DEBUG.getMask(), "FrameParser initialized");
    }

    /**
     * Parses the frame and gets back descriptions (field &amp; context help).
     * @param p_input Receipt object to analyze.
     * @return The analyse result
     */
    public AnalyseResult analyse(Object p_input) {
        m_result = new DatagramAnalyseResult();
        // used when the endOFFrame token has not been discovered by the parser
        m_result.setWarningMessage("End Of Frame not identified");

        m_analysedFrame = (ProtocolBuffer) p_input;
        // Rewinds the buffer so the parser reads from the first byte; responseStatusParsed relies
        // on getPos() being measured from here.
        m_analysedFrame.setPos(0);

        m_hasNotValidAPDU = false;
        m_hasValidAPDU = false;

        m_analysedFrame = (ProtocolBuffer) p_input;
        IFrameParser parser;
        m_parseExceptionOccurred = false;
        try {
            // only a F5 or a F6 can be analyzed
            parser = getParser(m_analysedFrame);
            // The parser calls back deviceIdParsed, apduParsed and responseStatusParsed, which
            // fill m_result and the validity flags.
            parser.parse(m_analysedFrame, this);
        } catch (ParseException e) {
            m_parseExceptionOccurred = true;
            // The error offset is shown in hex to match the hexa editor display.
            String strDetail = "error offset : " + Integer.toHexString(e.getErrorOffset());
            strDetail += "\n" + e.getMessage();
            FrameAnalysisException exc = new FrameAnalysisException(strDetail);
            m_result.setGlobalException(exc);
        } finally {
            // if an exception has occurred OR
            // if none APDU has been analyzed
            if (m_parseExceptionOccurred || !m_hasValidAPDU) {
                // put the result as being invalid 
                m_result.setValidity(FRAME_INVALID_CODE);
            } else {
                // if the frame has been correctly parsed, look at
                // various flags to know the final result of the frame analysis
                if (m_hasValidAPDU && m_hasNotValidAPDU) {
                    // if a valid APDU has been associated to a unvalid one
                    m_result.setValidity(FRAME_VALIDATING_CODE);
                } else {
                    // if all APDUs are valid
                    m_result.setValidity(FRAME_VALID_CODE);

                }
            }
        }

        return m_result;
    }

    /**
     * returns the parser corresponding to the frame type
     * @param data the frame data
     * @return the desired frame type
     * @throws ParseException
     */
    public IFrameParser getParser(ProtocolBuffer data) throws ParseException {

        m_FribId = "unknown parser key";
        try {
            // the byte following the device id is 0 for the F6 format
            byte[] dataArray = data.getBytes();
            // The byte right after the 4-byte device id selects the format. A frame shorter than 5
            // bytes, or with no bytes at all, ends in the catch and becomes a ParseException at
            // offset 0.
            if (dataArray[DEVICE_ID_LENGTH] == 0) {
                m_FribId = "F6FrameParser";
                String globalCth = DatagramContextHelpProvider.getFrameHelp("F6_frame");
                m_result.setGlobalContextHelp(globalCth);
            } else {
                m_FribId = "F5FrameParser";
                String globalCth = DatagramContextHelpProvider.getFrameHelp("F5_frame");
                m_result.setGlobalContextHelp(globalCth);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new ParseException("No parser for such frame", 0);
        }
        // Returns null when no parser is configured under this key; only the debug log records
        // that case.
        IFrameParser parser = (IFrameParser) m_parserProvider.getObject(m_FribId);

        String strDetail;
        if (parser == null) {
            strDetail = "can't find parser for frame";
        } else {
            strDetail = "FrameParser successfully provided";
        }
        ApplicationContext.debug(Log.DEBUG.getMask(), strDetail);

        return parser;
    }

    /**
     * Returns the handled class names of this analyser.
     * @return A collection of String instances, all class names the analyser can manage, first one be the preferred handled one.
     */
    public Collection getHandledClassNames() {
        String className = HANDLED_CLASS_NAME;

        // prepares result
        LinkedList res = new LinkedList();
        res.add(className);
        return res;
    }

    /**
     * Add a new typeFrag in the current result.
     * @param type the type to set.
     * @param length the length to set.
     */
    private void addTypeFrag(int type, int length) {
        // The fragment starts at the current position, which then moves past it, so fragments must
        // be added in frame order.
        TypeFrag tFrag = new TypeFrag(type, m_position, length);
        m_result.addTypeFrag(tFrag);
        m_position += length;

    }

    /**
     * Handles the parsed device id: adds the device id fragment to the result and,
     * for a F6 frame, the FRIB code and filling fragments.
     * @param deviceId the deviceId
     * @param handleIndicatorsAndAttributes
     */
    public void deviceIdParsed(PkgDeviceId deviceId, boolean handleIndicatorsAndAttributes) {
        // for all the frames, the position is initialized at 0
        m_deviceId = deviceId;
        // Each frame's fragments are laid out from offset 0.
        m_position = 0;
        // add different frags and positionning
        addTypeFrag(1, DEVICE_ID_LENGTH);
        // if the frame is F6 then the FribId and fillerByte are recorded
        if (m_FribId.compareTo("F6FrameParser") == 0) {
            addTypeFrag(2, FRIB_CODE_LENGTH);
            addTypeFrag(3, 2);
        }

    }

    /**
     * Handles the <code>APDUParsed</code> token. Add the apdu to the <b>result</b> of the analysis.
     * @param apdu the analysed APDU
     */
    public void apduParsed(PkgAPDU apdu) {
        // get the APDU analyser
        APDUAnalyser apduAnalyser = (APDUAnalyser) m_analyserProvider.getAnalyser(apdu);
        // analyses the APDU
        DatagramAnalyseResult apduAnalyseResult = (DatagramAnalyseResult) apduAnalyser.analyse(apdu, m_deviceId);

        // translate the apdu frags to the frame position and extend them over
        // the APDU id and data size fields
        // add the APDU validity fragment
        if (apduAnalyseResult.getValidityFragList().size() > 0) {
            // Only the first fragment of each list is used. Its APDU-relative offset is shifted to
            // m_position, which is still the start of the APDU id field here, and it is lengthened
            // by 3 bytes to cover the id and size fields. For example, at position 9 a fragment at
            // 0 with length 10 becomes offset 9 with length 13.
            ValidityFrag vFrag = (ValidityFrag) apduAnalyseResult.getValidityFragList().get(0);
            vFrag.translate(m_position);
            vFrag.increaseLength(APDU_ID_LENGTH + APDU_DATA_SIZE_LENGTH);
            m_result.addValidityFrag(vFrag);
        }
        // add the APDU cth fragment
        if (apduAnalyseResult.getCthFragList().size() > 0) {
            ContextHelpFrag cthFrag = (ContextHelpFrag) apduAnalyseResult.getCthFragList().get(0);
            cthFrag.translate(m_position);
            cthFrag.increaseLength(APDU_ID_LENGTH + APDU_DATA_SIZE_LENGTH);
            m_result.addCTHelpFrag(cthFrag);
        }
        // add the APDU exception fragment
        if (apduAnalyseResult.getExceptionFragList().size() > 0) {
            ExceptionFrag eFrag = (ExceptionFrag) apduAnalyseResult.getExceptionFragList().get(0);
            eFrag.translate(m_position);
            eFrag.increaseLength(APDU_ID_LENGTH + APDU_DATA_SIZE_LENGTH);
            m_result.addExceptionFrag(eFrag);
        }
        // add the APDU Object fragment
        if (apduAnalyseResult.getObjectsFragList().size() > 0) {
            ObjectsFrag oFrag = (ObjectsFrag) apduAnalyseResult.getObjectsFragList().get(0);
            oFrag.translate(m_position);
            oFrag.increaseLength(APDU_ID_LENGTH + APDU_DATA_SIZE_LENGTH);
            m_result.addObjectsFrag(oFrag);
        }
        // add the ApduId field
        addTypeFrag(4, APDU_ID_LENGTH);
        // add the DataSize field
        addTypeFrag(5, 2);
        // add the Data field
        addTypeFrag(6, apdu.getDataSize());

        // test if an APDU is valid or not
        m_hasValidAPDU |= apduAnalyseResult.getValidity() == FRAME_VALID_CODE;
        // An APDU result with code 1 (mixed) sets neither flag.
        m_hasNotValidAPDU |= apduAnalyseResult.getValidity() == FRAME_INVALID_CODE;

    }

    /* OVERRIDES */
    /**
     * Event generated when parsing of a message is terminated.
     * @param endObj This is the object returned by the parse method and is normally the same object as endBuff in the case of a successful parsing.
     * @param frameParser The parser that generated this event.
     */
    public void endOfDataReached(IFrameParser frameParser, Object endObj) {
        // nothing to do at this point
    }

    /**
     * Event generated when MoreDataFollow parsed
     * @param moreDataToBeReceived TRUE if this message is MoreDataToBeReceived
     */
    public void moreDataToBeReceivedParsed(boolean moreDataToBeReceived) {
        // nothing to do at this point
    }

    /**
     * Handle and set the response status
     * @param responseStatus the response status
     */
    public void responseStatusParsed(int responseStatus) {
        // Skipped once a parse exception has been recorded.
        if (!m_parseExceptionOccurred) {
            // the typeFrag is associated to the 3 status bytes preceding the
            // current position
            TypeFrag tFrag = new TypeFrag(7, m_analysedFrame.getPos() - 3,
                    3);
            m_result.addTypeFrag(tFrag);
            // Clears the default "End Of Frame not identified" warning, because reaching the
            // status means the frame end was found.
            m_result.setWarningMessage("");
        }
    }

    /**
     * Event generated when the init object requirement is parsed
     * @param required whether an init object is required
     */
    public void setInitObjectRequired(boolean required) {
    // Nothing to do at this point
    }

    /**
     * Event generated when the unparsed time correction is parsed
     * @param timeCorrection Time difference between the current time and the time
     */
    public void setTimeCorrection(long timeCorrection) {
    // Nothing to do at this point
    }

    /**
     * Event generated when the beginning of the data is reached.
     * @param beginBuff The buffer passed to the parser.
     */
    public void beginOfDataReached(ProtocolBuffer beginBuff) {
    // Nothing to do at this point
    }
}
