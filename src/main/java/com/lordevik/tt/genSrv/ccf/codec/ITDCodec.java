package com.lordevik.tt.genSrv.ccf.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.IPlugin;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;

import java.util.Collection;

/**
 * <p>
 * Title: ITDCodec
 * </p>
 * <p>
 * Description: A TD codec takes binary APDUs and transforms them into a
 * list of {@link ITDObject TD objects} and vice-versa.<br>
 * An APDU can be transformed into multiple objects.<br>
 * Whereas an object is encoded into a single APDU.
 * </p>
 */

public interface ITDCodec extends IPlugin {
   /**
    * The codec initialization method.
    * 
    * @param host The codec host instance
    * @param propReader The property reader to use
    * @throws Exception If anything fails
    * @see AbstractCodec#init(ITDCodecHost, PropertyReader)
    */
   void init(ITDCodecHost host, PropertyReader propReader)
         throws Exception;

   /**
    * Terminates the codec.
    */
   void end();
   
   /**
    * Converts an APDU into a list of objects.
    * 
    * @param apdu The APDU to convert
    * @param deviceId The device identifier
    * @return A sequence of TD objects
    * @throws Exception If errors.
    */
   Collection toObjects(IAPDU apdu, 
                        IDeviceId deviceId)
         throws Exception;
   
   /**
    * Converts a list of objects into a list of APDUs.
    * 
    * @param colObjs Collection of objects (TD order or command)
    * @param deviceId The device identifier
    * @return A sequence of APDUs
    * @throws Exception If errors.
    */
   Collection toAPDUs(Collection colObjs,
                      IDeviceId deviceId)
         throws Exception;
}
