/*
 * Parses the TLV header that PkfWriterProtocol puts in front of upward data, copies its values
 * into buffer data properties, checks the announced payload size and passes the rest up. The
 * header is a 4-byte size followed by entries made of a 2-byte type, a 2-byte length and the
 * value. A malformed header drops the frame with a log. Downward data and connection events are
 * passed through unchanged.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Retrieve values from the Packet Framing Method.
 *
 * Only TLV types 1, 3, 5, 6 and 7 are understood, other types are skipped
 */
public class PkfReaderProtocol extends CgsAbstractProtocolLayer
{

    /**
     * Downward data gets no header and is forwarded as is.
     */
    public void downData(ProtocolSession session, ProtocolBuffer data) throws ProtocolException
    {
        final String methodName = "downData";
        enterFunction(methodName, session);
        debugData(8, methodName, session, data);

        try
        {
            passDownData(session, data);
        }
        catch (StackTopologyException e)
        {
            log(16, methodName, session, e);
        }
        finally
        {
            exitFunction(methodName, session);
        }
    }

    /**
     * Reads an unsigned value of the TLV's declared width. Any width other than 1, 2 or 4 throws a
     * RuntimeException, which upData does not catch.
     */
    private long getUNumber(ProtocolBuffer data, int lenght)
    {
        switch (lenght)
        {
        case 1:
            return data.readUByte();

        case 2:
            return data.readUInt16();

        case 4:
            return data.readUInt32();

        default:
            throw new RuntimeException("Not supported");
        }
    }

    /**
     * Works like getUNumber but also accepts 8 bytes, read as a signed 64-bit value.
     */
    private long getNumber(ProtocolBuffer data, int lenght)
    {
        switch (lenght)
        {
        case 1:
            return data.readUByte();

        case 2:
            return data.readUInt16();

        case 4:
            return data.readUInt32();

        case 8:
            return data.readInt64();

        default:
            throw new RuntimeException("Not supported");
        }
    }

    public void upData(ProtocolSession session, ProtocolBuffer data)
    {
        final String methodName = "upData";
        enterFunction(methodName, session);
        debugData(8, methodName, session, data);

        try
        {
            // Parsing always restarts from the first byte, whatever position earlier layers left
            // behind.
            data.setPos(0);
            if (data.countRemaining() == 0) { return; }

            long dataSize = -1;

            long headerSize = data.readUInt32();

            // The size is compared with what remains after the size field itself, so the size
            // counts only TLV bytes.
            if (headerSize > data.countRemaining())
            {
                log(32, methodName, session, "header size " + headerSize
                        + " exceeds the frame size, frame droped");
                return;
            }

            // Absolute end position of the header; for example, a size of 8 read at position 4
            // gives 12, and the loop stops there.
            long current = data.getPos() + headerSize;

            while (((current) - data.getPos()) > 0)
            {
                int type = data.readInt16();
                int lenght = data.readInt16();
                // readInt16 is signed, so a length of 0x8000 or more reads as negative and drops
                // the frame; so does a length that reaches past the header end.
                if ((lenght < 0) || ((current - data.getPos() - lenght) < 0))
                {
                    log(32, methodName, session, "TLV corrupted: " + "the current value length " + lenght
                            + " (" + Integer.toHexString(lenght) + ") overflow "
                            + "the header size for the type " + Integer.toHexString(type) + ", frame droped");
                    return;
                }

                switch (type)
                {
                case PkfProtocolConst.RNA:
                    String tmp = data.readStringN(lenght);
                    data.setDataProperty("RemoteNetworkAddress", tmp);
                    log(8, methodName, session, "got remote network address " + "(length: " + lenght
                            + " value: " + tmp + ")");
                    break;

                case PkfProtocolConst.LNA:
                    tmp = data.readStringN(lenght);
                    data.setDataProperty("LocalNetworkAddress", tmp);
                    log(8, methodName, session, "got local network address " + "(length: " + lenght
                            + " value: " + tmp + ")");
                    break;

                case PkfProtocolConst.NETWORK_TYPE:
                    tmp = data.readStringN(lenght);
                    data.setDataProperty("NETWORK_TYPE", tmp);
                    log(8, methodName, session, "got network type " + "(length: " + lenght + " value: "
                            + tmp + ")");
                    break;

                // The value is taken as seconds and multiplied by 1000 to give milliseconds since
                // the epoch, set on a GMT calendar.
                case PkfProtocolConst.RECPT_DATE:
                    long timestamp = getNumber(data, lenght);
                    Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
                    date.setTime(new Date(timestamp * 1000));
                    data.setDataProperty("RECPT_DATE", date);
                    log(8, methodName, session, "got time stamp " + "(length: " + lenght + " value: "
                            + date.toString() + ")");
                    break;

                // Kept only in a local for the size check after the loop.
                case PkfProtocolConst.DATA_SIZE:
                    dataSize = getUNumber(data, lenght);
                    log(8, methodName, session, "got data size (" + dataSize + ")");
                    break;

                // RPORT and LPORT also land here and are skipped.
                default:
                    log(16, methodName, session, "unknown type " + "(" + type
                            + ") in TLV, skiping");
                    data.movePos(lenght);
                    break;
                } // end switch
            } // end loop

            // Check size
            if ((-1 != dataSize) && (dataSize != data.countRemaining()))
            {
                log(32, methodName, session, "bad data size, frame droped");
                return;
            }

            // passUp data
            data.setDataStart();
            data.passUp();

            if (0 == data.countRemaining())
            {
                log(4, methodName, session, "no data");
            }
            else
            {
                log(8, methodName, session, "passUp data:\n" + data.toAsciiHexString(16, 160));
                passUpData(session, data);
            }
        }
        catch (StackTopologyException e)
        {
            log(16, methodName, session, e);
        }
        finally
        {
            exitFunction(methodName, session);
        }
    }

    public void notifyEndOfConnection(ProtocolSession session)
    {
        final String methodName = "notifyEndOfConnection";
        enterFunction(methodName, session);

        try
        {
            passUpEndOfConnection(session);
        }
        catch (StackTopologyException e)
        {
            log(16, methodName, session, e);
        }
        finally
        {
            exitFunction(methodName, session);
        }
    }

    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo info)
    {
        final String methodName = "notifyConnection";
        enterFunction(methodName, session);

        try
        {
            passUpConnection(session, info);
        }
        catch (StackTopologyException e)
        {
            log(16, methodName, session, e);
        }
        finally
        {
            exitFunction(methodName, session);
        }
    }

    public void terminateConnection(ProtocolSession session) throws ProtocolException
    {
        final String methodName = "terminateConnection";
        enterFunction(methodName, session);

        try
        {
            passDownTerminateRequest(session);
        }
        catch (StackTopologyException e)
        {
            log(16, methodName, session, e);
        }
        finally
        {
            exitFunction(methodName, session);
        }
    }

    public void requestConnection(ProtocolSession session, ProtocolConnectionInfo info)
            throws ProtocolException
    {
        final String methodName = "requestConnection";
        enterFunction(methodName, session);

        try
        {
            passDownConnectionRequest(session, info);
        }
        catch (StackTopologyException e)
        {
            log(16, methodName, session, e);
        }
        finally
        {
            exitFunction(methodName, session);
        }
    }

}
