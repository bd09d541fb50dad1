package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

public enum TBasedFileStatus {
    ACK, //Acknowledge if all batches of the files are recognized
    NACK, //Not Acknowledge if some batches of the files are not recognized or the file is already received
    DELETE, //Else delete the file
    /**
     * WAIT is never final; every file must leave it for ACK, NACK or DELETE.
     */
    WAIT //This is a temporary status, before the files actually are acked/nacked/deleted
}
