/*
 * Compresses or decompresses a stream in GZIP format by wrapping the caller's streams and copying
 * through StreamCopier; both methods close the streams passed in.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StreamGZipper
{

    final static int BUFFER = 2048;

    public static int gZip(InputStream is, OutputStream os) throws IOException
    {
        int zipSize = 0;

        BufferedInputStream bis = new BufferedInputStream(is, BUFFER);
        GZIPOutputStream gzos = new GZIPOutputStream(os, BUFFER);

        // The returned size counts uncompressed input bytes, not the compressed output.
        zipSize = StreamCopier.copy(bis, gzos);

        // finish writes the GZIP trailer before the stream is closed.
        gzos.finish();
        gzos.close();
        bis.close();

        return zipSize;
    }

    public static int gUnZip(InputStream is, OutputStream os) throws IOException
    {
        int unzipSize = 0;

        // The constructor reads the GZIP header at once, so input that is not GZIP fails here with
        // an IOException.
        GZIPInputStream gzis = new GZIPInputStream(is, BUFFER);
        BufferedOutputStream bos = new BufferedOutputStream(os, BUFFER);

        // write the uncompressed data from gzis to os
        unzipSize = StreamCopier.copy(gzis, bos);

        // close resources
        bos.close();
        gzis.close();

        return unzipSize;
    }
}
