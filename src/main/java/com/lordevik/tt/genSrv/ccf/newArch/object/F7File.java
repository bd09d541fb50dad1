/*
 * Pairs a file's content with its FileDesc_t descriptor, both set once in the constructor.
 */
package com.lordevik.tt.genSrv.ccf.newArch.object;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;

/**
 * A file to send to a new architecture device: its descriptor and its content.
 */
public class F7File extends PkgObject
{
    private static final long serialVersionUID = 1L;

    private final byte[] m_data;

    private final FileDesc_t m_desc;

    public F7File(byte[] data, FileDesc_t desc)
    {
        // The array is kept as given and getData returns that same array, so changes made to it by
        // the caller show here.
        m_data = data;
        m_desc = desc;
    }

    public byte[] getData()
    {
        return m_data;
    }

    public FileDesc_t getDesc()
    {
        return m_desc;
    }

    public String getDescription()
    {
        // For example, a descriptor named a.bin with 10 bytes gives "F7File a.bin (10 bytes)". A
        // null descriptor prints null as the name, and null data counts as 0 bytes.
        return "F7File " + (m_desc == null ? null : m_desc.file_name) + " (" + (m_data == null ? 0 : m_data.length) + " bytes)";
    }
}
