package com.lordevik.tt.genSrv.Services.transactionalServer.transactionalServer;

/**
 * Class allowing Default reply in case of fatal errors that prevent to get an ITransActionalGroup response.
 * 
 */
public class TransServerDefaultReplyer {
    /**
     * Return a default ITranSactionalGroup response in case service cannot be found.
     * 
     * @return the default response (may be null) 
     */
    public static byte[] getResponseWhenNoServiceFound() {
        // TODO: build a default ITransactionalGroup with fatal error
        return null;
    }

    /**
     * Return a default ITranSactionalGroup response in case of an ultimate abort.
     * 
     * @return the default response (may be null) 
     */
    public static byte[] getDefaultAbortedResponse() {
        // TODO: build a default ITransactionalGroup with fatal error
        return null;
    }
}
