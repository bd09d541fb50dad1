/*
 * Normalises an object received from a unit so the rest of the code sees plain bytes and a plain
 * type id. If the type id ends in "-zip" or "-z", the constructor unpacks the data with the
 * matching zip or gzip helper. It then strips the suffix and builds a new Object_t from the
 * result. Otherwise it keeps the received object as it is. getMatcher, createMessage_t and
 * toString all read the stored object, so dispatch always sees the type id without the suffix.
 */
package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.StreamGZipper;
import com.lordevik.tt.genSrv.Components.Utilities.StreamZipper;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * APDU zapper for objects from the Unit. The unit may zip the file or object before sending it
 * to the simulator, so the body of this class examines the type id and deflates it if necessary.
 * 
 */
public class F7ObjIncomingApdu
                extends PkgAPDU
                implements IF7IncomingApdu
{
    private static final long serialVersionUID = -846783534285302336L;
    // ----------------------------------------------------------------------------------------
    // CLASS FIELDS
    // ----------------------------------------------------------------------------------------
    // None.

    // ========================================================================================
    // PUBLIC STATIC FINAL VALUES
    // ========================================================================================
    // None.

    // ========================================================================================
    // PROTECTED FINAL / STATIC FIELDS
    // ========================================================================================
    // None.

    // ========================================================================================
    // PRIVATE FINAL / STATIC FIELDS
    // ========================================================================================
    private static final String ZIP_SUFFIX = "-zip";
    /**
     * Neither suffix is an ending of the other: "-zip" ends in "p", not "-z". So at most one of
     * the two tests below can be true for a given type id.
     */
    private static final String GZIP_SUFFIX = "-z";

    // ----------------------------------------------------------------------------------------
    // INSTANCE FIELDS
    // ----------------------------------------------------------------------------------------

    Object_t m_object;

    // ========================================================================================
    // CONSTRUCTORS
    // ========================================================================================

    /**
     * Create a new instance
     * 
     * @param inObject
     *            the received object, possibly zipped
     */
    public F7ObjIncomingApdu(final Object_t inObject)
    {
        // The type id must be non-null; endsWith is called on it with no guard.
        final String typeId = inObject.type_id;
        if (typeId.endsWith(ZIP_SUFFIX) || typeId.endsWith(GZIP_SUFFIX))
        {
            // This is zipped - unpack it and strip the suffix from the type id
            final ByteArrayInputStream is = new ByteArrayInputStream(inObject.data);
            // This buffer holds whatever the unpacker writes, and it becomes the new object's
            // data.
            final ByteArrayOutputStream os = new ByteArrayOutputStream();
            final String newTypeId;
            // For "Status-zip" (10 characters), dropping the 4-character suffix gives substring(0,
            // 6) = "Status".
            if (typeId.endsWith(ZIP_SUFFIX))
            {
                newTypeId = typeId.substring(0, typeId.length() - ZIP_SUFFIX.length());
                try
                {
                    // Any exception from unzipping is logged and passed on here, not rethrown.
                    // Construction then goes on, and the object is built from whatever bytes
                    // reached the buffer before the failure, possibly none.
                    StreamZipper.unZip(is, os);
                } catch (final Exception exc)
                {
                    // The message includes the received object itself, so it shows its toString,
                    // not the stripped id.
                    ApplicationContext.debug(3L,
                                             "F7ObjIncomingApdu : Impossible to unzip "
                                                         + inObject);
                    ApplicationContext.handleException(exc);
                }
            } else
            {
                // For "Status-z" (8 characters), dropping the 2-character suffix gives
                // substring(0, 6) = "Status".
                newTypeId = typeId.substring(0, typeId.length() - GZIP_SUFFIX.length());
                try
                {
                    // Only IOException is caught on this path. A runtime exception from the gzip
                    // helper propagates out of the constructor, and no APDU is created.
                    StreamGZipper.gUnZip(is, os);
                } catch (final IOException exc)
                {
                    ApplicationContext.debug(3L,
                                             "F7ObjIncomingApdu : Impossible to gunzip "
                                                         + inObject);
                    ApplicationContext.handleException(exc);
                }
            }
            // The received object is left unchanged; a new Object_t carries the stripped id and
            // the unpacked bytes.
            m_object = new Object_t(newTypeId, os.toByteArray());
        } else
        {
            // The received instance is stored as is, so later changes to it are seen through this
            // APDU.
            m_object = inObject;
        }
    }

    public Object_t getObj()
    {
        return m_object;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7IncomingApdu#getMatcher()
     */
    @Override
    public String getMatcher()
    {
        // This returns the stored type id with any compression suffix already removed, e.g.
        // "Status" for data received as "Status-z".
        return m_object.type_id;
    }

    @Override
    public Message_t createMessage_t()
    {
        final Message_t msg = new Message_t();
        msg.obj(m_object);
        return msg;
    }

    @Override
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        sb.append("IDL id: ");
        sb.append(m_object.type_id);
        sb.append("\n");
        sb.append(DebugUtilities.toAsciiHexString(m_object.data, 16));
        return sb.toString();
    }
}
