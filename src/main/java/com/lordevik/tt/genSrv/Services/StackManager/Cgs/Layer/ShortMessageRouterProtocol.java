/*
 * Entry layer that takes connections and data only from the layer below and passes them upward,
 * checking the start and end of each incoming buffer for a short header and checksum that mark a
 * Pnd32 sender. notifyConnection stores the connection info for each lower session. upData reads
 * that info back, tags it with the Pnd32 label when the header checks out, optionally wires the
 * session to the configured route hook, then passes the connection and any remaining data up.
 * Downward data and outgoing connection requests are refused with a ProtocolException.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.Cgs.Agents.Ccitt16CrcAgent;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

public class ShortMessageRouterProtocol extends CgsAbstractProtocolLayer
{

    /**
     * Trailer length: the checksum is carried as four hex characters at the end of the buffer,
     * e.g. "ABCD" decodes to 0xABCD.
     */
    private static final int CRC_SIZE = 4;
    /**
     * Expected values of the one-character value field, the two-character length field and the
     * one-character tag field, each read as hex.
     */
    private static final int TLV_HEADER_PND32_SMS = 2;
    private static final int TLV_HEADER_PND32_LENGTH = 1;
    private static final int TLV_HEADER_TAG = 0;
    /**
     * CRC agent built in init and run over the buffer by isNeopsTheSmsSender; it stays null until
     * init has run.
     */
    private ProtocolBuffer.Agent m_errorDetection = null;
    /**
     * Value of the route property; when set, each upData connects the upper side of the session to
     * this hook before passing the connection up.
     */
    private String m_hook = null;

    public void init() throws Exception
    {
        final String functionName = "ShortMessageRouterProtocol init";

        enterFunction(functionName);
        try
        {
            super.init();

            m_hook = getPropertyReader().getAsString("route", null);
            log(4, functionName, "Hook : " + m_hook);

            m_errorDetection = new Ccitt16CrcAgent();
        }
        finally
        {
            exitFunction(functionName);
        }
    }

    public void notifyConnection(final ProtocolSession lowerSession, final ProtocolConnectionInfo connectionInfo)
    {
        String functionName = "notifyConnection";
        enterFunction(functionName, lowerSession);

        // Only records the connection info against the lower session; nothing is passed up until
        // data arrives in upData, which needs this entry.
        setLayerSessionData(lowerSession, connectionInfo);

        exitFunction(functionName, lowerSession);
    }

    public void notifyEndOfConnection(final ProtocolSession lowerSession)
    {
        final String functionName = "notifyEndOfConnection";
        enterFunction(functionName, lowerSession);

        try
        {
            // A topology error while forwarding the end of connection is logged instead of
            // propagated, because this method declares no checked exceptions.
            passUpEndOfConnection(lowerSession);
        }
        catch (final StackTopologyException e)
        {
            log(16, functionName, lowerSession, e);
        }
        finally
        {
            exitFunction(functionName, lowerSession);
        }
    }

    public void requestConnection(final ProtocolSession session, final ProtocolConnectionInfo connectionInfo) throws ProtocolException
    {
        enterFunction("requestConnection", session);

        // Outgoing connection requests are refused; sessions are only created from below through
        // notifyConnection.
        throwProtocolException(session, "Unsupported capability: unable to create session: " + session);
    }

    public void terminateConnection(final ProtocolSession session) throws ProtocolException
    {
        final String functionName = "terminateConnection";

        enterFunction(functionName, session);
        try
        {
            // Failures while closing are logged and swallowed, so a failed close does not reach
            // the caller.
            closeSessionIfOriginator(session);
        }
        catch (final Exception anyException)
        {
            log(16, functionName, session, anyException);
        }
        finally
        {
            exitFunction(functionName, session);
        }
    }

    public void downData(final ProtocolSession session, final ProtocolBuffer data) throws ProtocolException
    {
        enterFunction("downData", session);

        // This layer carries data upward only; data sent down is refused.
        throwProtocolException(session, "Unsupported capability: unable to pass down data: " + session);
    }

    public void upData(final ProtocolSession lowerSession, final ProtocolBuffer data)
    {
        String functionName = "upData";
        enterFunction(functionName, lowerSession);

        // Connection info saved by notifyConnection; a session that never got one cannot be passed
        // up.
        ProtocolConnectionInfo connectionInfo = (ProtocolConnectionInfo) getLayerSessionData(lowerSession);
        if (null == connectionInfo)
        {
            // Thrown before the try block, so it reaches the caller instead of the close-and-log
            // handler below.
            throw new IllegalArgumentException("No ProtocolConnectionInfo for session " + lowerSession);
        }

        try
        {
            // When the header matches, this check also trims the header and trailer from the
            // buffer, so upper layers see only the payload.
            if (this.isNeopsTheSmsSender(data))
            {
                CgsUtilities.putLabelTypeToConnectionInfo(CgsLabelType.PND32, connectionInfo);
                log(4, functionName, lowerSession, "Sms sender recognized as Pnd32");
            }

            log(4, functionName, lowerSession, new StringBuffer("Data to pass up: ").append(data.toAsciiHexString(16, 4096)).toString());

            if (m_hook != null)
            {
                log(8, functionName, lowerSession, "connecting to hook " + m_hook);
                // Done before passUpConnection so that the connection is passed to the hooked
                // stack.
                connectTopToHook(lowerSession, m_hook);
            }

            log(8, functionName, lowerSession, "passing up connection");
            passUpConnection(lowerSession, connectionInfo);

            // A buffer that held only the Pnd32 header and checksum (eight characters) has nothing
            // left after trimming, so only the connection goes up.
            if (data.countRemaining() > 0)
            {
                passUpData(lowerSession, data);
            }
        }
        catch (final Exception anyException)
        {
            // Any failure in labelling, hooking or passing up closes the session when this layer
            // opened it, then logs the cause.
            closeSessionIfOriginator(lowerSession);
            log(16, functionName, lowerSession, anyException);
        }
        finally
        {
            exitFunction(functionName, lowerSession);
        }
    }

    /**
     * Returns true only when the buffer starts with tag 0, length 1 and value 2 and ends with a
     * CRC equal to the one computed over the characters before it; e.g. "0012" + payload + "ABCD"
     * matches if the agent yields 0xABCD. On a match the data window is left after the header and
     * before the trailer; on a mismatch or error the trailer is restored and the window covers the
     * whole buffer again.
     */
    private boolean isNeopsTheSmsSender(final ProtocolBuffer data)
    {
        final String functionName = "isNeopsTheSmsSender";
        boolean senderIsPnd32 = false;
        enterFunction(functionName);

        // tag (1) + length (2) + value (1) + CRC
        if (data.countRemaining() < 1 + 2 + 1 + CRC_SIZE)
        {
            // Eight characters are the least that a header plus trailer can occupy; shorter
            // buffers are left untouched.
            log(4, functionName, "No TLV header: sender is not Pnd32");
            return false;
        }

        String fourLastBytes = "";
        try
        {
            // Reads the trailer and moves the data end in front of it, so the CRC agent below
            // covers only the header and payload.
            fourLastBytes = extractCrc(data);
            data.setPos(0);
            // Position is reset to 0 before and after the agent runs, so the checksum starts at
            // the first character and the header fields are then read in order from there.
            int crc = (Integer) data.invokeAgent(m_errorDetection);
            data.setPos(0);

            final boolean goodTag;
            final boolean goodLength;
            final boolean goodValue;
            final boolean goodCrc;
            // Each decodeInt consumes characters in turn: one for the tag, two for the length, one
            // for the value; a non-hex character throws and ends up in the catch.
            goodTag = (decodeInt(data, 1) == TLV_HEADER_TAG);
            goodLength = (decodeInt(data, 1 + 1) == TLV_HEADER_PND32_LENGTH);
            goodValue = (decodeInt(data, 1) == TLV_HEADER_PND32_SMS);
            goodCrc = (decodeInt(fourLastBytes) == crc);
            if (goodTag && goodLength && goodValue && goodCrc)
            {
                // Moves the data start past the four header characters just read, so only the
                // payload stays visible.
                data.setDataStart();
                senderIsPnd32 = true;
            }
            else
            {
                // Header or CRC mismatch: the trailer is restored so the buffer goes up unchanged.
                this.resetPositionInData(data, fourLastBytes);
            }
        }
        catch (final Exception e)
        {
            logEvent(e);
            log(4, functionName, "Exception while reading TLV Header (not sent by Pnd32)");
            this.resetPositionInData(data, fourLastBytes);
            return senderIsPnd32;
        }
        finally
        {
            data.passUp();
            exitFunction(functionName);
        }
        return senderIsPnd32;
    }

    /**
     * Returns the four trailer characters and sets the data end at their start, which hides them
     * from the visible data; the caller must put them back if the buffer is not from Pnd32.
     */
    private String extractCrc(final ProtocolBuffer data) throws Exception
    {
        gotoCrcPosition(data);
        String fourLastBytesRead = data.readStringN(CRC_SIZE);

        gotoCrcPosition(data);
        data.setDataEnd();
        data.passUp();
        return fourLastBytesRead;
    }

    private void gotoCrcPosition(final ProtocolBuffer data)
    {
        data.setPos(data.getSize() - CRC_SIZE);
    }

    /**
     * Reads i characters from the current position and parses them as hex; e.g. "01" gives 1.
     */
    private int decodeInt(final ProtocolBuffer data, final int i)
    {
        return decodeInt(data.readStringN(i));
    }

    /**
     * Prefixing 0x makes Integer.decode read the text as hex; non-hex text throws
     * NumberFormatException.
     */
    private int decodeInt(final String string)
    {
        return Integer.decode("0x" + string);
    }

    /**
     * Undoes the trimming done by extractCrc: the data start goes back to 0, the saved trailer is
     * appended again, and the data end is set at the new buffer size.
     */
    private void resetPositionInData(final ProtocolBuffer data, final String fourLastBytes)
    {
        data.setPos(0);
        data.setDataStart();
        data.append(fourLastBytes);
        data.setPos(data.getSize());
        data.setDataEnd();
    }
}
