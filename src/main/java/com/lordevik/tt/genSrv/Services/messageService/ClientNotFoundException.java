/*
 * Message-service exception for a missing client; the client ID is passed unchanged to the
 * MessageServiceException constructor.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import java.io.Serializable;

    public class ClientNotFoundException extends MessageServiceException implements Serializable{
        static final long serialVersionUID = -8190445430577712738L;
        public ClientNotFoundException( String strClientID ){
            super(strClientID) ;
        }
    }
