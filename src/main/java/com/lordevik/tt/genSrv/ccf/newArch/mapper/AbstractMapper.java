package com.lordevik.tt.genSrv.ccf.newArch.mapper;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.Collection;

/**
 * Base of the mappers: a mapper with no settings, and the conversions of collections into the
 * arrays of the IDL entities.
 */
public abstract class AbstractMapper implements IMapper
{
    /**
     * Does nothing; mappers with settings override it.
     */
    public void init(PropertyReader rdr) throws Exception
    {
    }

    /** @return the values of the collection, in its order */
    protected int[] createIntArrayWithCollection(Collection<Integer> values)
    {
        int[] res = new int[values.size()];
        int i = 0;
        for (Integer value : values)
        {
            // A null element throws NullPointerException on unboxing; an empty collection gives an
            // empty array.
            res[i++] = value.intValue();
        }
        return res;
    }

    /** @return the values of the collection, in its order */
    protected byte[] createByteArrayWithCollection(Collection<Byte> values)
    {
        byte[] res = new byte[values.size()];
        int i = 0;
        for (Byte value : values)
        {
            res[i++] = value.byteValue();
        }
        return res;
    }
}
