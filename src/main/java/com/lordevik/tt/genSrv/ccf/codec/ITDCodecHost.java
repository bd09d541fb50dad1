package com.lordevik.tt.genSrv.ccf.codec;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUId;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUMatcher;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher;

/**
 * <p>
 * Title: ITDCodecHost
 * </p>
 * <p>
 * Description: Host interface for codecs.
 * </p>
 */

public interface ITDCodecHost
   extends HostContext {
   /**
    * Registers a codec for decoding APDUs with the specified ID.
    * 
    * @param codec The codec to register
    * @param apduId The APDU ID to register
    * @param encMatcher Matches the encoding versions
    */
   void registerCodecForAPDU(ITDCodec codec,
                             IAPDUId apduId,
                             IEncodingVersionMatcher encMatcher);
   
   /**
    * Registers a codec for decoding APDUs that match the
    * specified matcher.
    * 
    * @param codec The codec to register
    * @param apduMatcher Matches APDUs
    */
   void registerCodecForAPDU(ITDCodec codec,
                             IAPDUMatcher apduMatcher);
   
   /**
    * Registers a codec for encoding a specified type of object.
    * 
    * @param codec The codec to register
    * @param cls Object type to register
    * @param encMatcher Matches the encoding versions
    */
   void registerCodecForObject(ITDCodec codec,
                               Class cls,
                               IEncodingVersionMatcher encMatcher);
   
   /**
    * Registers a codec for encoding objects that match the
    * specified matcher.
    * 
    * @param codec The codec to register
    * @param objMatcher Matches objects
    * @param encMatcher Matches the encoding versions
    */
   void registerCodecForObject(ITDCodec codec,
                               ITDObjectMatcher objMatcher,
                               IEncodingVersionMatcher encMatcher);
}
