package com.lordevik.tt.genSrv.ccf.newArch.codec;

import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file to send to a new architecture device: IDL file type, path on the device and content.
 */
public class NewArchFile
{
    private final FileType_e m_fileType;

    private final String m_filename;

    private final byte[] m_data;

    public NewArchFile(NewArchFileEnum type, String name, InputStream content) throws IOException
    {
        m_fileType = type.getFileType();
        // makeFilename and makeData may be overridden, and they run inside this constructor before
        // any subclass fields are set.
        m_filename = makeFilename(type, name);
        m_data = makeData(content);
    }

    /** @return the path of the file on the device */
    protected String makeFilename(NewArchFileEnum type, String name)
    {
        return type.getPathname(name);
    }

    /** @return the bytes sent for this content */
    protected byte[] makeData(InputStream content) throws IOException
    {
        // The whole content is read into memory at construction.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        StreamCopier.copy(content, os);
        return os.toByteArray();
    }

    public FileType_e getFileType_e()
    {
        return m_fileType;
    }

    public String getFilename()
    {
        return m_filename;
    }

    public byte[] getData()
    {
        // The internal array is returned, so a caller that changes it also changes the data of
        // this file.
        return m_data;
    }
}
