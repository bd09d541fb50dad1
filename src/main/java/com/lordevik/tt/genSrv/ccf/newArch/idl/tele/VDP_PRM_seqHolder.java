package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder for the IDL sequence of VDP_PRM_t.
 */

public final class VDP_PRM_seqHolder
    implements Streamable
{

    
    /**
     * Starts null, so writing before setting or reading hands null to the helper.
     */
    public VDP_PRM_t value[] = null;

    public VDP_PRM_seqHolder()
    {
    }

    public VDP_PRM_seqHolder(VDP_PRM_t[] initialValue)
    {
        // Keeps the caller's array itself; changes to it show through this holder.
        value = initialValue;
    }

    /**
     * read.
     * @param input InputStream
     */
    public void _read(InputStream input)
    {
        // Replaces the whole array with the newly decoded one.
        value = VDP_PRM_seqHelper.read(input);
    }

    /**
     * write.
     * @param output OutputStream
     */
    public void _write(OutputStream output)
    {
        // Writes whatever array value holds at the time of the call.
        VDP_PRM_seqHelper.write(output, value);
    }

    /**
     * type.
     * @return <br> TypeCode
     */
    public TypeCode _type()
    {
        return VDP_PRM_seqHelper.type();
    }

}
