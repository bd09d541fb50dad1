/*
 * Multiplexes many upper sessions over one lower session. Each upper session gets a 32-bit id
 * whose top byte is the configured layer id. Open, close and data frames carry that id plus a
 * one-byte operation code, and upData routes incoming frames to upper sessions by that id,
 * creating them as open frames arrive. Two synchronized maps, id-to-session and session-to-id, are
 * kept in step by requestConnection, terminateConnection, upData and notifyEndOfConnection.
 * notifyConnection must supply the lower session before anything can be sent, and the end of that
 * session closes every upper session and clears it.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MuxDemuxProtocol extends CgsAbstractProtocolLayer
{
    /**
     * Builds an id from the layer id in the top byte and the low 24 bits of the counter below it;
     * for example, layer id 3 and counter 5 give 0x03000005. The mask makes the low part wrap to
     * zero after 0xffffff, so ids repeat from then on. The method is synchronized, so two callers
     * never read the same counter value.
     */
    synchronized private Integer getNextId()
    {
        Integer r = new Integer((mLayerId << 24) + (mNextId & 0x00ffffff));
        mNextId++;
        return r;
    }

    /**
     * Reads the required layerId property; a missing or invalid value becomes an
     * IllegalArgumentException, so the layer fails to initialise.
     */
    public void init() throws Exception
    {
        final String methodName = "init";
        enterFunction(methodName);

        try
        {
            mLayerId = getPropertyReader().getAsInteger(Key.LAYER_ID, 0);
            log(4, methodName, "layer id: " + mLayerId);
        }
        catch (InvalidPropertyException e)
        {
            log(32, methodName, "No Layer Id");
            throw new IllegalArgumentException("Layer Id not specified");
        }
        finally
        {
            exitFunction(methodName);
        }
    }

    /**
     * Wraps an upper session's payload in a data frame and sends it on the lower session. If there
     * is no lower session, or the session has no id, the frame is dropped with a log rather than
     * an exception. The lock stops concurrent callers from interleaving their header writes and
     * sends.
     */
    public void downData(ProtocolSession session, ProtocolBuffer data) throws ProtocolException
    {
        synchronized (mDownDataLock)
        {
            final String methodName = "downData";
            enterFunction(methodName, session);
            debugData(8, methodName, session, data);

            try
            {
                // Read once into a local so that a concurrent notifyEndOfConnection clearing the
                // field cannot make it null between the check and the send.
                ProtocolSession lower = mLowerSession;
                if (null == lower)
                {
                    log(16, methodName, session, "no lower session");
                    return;
                }

                // check sessionID
                Integer id = mSessionToId.get(session);
                if (null == id)
                {
                    log(32, methodName, session, "unknown session");
                    return;
                }

                // add header
                data.writeHeaderByte(OperationCode.data);
                data.writeHeaderInt32(id.intValue());

                // set header
                data.setDataStart();
                data.setDataEnd();
                data.passDown();

                // pass down
                log(8, methodName, lower, session, "passDown data:\n" + data.toAsciiHexString(16, 160));
                passDownData(lower, data);

                log(2, methodName, lower, session, "sent");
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

    /**
     * Every incoming frame starts with a 4-byte session id followed by a one-byte operation code.
     * An open creates and maps a new upper session, a close ends and unmaps one, and data goes to
     * the mapped session; unknown codes and ids are only logged.
     */
    public void upData(ProtocolSession session, ProtocolBuffer data)
    {
        final String methodName = "upData";
        enterFunction(methodName, session);
        debugData(8, methodName, session, data);

        try
        {
            Integer id = data.readInt32();
            byte code = data.readByte();

            if (code == OperationCode.open)
            {
                // reject the connection when the remote layer id equals the local one
                if (((id.intValue() >> 24) & 0x000000ff) == (mLayerId & 0x000000ff))
                {
                    log(32, methodName, session, "remote layer has same layerID, rejecting connection");
                    return;
                }

                // check frame
                if (5 != data.getSize())
                {
                    log(32, methodName, session, "connection request: frame malformed");
                }

                // create upper level session
                ProtocolSession upper = createSession();
                log(8, methodName, session, upper, "a new upper session is created");

                // maps current connection id to connection session
                mIdToSession.put(id, upper);
                mSessionToId.put(upper, id);

                // pass up connection
                log(8, methodName, session, upper, "demultiplexing connection(" + id + ")");
                // No connection info is passed up with a demultiplexed connection.
                passUpConnection(upper, null);
            }
            else if (code == OperationCode.close)
            {
                // check frame
                if (5 != data.getSize())
                {
                    log(32, methodName, session, "close connection request: frame malformed");
                }

                // forget session
                ProtocolSession upper = mIdToSession.get(id);
                log(8, methodName, session, upper, "demultiplexing disconnection(" + id + ")");
                if (null == upper)
                {
                    log(16, methodName, session, "unknown session to close");
                }
                else
                {
                    // The upper layer is told of the end before the mappings are removed.
                    passUpEndOfConnection(upper);
                    mIdToSession.remove(id);
                    mSessionToId.remove(upper);
                }
            }
            else if (code == OperationCode.data)
            {
                // set data start
                data.setDataStart();
                data.passUp();
                if (0 == data.countRemaining())
                {
                    log(4, methodName, session, "no data");
                    return;
                }

                // passUp data
                log(8, methodName, session, "demultiplexing data(" + id + ")");
                ProtocolSession upper = mIdToSession.get(id);
                if (null != upper)
                {
                    log(8, methodName, session, upper, "passUp data:\n" + data.toAsciiHexString(16, 160));
                    passUpData(upper, data);
                }
                else
                {
                    log(16, methodName, session, "got data for an unknown session");
                }
            }
            else
            {
                log(32, methodName, session, "bad operation code " + code);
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
     * Handles the end only of the current lower session. Every upper session is told its
     * connection ended, and both maps are emptied even when passing up fails for one of them. The
     * lower session is then forgotten so that a new one can be accepted.
     */
    public void notifyEndOfConnection(ProtocolSession session)
    {
        final String methodName = "notifyEndOfConnection";
        enterFunction(methodName, session);

        try
        {
            if (session != mLowerSession)
            {
                log(32, methodName, session, "ending an unknown lower session");
                return;
            }
            log(8, methodName, session, "lower session closed");

            // notify all upper layers
            synchronized (mSessionToId)
            {
                Iterator<ProtocolSession> i = mSessionToId.keySet().iterator();
                while (i.hasNext())
                {
                    ProtocolSession upper = i.next();
                    try
                    {
                        log(8, methodName, session, "closing(" + upper + ")");
                        passUpEndOfConnection(upper);
                    }
                    catch (StackTopologyException e)
                    {
                        log(16, methodName, session, e);
                    }
                    // The id is looked up before i.remove() drops the entry that holds it.
                    mIdToSession.remove(mSessionToId.get(upper));
                    i.remove();
                }
            }

            // forget lower session
            mLowerSession = null;
        }
        finally
        {
            exitFunction(methodName, session);
        }
    }

    /**
     * Only the first lower session is kept; later ones are ignored until notifyEndOfConnection
     * clears the field.
     */
    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo info)
    {
        final String methodName = "notifyConnection";
        enterFunction(methodName, session);

        try
        {
            if (null != mLowerSession)
            {
                log(32, methodName, session, "already have a lower session, ignoring new one");
                return;
            }
            mLowerSession = session;
        }
        finally
        {
            exitFunction(methodName, session);
        }
    }

    /**
     * Forgets the upper session's mappings and sends a header-only close frame carrying its id on
     * the lower session. An unknown session or a missing lower session ends the call quietly.
     */
    public void terminateConnection(ProtocolSession session) throws ProtocolException
    {
        final String methodName = "terminateConnection";
        enterFunction(methodName, session);

        try
        {
            // check lower session
            ProtocolSession lower = mLowerSession;
            if (null == lower)
            {
                log(16, methodName, session, "no lower session");
                return;
            }

            // check session ID
            Integer id = mSessionToId.get(session);
            if (null == id)
            {
                log(16, methodName, session, "unknown session");
                return;
            }

            // no more session
            mIdToSession.remove(id);
            mSessionToId.remove(session);

            // create buffer for close PDU
            ProtocolBuffer data = getBuffer();
            data.initDown(null);

            // add header
            data.writeHeaderByte(OperationCode.close);
            data.writeHeaderInt32(id.intValue());

            // pass down
            log(8, methodName, lower, session, "passDown data:\n" + data.toAsciiHexString(16, 160));
            passDownData(lower, data);

            log(2, methodName, lower, session, "sent");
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
     * Allocates a fresh id, maps it to the upper session and sends an open frame with that id. The
     * mappings are in place before the frame goes down, so replies for the id can be routed. A
     * topology failure is logged and handed to throwProtocolException.
     */
    public void requestConnection(ProtocolSession upper, ProtocolConnectionInfo info) throws ProtocolException
    {
        final String methodName = "requestConnection";
        enterFunction(methodName, upper);

        try
        {
            // check lower session
            ProtocolSession lower = mLowerSession;
            if (null == lower)
            {
                log(16, methodName, upper, "no lower session");
                // A missing lower session is reported through throwProtocolException.
                throwProtocolException(upper, "no lower session");
            }

            // create session id
            Integer id = getNextId();

            // maps current session id to upper session
            mIdToSession.put(id, upper);
            mSessionToId.put(upper, id);

            // create the open connection request buffer
            ProtocolBuffer data = getBuffer();

            data.initDown(null);

            // add header id and operation code
            data.writeHeaderByte(OperationCode.open);
            data.writeHeaderInt32(id.intValue());

            // pass down
            log(8, methodName, lower, upper, "passDown data:\n" + data.toAsciiHexString(16, 160));
            passDownData(lower, data);

            log(2, methodName, lower, upper, "sent");
        }
        catch (StackTopologyException e)
        {
            log(16, methodName, upper, e);
            throwProtocolException(upper, e);
        }
        finally
        {
            exitFunction(methodName, upper);
        }
    }

    /**
     * Counts the ids currently mapped, which is the number of open upper sessions.
     */
    public int getActiveSessionCount()
    {
        return mIdToSession.size();
    }

    /**
     * counter used to build the session ids
     */
    private int mNextId = 0;

    /**
     * Only its low byte survives the shift in getNextId, and only the low byte is used in the
     * open-frame comparison.
     */
    private int mLayerId = 0;

    /**
     * Maps id to upper session and is used to route incoming frames; it is kept as the inverse of
     * mSessionToId.
     */
    private final Map<Integer, ProtocolSession> mIdToSession = Collections
            .<Integer, ProtocolSession>synchronizedMap(new HashMap<Integer, ProtocolSession>());

    /**
     * Maps upper session to id; it stamps outgoing frames and lists the sessions to close when the
     * lower session ends.
     */
    private final Map<ProtocolSession, Integer> mSessionToId = Collections
            .<ProtocolSession, Integer>synchronizedMap(new HashMap<ProtocolSession, Integer>());

    /**
     * The single lower session that all frames travel on; it is null until notifyConnection and
     * again after notifyEndOfConnection.
     */
    private ProtocolSession mLowerSession = null;

    /**
     * Serialises downData only; the other methods do not take this lock.
     */
    private final Object mDownDataLock = new Object();

    /**
     * properties interface
     */
    interface Key
    {
        String LAYER_ID = "layerId";
    }

    /**
     * operation codes interface
     */
    public interface OperationCode
    {
        /**
         * Sent by requestConnection; upData answers it by creating an upper session.
         */
        byte open = 1;

        /**
         * Sent by terminateConnection; upData answers it by ending and unmapping the session.
         */
        byte close = 2;

        /**
         * Carries a payload after the header, in both directions.
         */
        byte data = 3;
    }
}
