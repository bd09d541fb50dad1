/*
 * Bridges a mapper and its IDL helper class, which it reaches only through reflection. The
 * constructor loads the helper by name and takes its static id, read and write methods. Incoming
 * APDUs flow from their payload bytes through the helper's read into the mapper's toObjects.
 * Outgoing objects flow through the mapper's toIdlEntities and the helper's write into bytes,
 * which are wrapped in an ObjectTimed_t inside an F7ObjOutgoingApdu. Call implInit before encoding
 * or decoding, so the codec is registered for the IDL id and the mapper's object class.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRByteArrayOutputStream;
import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRInputStream;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.IRealIdlId;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.AbstractCodec;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ApduMatcher;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7EncodingVersionMatcher;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjOutgoingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_t;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Codec of one IDL type of the new architecture: the objects received (F7ObjIncomingApdu whose
 * type id is the IDL id) are CDR-decoded with the IDL helper and mapped to objects by the mapper;
 * the objects to send are mapped to the IDL entity and CDR-encoded into F7ObjOutgoingApdu.
 */
public class NewArchCodec extends AbstractCodec
{
    private final IMapper m_mapper;

    /**
     * Passed with the IDL id to the F7ApduMatcher that implInit registers.
     */
    private final IRealIdlId m_realIdlId;

    /**
     * Taken from the helper's id(); it serves as the codec's name, as the APDU match key, and as
     * the type_id of every outgoing ObjectTimed_t.
     */
    private final String m_idlId;

    /**
     * Static read(InputStream) of the helper; it is invoked with a null target.
     */
    private final Method m_read;

    /**
     * Static write(OutputStream, entity) of the helper; it is found by scanning because the entity
     * parameter type is only known at run time.
     */
    private final Method m_write;

    public NewArchCodec(IMapper mapper, ClassLoader classLoader, IRealIdlId realIdlId) throws Exception
    {
        m_mapper = mapper;
        m_realIdlId = realIdlId;
        // Uses the given loader when there is one, so helpers outside this class's loader can be
        // found; otherwise Class.forName falls back to this class's loader.
        Class<?> helper = classLoader != null ? classLoader.loadClass(mapper.getHelperName())
                : Class.forName(mapper.getHelperName());
        m_idlId = (String) helper.getMethod("id").invoke(null);
        m_read = helper.getMethod("read", org.omg.CORBA.portable.InputStream.class);
        Method write = null;
        for (Method m : helper.getMethods())
        {
            // Matches by name, arity and first parameter type; when several methods match, the
            // last one seen is kept.
            if (m.getName().equals("write") && m.getParameterTypes().length == 2
                    && m.getParameterTypes()[0] == org.omg.CORBA.portable.OutputStream.class)
            {
                write = m;
            }
        }
        m_write = write;
        setName(m_idlId);
    }

    public String getIdlId()
    {
        return m_idlId;
    }

    public IMapper getMapper()
    {
        return m_mapper;
    }

    @Override
    protected void implInit(PropertyReader propRdr) throws Exception
    {
        registerCodecForAPDU(new F7ApduMatcher(m_idlId, m_realIdlId));
        registerCodecForObject(m_mapper.getPkgObjectClass(), new F7EncodingVersionMatcher());
    }

    /** @return the IDL entity CDR-encoded in data */
    public Object toIdlEntity(byte[] data) throws Exception
    {
        return invoke(m_read, new CDRInputStream(data));
    }

    /** @return the objects CDR-encoded in data */
    @SuppressWarnings("unchecked")
    public Collection<? extends PkgObject> toObjects(byte[] data, IDeviceId deviceId) throws Exception
    {
        // Decodes the bytes with the helper's read, then lets the mapper turn the entity into
        // objects; the cast is unchecked, so a mapper that returns other types fails only when the
        // elements are used.
        return (Collection<? extends PkgObject>) m_mapper.toObjects(toIdlEntity(data), deviceId);
    }

    /** @return the CDR encoding of the object, or null when the mapper has nothing to send */
    public byte[] toBytes(ITDObject obj, IDeviceId deviceId) throws Exception
    {
        // A null here means the mapper has nothing to send, so no bytes are produced and toAPDUs
        // skips the object.
        Object idlEntity = m_mapper.toIdlEntities(obj, deviceId);
        if (idlEntity == null)
        {
            return null;
        }
        CDRByteArrayOutputStream os = new CDRByteArrayOutputStream();
        invoke(m_write, os, idlEntity);
        return os.toByteArray();
    }

    public Collection toObjects(IAPDU apdu, IDeviceId deviceId) throws Exception
    {
        // Decodes the data field of the received ObjectTimed_t-style object; an APDU of any other
        // class throws ClassCastException.
        return toObjects(((F7ObjIncomingApdu) apdu).getObj().data, deviceId);
    }

    public Collection toAPDUs(Collection colObjs, IDeviceId deviceId) throws Exception
    {
        Collection<IAPDU> apdus = new ArrayList<IAPDU>();
        for (Object obj : colObjs)
        {
            ITDObject itdObject = (ITDObject) obj;
            byte[] data = toBytes(itdObject, deviceId);
            if (data == null)
            {
                continue;
            }
            // Converts milliseconds to whole seconds and truncates to int; for example,
            // 1700000000500 ms becomes 1700000000. A null date gives 0.
            Timestamp validDate = m_mapper.getValidDate(itdObject);
            int startDate = validDate == null ? 0 : (int) (validDate.getTime() / 1000);
            // Read right after toBytes, because the mapper reports the codes sent by its last
            // toIdlEntities call; the codes are copied so the APDU does not depend on the mapper's
            // collection.
            Collection<Integer> sentCodes = m_mapper.getSentConfigCodes();
            apdus.add(new F7ObjOutgoingApdu(new ObjectTimed_t(startDate, m_idlId, data),
                    sentCodes == null ? new ArrayList<Integer>() : new ArrayList<Integer>(sentCodes),
                    m_mapper.getConfigSubsetId(itdObject), deviceId));
        }
        return apdus;
    }

    private static Object invoke(Method m, Object... args) throws Exception
    {
        try
        {
            // The target is null because read, write and id are static helper methods.
            return m.invoke(null, args);
        }
        catch (InvocationTargetException e)
        {
            // Unwraps the helper's own exception, for example a BAD_PARAM from Status_e.from_int,
            // so callers see it directly; a non-Exception cause such as an Error leaves the
            // wrapper to be rethrown.
            if (e.getCause() instanceof Exception)
            {
                throw (Exception) e.getCause();
            }
            throw e;
        }
    }

    @Override
    public String toString()
    {
        return "NewArchCodec " + m_idlId + " (" + m_mapper.getClass().getName() + ")";
    }
}
