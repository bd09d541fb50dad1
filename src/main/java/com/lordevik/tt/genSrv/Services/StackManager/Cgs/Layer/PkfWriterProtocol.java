/*
 * When the transform property is on, prepends a TLV header to each upward frame. The header holds
 * the payload size, a reception time and, from the session's connection info, the network type and
 * the local and remote addresses, all preceded by a 4-byte header size. notifyConnection and
 * requestConnection store the connection info per session, and upData needs it: data for a session
 * without it is dropped. Downward data passes through untouched, and terminate and
 * end-of-connection close the session in the context before propagating.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

/**
 * Store infos on network and conditionnal transform the raw data into
 * a Packet Frame.
 *
 * @see ProtocolConnectionInfo
 * @see PkfProtocolConst
 */
public class PkfWriterProtocol extends CgsAbstractProtocolLayer
{
    private static final String TRANSFORM = "transform";

    /**
     * Reads the transform flag, which defaults to true; an invalid value also leaves it true.
     */
    public void init() throws Exception
    {
        final String methodName = "init";
        enterFunction(methodName);

        try
        {
            super.init();
            mTransform = getPropertyReader().getAsBoolean(TRANSFORM, true);
        }
        catch (InvalidPropertyException e)
        {
            log(16, methodName, "invalid 'Transform' property");
            mTransform = true;
        }

        if (mTransform)
            log(8, methodName, "transform activated");
        else
            log(8, methodName, "transform desactivated");

        exitFunction(methodName);
    }

    public void end()
    {
        final String methodName = "end";

        enterFunction(methodName);

        try
        {
            super.end();
        }
        finally
        {
            exitFunction(methodName);
        }
    }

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
     * Writes the value, then the length, then the type. Because each header write lands in front
     * of the last, the frame reads type, length, value, which is how PkfReaderProtocol parses it.
     * The date goes in as 8 bytes of milliseconds since the epoch.
     */
    private void addDateValue(ProtocolBuffer data, short type, Calendar value)
    {
        data.writeHeaderInt64(value.getTime().getTime());
        data.writeHeaderUInt16(8);
        data.writeHeaderInt16(type);
    }

    /**
     * The length field is the string's char count, for example 7 for a 7-character address.
     */
    private void addStringValue(ProtocolBuffer data, short type, String value)
    {
        data.writeHeaderString(value);
        data.writeHeaderUInt16(value.length());
        data.writeHeaderInt16(type);
    }

    /**
     * Always declares a 4-byte value.
     */
    private void addIntegerValue(ProtocolBuffer data, short type, int value)
    {
        data.writeHeaderInt32(value);
        data.writeHeaderUInt16(4);
        data.writeHeaderInt16(type);
    }

    /**
     * Without transform the buffer is passed up unchanged; with it, the header is built first. In
     * both cases an empty payload is not passed up.
     */
    public void upData(ProtocolSession session, ProtocolBuffer data)
    {
        final String methodName = "upData";
        enterFunction(methodName, session);
        debugData(8, methodName, session, data);

        try
        {
            // Set by notifyConnection or requestConnection; a session that went through neither is
            // treated as unknown.
            ProtocolConnectionInfo info = (ProtocolConnectionInfo) getLayerSessionData(session);

            if (null == info)
            {
                log(32, methodName, session, "unknown session");
                return;
            }

            Calendar receptDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

            // The payload is measured from position 0 before any header is written, so DATA_SIZE
            // is the raw frame length; for example, a 10-byte frame gives an entry of type 7,
            // length 4, value 10. Because entries are prepended in the order written, on the wire
            // they run remote address, local address, network type, date, size.
            if (mTransform)
            {
                // set buffer position at 0
                data.setPos(0);

                // add data size
                addIntegerValue(data, PkfProtocolConst.DATA_SIZE, data.countRemaining());

                // add reception date
                addDateValue(data, PkfProtocolConst.RECPT_DATE, receptDate);

                // Without a map, only the size and date entries are written.
                Map<?,?> map = info.getMap();

                if (null != map)
                {
                    CgsNetworkType type = CgsUtilities.getNetworkTypeFromMap(map);

                    if (null != type)
                    {
                        addStringValue(data,
                                       PkfProtocolConst.NETWORK_TYPE, type
                                               .toString());
                    }
                    else
                    {
                        log(16, methodName, session, "unknown network type");
                    }

                    CgsAddress adr = CgsUtilities.getLocalAddressFromMap(info.getMap());

                    if (null != adr)
                    {
                        String str = adr.getAddressAsString();
                        // A null or empty address string adds no entry.
                        if (null != str && str.length() > 0)
                            addStringValue(data, PkfProtocolConst.LNA, str);
                    }
                    else
                    {
                        log(8, methodName, session, "no local network address");
                    }

                    adr = CgsUtilities.getRemoteAddressFromMap(info.getMap());

                    if (null != adr)
                    {
                        String str = adr.getAddressAsString();
                        if (null != str && str.length() > 0)
                            addStringValue(data, PkfProtocolConst.RNA, str);
                    }
                    else
                    {
                        log(8, methodName, session, "no remote network address");
                    }
                }
                else
                {
                    log(16, methodName, session, "connection informations is null");
                }

                // add header length
                data.writeHeaderUInt32(data.getPos());
                data.setPos(0);

                data.setDataStart();
                data.passUp();
            }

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

    /**
     * The session's context entry is closed before the upper layer hears of the end.
     */
    public void notifyEndOfConnection(ProtocolSession session)
    {
        final String methodName = "notifyEndOfConnection";
        enterFunction(methodName, session);

        try
        {
            getContext().closeSession(session);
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
            // Without info the session is neither recorded nor passed up, so later upData for it
            // is dropped.
            if (info == null)
            {
                log(32, methodName, session, "connectionInfo is null");
                return;
            }
            setLayerSessionData(session, info);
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

    /**
     * Closes the context session before asking the lower layer to terminate.
     */
    public void terminateConnection(ProtocolSession session) throws ProtocolException
    {
        final String methodName = "terminateConnection";
        enterFunction(methodName, session);

        try
        {
            getContext().closeSession(session);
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
            // Unlike notifyConnection, a null info here is still stored and passed down; only a
            // log marks it.
            if (info == null) log(16, methodName, session, "connectionInfo is null");
            setLayerSessionData(session, info);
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

    /**
     * Set in init; decides whether upData adds the header.
     */
    private boolean mTransform;

}
