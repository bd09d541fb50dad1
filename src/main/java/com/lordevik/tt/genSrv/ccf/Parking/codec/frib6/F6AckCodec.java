package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.FreeTariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PayOneRecLimCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.TariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.TariffUKCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6ConfErrorObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class F6AckCodec extends PkgCodec{

    /**
     * Error number when downloading is in progress in offline
     */
    public static final int ACK_OFFLINE_DOWNLOADING=1;

    /**
     * Error number when the transfer could not be done
     */
    public static final int ACK_ERROR_NO_TRANSFER=65535;

    /**
     * Error number when there is a general problem in the configuration (error code module TariffCodec)
     */
    public static final int ACK_ERROR_TARIFF_GENERAL_PROBLEM=254;

    /**
     * Error number when there is a user position problem in the configuration (error code module TariffCodec)
     */
    public static final int ACK_ERROR_TARIFF_USER_POSITION=246;

    /**
     * Error number when there is a park number problem in the configuration (error code module TariffCodec)
     */
    public static final int ACK_ERROR_TARIFF_PARK_NUMBER=245;

    /**
     * Error number when the number of users is incorrect in the configuration (error code module TariffCodec)
     */
    public static final int ACK_ERROR_TARIFF_USER_NUMBER=244;


    /**
     * Error number when the number of free users is incorrect in the configuration (error code modules TariffCodec and FreeTariffCodec)
     */
    public static final int ACK_ERROR_TARIFF_FREE_USER_NUMBER=243;

    /**
     * Error number when there is a user number or CP error in the configuration (error code module FreeTariffCodec)
     */
    public static final int ACK_ERROR_FREE_USER_NUMBER_CP=242;

    /**
     * Error number when there is a general problem in the configuration (error code module FreeTariffCodec)
     */
    public static final int ACK_ERROR_FREE_GENERAL_PROBLEM=254;

    /**
     * Error number when the number of payments is not comprised in the interval accepted (error code module PayOneRecLimCodec)
     */
    public static final int ACK_ERROR_PAY_ONE_USER_NUMBER=240;

    /**
     * Error number when the number of Band Weekly Definition is too large (error code module TariffUKCodec)
     */
    public static final int ACK_ERROR_TARIFF_UK_USER_NUMBER=244;

    /**
     * Error number when the number of Band Tariffs is too large (error code module TariffUKCodec)
     */
    public static final int ACK_ERROR_TARIFF_UK_TOO_LONG=241;

    /**
     * Error number when the number of screen types is incorrect
     */
    public static final int ACK_ERROR_SCREEN_TYPE=244;

    /**
     * Error number when the language indicated for a screen is not correct
     */
    public static final int ACK_ERROR_SCREEN_LANGUE_CODE=239;

    /**
     * Error number when the indicated index is an unused message
     */
    public static final int ACK_ERROR_SCREEN_INDEX=238;


    /**
     * Maps an error module to the error numbers it may report; the null key holds general errors
     * valid under any module.
     */
    private MultiHashMap<Integer,Integer> m_configErrorCodes = new MultiHashMap<Integer,Integer>();

    public  F6AckCodec()
    {
        // Several modules share numbers such as 244 and 254, so an error is only meaningful
        // together with its module.
        m_configErrorCodes.putCollection(null,Arrays.asList(new Integer[]{ACK_OFFLINE_DOWNLOADING,ACK_ERROR_NO_TRANSFER}));
        m_configErrorCodes.putCollection(TariffCodec.getModuleCode(),Arrays.asList(new Integer[]{ACK_ERROR_TARIFF_GENERAL_PROBLEM,ACK_ERROR_TARIFF_USER_POSITION,
                                                                              ACK_ERROR_TARIFF_PARK_NUMBER,ACK_ERROR_TARIFF_USER_NUMBER,
                                                                              ACK_ERROR_TARIFF_FREE_USER_NUMBER}));
        m_configErrorCodes.putCollection(FreeTariffCodec.getModuleCode(),Arrays.asList(new Integer[]{ACK_ERROR_TARIFF_FREE_USER_NUMBER,ACK_ERROR_FREE_USER_NUMBER_CP,
                                                                          ACK_ERROR_FREE_GENERAL_PROBLEM}));
        m_configErrorCodes.putCollection(PayOneRecLimCodec.getModuleCode(),Arrays.asList(new Integer[]{ACK_ERROR_PAY_ONE_USER_NUMBER}));
        m_configErrorCodes.putCollection(TariffUKCodec.getModuleCode(),Arrays.asList(new Integer[]{ACK_ERROR_TARIFF_UK_TOO_LONG,ACK_ERROR_TARIFF_UK_USER_NUMBER}));

    }

    /**
     * Throws CodecException unless the error is a general one or is listed under the given module;
     * a general error is accepted whatever the module, even an unknown one.
     */
    void checkErrorValidity(Integer module, Integer error)throws CodecException
    {
        List<Integer> moduleErrors=m_configErrorCodes.getCollection(null);

        //test if the error is general error
        if(moduleErrors==null || !moduleErrors.contains(error))
        {
            moduleErrors=m_configErrorCodes.getCollection(module);
        }  //end if

        //test if the module is known
        if(moduleErrors==null)
        {
            debug(" Frib6 Configuration Acknowledgement : error module " + module + " unknown");
            throw new CodecException(" Frib6 Configuration Acknowledgement : error module " + module + " unknown");
        }  //end if

        //test if the error number is known
        if(!moduleErrors.contains(error))
        {
            debug(" Frib6 Configuration Acknowledgement : error number " + error + " in module " + module + " unknown");
            throw new CodecException(" Frib6 Configuration Acknowledgement : error number " + error + " in module " +
                                     module + " unknown");
        }  //end if

    }

     /**
      * Retrieves a list of the contained objects in the given <code>IAPDU</code> object.
      * @param apdu the APDU to be converted.
      * @param deviceId the deviceId for the contained objects (converted if necessary)
      * @return the list containing decoded objects.
      * @throws CodecException when the data in the apdu cannot be converted to object.
      */
    @Override
    public Collection<? extends ITDObject> toObjects(IAPDU apdu, IDeviceId deviceId) throws CodecException
    {
        Collection<ITDObject> result=new ArrayList<ITDObject>();
        int dataTypeToBeAcknowledged;
        int dataTypeSize;
        int module;
        int error;

        ProtocolBuffer data=apdu.getData();
        debug(" Size of data in Acknowledgment APDU = " + data.getSize());
        if (data.getSize()==0)
        {
            throw new CodecException(" No data in acknowledgment APDU");
        }  //end if

        // The data is a sequence of records, each a 1-byte data type, a 2-byte size and that many
        // bytes of content, read until nothing remains.
        while(data.countRemaining()>0)
        {
            // Read the data type to be acknowledged
            dataTypeToBeAcknowledged=ReadWrite.readUBytesInt(data,1);
            // Read the size
            dataTypeSize=ReadWrite.readUBytesInt(data,2);
            debug(" dataTypeToBeAcknowledged = " + dataTypeToBeAcknowledged + " AND dataTypeSize = " + dataTypeSize);
            // Only configuration acknowledgements, identified by the F6aConfigCodec APDU id, are
            // understood; any other type aborts decoding of the whole APDU.
            if(dataTypeToBeAcknowledged==new F6aConfigCodec().getApduId())
            {
               F6ConfAckObject f6ConfAckObject = new F6ConfAckObject((PkgDeviceId)deviceId);

                // Read error data
                if(dataTypeSize == 0)
                {
                    debug(" No error in configuration acknowledgment");
                }  //end if
                else
                {
                    // Each error entry is 4 bytes, a 2-byte module then a 2-byte number, so a size
                    // of 8 yields two errors; a size that is not a multiple of 4 still reads a
                    // whole final entry.
                    for(int j=0;j<dataTypeSize;j+=4)
                    {
                        module=ReadWrite.readUBytesInt(data,2);
                        error=ReadWrite.readUBytesInt(data,2);
                        // An unknown module or number throws, discarding the acknowledgements
                        // already decoded.
                        checkErrorValidity(module,error);
                        F6ConfErrorObject f6ConfErrorObject=new F6ConfErrorObject();
                        f6ConfErrorObject.setErrorModule(module);
                        f6ConfErrorObject.setErrorNumber(error);
                        debug(" ErrorModule : " + f6ConfErrorObject.getErrorModule());
                        debug(" ErrorNumber : " + f6ConfErrorObject.getErrorNumber());
                        f6ConfAckObject.add(f6ConfErrorObject);
                    } //end for
                } //end else

                debug(" f6ConfAckObject : " + f6ConfAckObject.toString());
                result.add(f6ConfAckObject);

            }  //end if
            else // Cannot identify the data type to be acknowledged
            {
                debug(" Frib6 Acknowledgement : data code " + dataTypeToBeAcknowledged + " to be acknowledged unknown");
                throw new CodecException(" Frib6 Acknowledgement : data code " + dataTypeToBeAcknowledged + " to be acknowledged unknown");
            } // end else
        } //end while

        return result;
    }

    /**
     * Encodes all acknowledgement objects into a single APDU; objects of other types are skipped
     * with a debug message.
     */
    @Override
    public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId)throws CodecException
    {
        List<PkgAPDU> list=new ArrayList<PkgAPDU>();
        PkgAPDU pkgAPDU=new PkgAPDU();
        PkgAPDUId id= PkgAPDUId.getInstance(getApduId());
        PkgEncodingVersion ver=(PkgEncodingVersion)deviceId.getEncodingVersion();
        ProtocolBuffer data=new ProtocolBuffer("");

        Iterator iterConf=objs.iterator();
        while(iterConf.hasNext())
        {
            Object nextTypeToBeAck=iterConf.next();
            if(nextTypeToBeAck instanceof F6ConfAckObject)
            {
                ReadWrite.writeUBytesInt(data,new F6aConfigCodec().getApduId(),1);
                F6ConfAckObject f6ConfAckObject=(F6ConfAckObject)nextTypeToBeAck;
                Collection<F6ConfErrorObject> colError=f6ConfAckObject.getConfErrors();
                Iterator<F6ConfErrorObject> iterError=colError.iterator();

                // The size field is the count of errors times 4, matching the 4-byte entries
                // written below; for example 3 errors give 12.
                ReadWrite.writeUBytesInt(data,colError.size()*4,2);
                debug(" Size of configuration data to acknowledge = " + colError.size()*4);

                while(iterError.hasNext())
                {
                    F6ConfErrorObject f6ConfErrorObject=iterError.next();
                    debug(" ErrorModule : " + f6ConfErrorObject.getErrorModule());
                    debug(" ErrorNumber : " + f6ConfErrorObject.getErrorNumber());
                    ReadWrite.writeUBytesInt(data,f6ConfErrorObject.getErrorModule(),2);
                    ReadWrite.writeUBytesInt(data,f6ConfErrorObject.getErrorNumber(),2);
                } //end while

            } //end if
            else
            {
                debug(" Can't code unknown object " + objs.toString());
            } //end else

        }     //end while
        pkgAPDU.init(id, ver, data);
        list.add(pkgAPDU);

        return list;

    } //end toAPDUs

    @Override
    public int getApduId()
    {
        // Id of the acknowledgement APDU itself, distinct from the configuration id written as the
        // acknowledged data type.
        return 0x04;
    }

} //end class
