package com.lordevik.tt.genSrv.Services.messageService.tm.ftp;

import com.lordevik.tt.genSrv.Services.messageService.FileStreamCodec;

import java.io.IOException;
import java.io.InputStream;

/**
 * File stream codec that keeps the original stream name as given. <BR>
 */
public class FileStreamCodecEx extends FileStreamCodec
{
    protected String getOriginalStreamName(InputStream s, String originalStreamName) throws IOException
    {
        // The name given by the caller is returned unchanged, whatever the stream holds.
        return originalStreamName;
    }
}
