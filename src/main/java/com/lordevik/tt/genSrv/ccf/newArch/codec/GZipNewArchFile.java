/*
 * Makes a new architecture device file whose bytes are gzipped content and whose path ends in the
 * ".z" suffix.
 */
package com.lordevik.tt.genSrv.ccf.newArch.codec;

import com.lordevik.tt.genSrv.Components.Utilities.StreamGZipper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A file sent gzipped to a new architecture device: its name gets the ".z" suffix.
 */
public class GZipNewArchFile extends NewArchFile
{
    public static final String GZIP_SUFFIX = ".z";

    public GZipNewArchFile(NewArchFileEnum type, String name, InputStream content) throws IOException
    {
        super(type, name, content);
    }

    /**
     * Both overrides are called from the NewArchFile constructor, so they use only their arguments
     * and the static suffix, never instance fields of this class.
     */
    @Override
    protected String makeFilename(NewArchFileEnum type, String name)
    {
        return super.makeFilename(type, name) + GZIP_SUFFIX;
    }

    @Override
    protected byte[] makeData(InputStream content) throws IOException
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        StreamGZipper.gZip(content, os);
        return os.toByteArray();
    }
}
