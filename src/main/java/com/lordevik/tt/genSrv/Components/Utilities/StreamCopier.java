/*
 * Copies one stream into another in chunks and returns the byte count; neither stream is closed.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopier
{

    public static int copy(InputStream in, OutputStream out) throws IOException
    {
        return copy(in, out, 2048);
    }

    public static int copy(InputStream in, OutputStream out, int bufferSize) throws IOException
    {
        byte[] buffer = new byte[bufferSize];

        int iLen = in.read(buffer, 0, buffer.length);
        int read = 0;
        // A read may return less than the buffer holds, so 5000 bytes with a 2048 buffer may
        // arrive as 2048, 2048 and 904, and then -1 ends the loop.
        while (iLen != -1)
        {
            read += iLen;
            out.write(buffer, 0, iLen);

            iLen = in.read(buffer, 0, buffer.length);
        }
        out.flush();

        return read;
    }
}
