package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer.transactional.frame;

/**
 * A frame received from a device is malformed.
 */
public class InvalidFrameException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Only a message is kept; no cause and no frame bytes are attached.
     */
    public InvalidFrameException(String message) {
        super(message);
    }
}
