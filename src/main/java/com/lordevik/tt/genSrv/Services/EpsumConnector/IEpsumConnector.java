package com.lordevik.tt.genSrv.Services.EpsumConnector;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.IOException;

/**
 * API of the MoneoTool (Epsum) connector: sessions, and MONEO data of a terminal read (getData,
 * for a consign 1 init collect, 2 simple collect, 3 desinit collect) or written (setData), zipped.
 */
public interface IEpsumConnector
{
    void init(PropertyReader pr) throws Exception;

    void deinit() throws Exception;

    SessionInfo openSession() throws IOException, SessionDeniedException, SessionErrorException, ConnectionErrorException;

    void closeSession(String sessionId) throws IOException, SessionErrorException, ConnectionErrorException;

    byte[] getData(String sessionId, String park, String terminal, int consign) throws IOException, SessionDeniedException,
            SessionErrorException, DataErrorException, DataEmptyException, TeminalUnknownException, ConnectionErrorException;

    void setData(String sessionId, String park, String terminal, byte[] data) throws IOException, SessionDeniedException,
            SessionErrorException, DataErrorException, DataEmptyException, TeminalUnknownException, ConnectionErrorException;
}
