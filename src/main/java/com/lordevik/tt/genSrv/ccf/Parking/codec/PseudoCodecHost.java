package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Utilities.HostContextDelegate;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUId;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUMatcher;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher;
import com.lordevik.tt.genSrv.ccf.codec.ITDCodec;
import com.lordevik.tt.genSrv.ccf.codec.ITDCodecHost;
import com.lordevik.tt.genSrv.ccf.codec.ITDObjectMatcher;

/**
	 * <code>PseudoCodecHost</code> Codec host that ignores all registrations.
	 * 
	 */
public class PseudoCodecHost extends HostContextDelegate  implements ITDCodecHost
{

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.ccf.codec.ITDCodecHost#registerCodecForAPDU(com.lordevik.tt.genSrv.ccf.codec.ITDCodec,
    *      com.lordevik.tt.genSrv.ccf.APDU.IAPDUId,
    *      com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher)
    */
   public void registerCodecForAPDU( ITDCodec codec, IAPDUId apduId,
         IEncodingVersionMatcher encodingVersMatcher )
   {
      // No-op

   }

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.ccf.codec.ITDCodecHost#registerCodecForAPDU(com.lordevik.tt.genSrv.ccf.codec.ITDCodec,
    *      com.lordevik.tt.genSrv.ccf.APDU.IAPDUMatcher)
    */
   public void registerCodecForAPDU( ITDCodec codec, IAPDUMatcher matcher )
   {
      // No-op

   }

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.ccf.codec.ITDCodecHost#registerCodecForObject(com.lordevik.tt.genSrv.ccf.codec.ITDCodec,
    *      java.lang.Class,
    *      com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher)
    */
   public void registerCodecForObject( ITDCodec codec, Class objectClass,
         IEncodingVersionMatcher encodingVersMatcher )
   {
      // No-op

   }

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.ccf.codec.ITDCodecHost#registerCodecForObject(com.lordevik.tt.genSrv.ccf.codec.ITDCodec,
    *      com.lordevik.tt.genSrv.ccf.codec.ITDObjectMatcher,
    *      com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher)
    */
   public void registerCodecForObject( ITDCodec codec,
         ITDObjectMatcher objectMatcher,
         IEncodingVersionMatcher encodingVersMatcher )
   {
      // No-op

   }

}
