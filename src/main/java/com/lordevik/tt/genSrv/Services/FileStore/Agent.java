/*
 * Declares a callback that computes some result from a given file.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

import java.io.File;
import java.io.IOException;

/**
 * generic agent
 * 
 */
public interface Agent
{
    public Object invoke(File f) throws IOException;
}
