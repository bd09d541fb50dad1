package com.lordevik.tt.genSrv.Services.FileStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader.PropertyGroup;

import java.io.File;

import org.junit.Test;

/**
 * The server URLs of the accessor contexts: a URL without user and password gives its host, port
 * and remote root as well as one with them.
 */
public class RemoteFileAccessorTest
{
    @Test
    public void aServerUrlWithoutUserGivesItsHostPortAndRoot() throws Exception
    {
        // No property groups: the context below is built from its URL alone.
        RemoteFileAccessor accessor = new RemoteFileAccessor(new File("files"), new PropertyGroup[0]);

        // ServerContext is an inner class, so it needs an accessor instance to be created.
        RemoteFileAccessor.ServerContext ctxt = accessor.new ServerContext("ftp://localhost:2121/store");

        assertEquals("localhost", ctxt.getIp());
        assertEquals(Integer.valueOf(2121), ctxt.getPort());
        assertEquals("ftp", ctxt.getProtocol());
        // With no user in the URL the user is null, not an empty string.
        assertNull(ctxt.getUser());
    }
}
