/*
 * Writes a stream as a ZIP archive holding one named entry, or reads the first entry of an archive
 * back into a stream; both methods close the streams passed in.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class StreamZipper
{

    final static int BUFFER = 2048;

    public static int zip(String name, InputStream is, OutputStream os) throws IOException
    {
        int zipSize = 0;

        BufferedInputStream bis = new BufferedInputStream(is, BUFFER);
        ZipOutputStream zos = new ZipOutputStream(os);

        ZipEntry entry = new ZipEntry(name);
        zos.putNextEntry(entry);

        // The returned count is the uncompressed byte count of the entry.
        zipSize = StreamCopier.copy(bis, zos);

        zos.closeEntry();
        // Closing writes the archive's central directory.
        zos.close();
        bis.close();

        return zipSize;
    }

    public static String unZip(InputStream is, OutputStream os) throws IOException
    {
        String name = null;

        BufferedInputStream bis = new BufferedInputStream(is, BUFFER);
        ZipInputStream zis = new ZipInputStream(bis);
        BufferedOutputStream bos = new BufferedOutputStream(os, BUFFER);

        // Only the first entry is read. getNextEntry returns null for an archive with no entries,
        // so getName then throws NullPointerException.
        ZipEntry entry = zis.getNextEntry();
        name = entry.getName();

        // write the uncompressed data from zis to os
        StreamCopier.copy(zis, bos);

        // close resources
        zis.closeEntry();
        bos.close();
        zis.close();
        bis.close();

        return name;
    }
}
