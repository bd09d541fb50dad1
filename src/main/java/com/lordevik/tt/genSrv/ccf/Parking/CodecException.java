/*
 * Codec failure exception; BlackListCodec and CollectAckCodec throw it for malformed data.
 */
package com.lordevik.tt.genSrv.ccf.Parking;

public class CodecException extends PkgCcfException {
    private static final long serialVersionUID = -1885503947146170661L;

    public CodecException(String str) {
        super(str);
    }

}
