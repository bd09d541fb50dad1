/*
 * Binds an IDL type name to its generated helper by reflection and runs the helper's static
 * methods on the CDR streams. read decodes a byte array through CdrInputStream, and write encodes
 * a value through CdrOutputStream and returns its bytes. The class is looked up and its methods
 * are found again for each instance, and the translators create one per call.
 */
package com.lordevik.tt.cmmtool.translator;

import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the static read and write methods of the IDL helper class of an IDL type: the helper of
 * a.b.X_t is a.b.X_tHelper.
 */
class IdlHelper
{
    private final Method m_read;
    private final Method m_write;

    IdlHelper(String idlObjectName) throws InvalidDataException
    {
        Method read = null;
        Method write = null;
        try {
            Method[] methods = Class.forName(idlObjectName + "Helper").getMethods();
            for (int i = 0; i < methods.length; i++) {
                // Methods are picked by name and parameter count alone: read takes the input
                // stream, and write takes the output stream and the value.
                if (methods[i].getName().equals("read") && methods[i].getParameterTypes().length == 1) {
                    read = methods[i];
                } else if (methods[i].getName().equals("write")
                    && methods[i].getParameterTypes().length == 2) {
                    write = methods[i];
                }
            }
        } catch (ClassNotFoundException e) {
            throw new InvalidDataException("no IDL helper for " + idlObjectName, e);
        }
        if (read == null || write == null) {
            throw new InvalidDataException("no read/write in the IDL helper of " + idlObjectName);
        }
        m_read = read;
        m_write = write;
    }

    Object read(byte[] data) throws InvalidDataException
    {
        return invoke(m_read, new Object[] { new CdrInputStream(data) });
    }

    byte[] write(Object idlValue) throws InvalidDataException
    {
        CdrOutputStream out = new CdrOutputStream();
        invoke(m_write, new Object[] { out, idlValue });
        return out.toByteArray();
    }

    private static Object invoke(Method m, Object[] args) throws InvalidDataException
    {
        try {
            // The target is null because the helper methods are static.
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the helper, such as MARSHAL for truncated data, is
            // unwrapped so that its own message and cause are reported.
            throw new InvalidDataException("IDL " + m.getName() + " failed : " + e.getCause(),
                e.getCause());
        } catch (Exception e) {
            throw new InvalidDataException("IDL " + m.getName() + " failed", e);
        }
    }
}
