package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Codec for the remote configuration related to the miscellaneous data type
 */
public class MiscConfigCodec extends PkgChildCodec implements IProtocolBufferReadWrite {

    /**
     * <code>m_elementsMap</code> contains all the definitions of elements that can be in a MiscConfigObject.
     */
    protected Map<Integer, MiscConfigElement> m_elementsMap;

    /**
     * Describes one configuration element: its byte size, its reader/writer and the key used to
     * get or set its value in MiscConfigObject. A negative size means the length comes from the
     * value: -1 for an array length, -2 for a string length.
     */
    public static class MiscConfigElement {

        /**
         * Size of the element in the APDU
         */
        private int m_size;

        /**
         * Kind of data in the APDU
         */
        private IProtocolBufferReadWrite.IProtocolBufferRW m_rw;

        /**
         * Get method to get the value in the MiscConfigObject associated to this element
         */
        private Integer m_sg;

        private Integer m_paramTypeId;

        /**
         * Default constructor for MiscConfigElement
         * 
         * @param size
         *            Size of the element in the APDU
         * @param rw
         *            Kind of data in the APDU
         * @param sg
         *            Get/Set method
         * @param paramTypeId
         *            parameter type identifier
         */
        public MiscConfigElement(int size,
                                 IProtocolBufferReadWrite.IProtocolBufferRW rw,
                                 Integer sg,
                                 Integer paramTypeId) {
            m_size = size;
            m_rw = rw;
            m_sg = sg;
            m_paramTypeId = paramTypeId;
        }

        /**
         * 
         * @return Size of the element in the APDU
         */
        public int getSize() {
            return m_size;
        }

        /**
         * 
         * @return Kind of data in the APDU
         */
        public IProtocolBufferReadWrite.IProtocolBufferRW getRW() {
            return m_rw;
        }

        /**
         * 
         * @return Get method to get the value in the MiscConfigObject associated to this element
         */
        public Integer getSG() {
            return m_sg;
        }

        /**
         * 
         * @return <code>m_paramTypeId</code>
         */
        public Integer getParamTypeId() {
            return m_paramTypeId;
        }

    }

    /**
     * Default constructor for MiscConfigCodec
     */
    public MiscConfigCodec() {
        super();
    }

    /**
     * Transforms an APDU buffer to a MiscConfigObject
     * 
     * @param buffer
     *            buffer to transform
     * @param deviceId
     *            device identifier
     * @return PkgObject Object read from the buffer
     * @throws Exception
     *             Exception
     */
    @Override
    public PkgObject toObject(final ProtocolBuffer buffer,
                              final IDeviceId deviceId) throws Exception {
        MiscConfigElement miscConfigElem = null;
        Integer cod = null;
        int size = 0;
        IProtocolBufferReadWrite.IProtocolBufferRW miscConfigRW = null;
        Integer set = null;
        MiscConfigObject configObject = new MiscConfigObject((PkgDeviceId)deviceId);
        // Each element is a 2-byte code plus a 2-byte size, then the payload. Fewer than 4
        // trailing bytes are ignored.
        while (buffer.countRemaining() >= 4) {
            cod = ReadWrite.readUBytesInt(buffer, 2);
            size = ReadWrite.readUBytesInt(buffer, 2);

            // m_elementsMap is filled when the remote config service connects, or through
            // setElementsMap.
            if (m_elementsMap.containsKey(cod)) {
                miscConfigElem = m_elementsMap.get(cod);
                int theorSize = miscConfigElem.getSize();
                // Only fixed-size elements are checked, and only against being larger. A shorter
                // real size is accepted and read with that size. Variable sizes (negative) are
                // never checked.
                if (theorSize > 0) {
                    if (size > theorSize) {
                        throw new CodecException("real size (=" + size + ") an theoretical size (=" + theorSize
                                + ") are different");
                    }
                }
                miscConfigRW = miscConfigElem.getRW();
                set = miscConfigElem.getSG();

                Object val;
                if (miscConfigRW instanceof IProtocolBufferReadWrite.RwTimestampAnsi) {
                    // Date management : timestamp
                    long deviceLongTime = ReadWrite.readUBytesLong(buffer, size) * 1000;
                    val = new Timestamp(TimeShiftContext.fromDeviceConstantTime(deviceLongTime, deviceId));
                } else {
                    val = miscConfigRW.read(buffer, size);
                }
                configObject.setValue(set, val);
            } else {
                this.debug("Unknown cod (0x" + Integer.toHexString(cod).toUpperCase() + ") : " + size
                        + " bytes skipped.");

                // Unknown codes are skipped by consuming their declared size, so later elements
                // stay aligned.
                ReadWrite.readBytesByteArray(buffer, size);
            }
        }
        return configObject;
    }

    /**
     * Transforms a MiscConfigObject to an APDU buffer.
     * 
     * @param obj
     *            Object to transform
     * @param deviceId
     *            device identifier
     * @return ProtocolBuffer pbAPDU
     * @exception Exception
     *                thrown if a codec error occurs
     */
    @Override
    public ProtocolBuffer toAPDUBuffer(final PkgObject obj,
                                       final IDeviceId deviceId) throws Exception {

        /*
         * cod is the code to add to the Information Element size is the size of the data in bytes. it depends on the
         * data miscConfigRW allows to fill the buffer get says how to get the data
         */

        Integer cod = null;
        int size = 0;
        IProtocolBufferReadWrite.IProtocolBufferRW miscConfigRW = null;
        Integer get = null;
        MiscConfigElement miscConfigElem = null;
        ProtocolBuffer data = new ProtocolBuffer("");
        MiscConfigObject configObject = (MiscConfigObject)obj;
        // the getter gets the data in the Object
        Iterator<Integer> it = m_elementsMap.keySet().iterator();
        while (it.hasNext()) {
            cod = it.next();

            miscConfigElem = m_elementsMap.get(cod);
            size = miscConfigElem.getSize();
            miscConfigRW = miscConfigElem.getRW();
            get = miscConfigElem.getSG();
            Object val = configObject.getValue(get);
            if (val != null) {

                ReadWrite.writeUBytesInt(data, cod, 2);

                // compute the size of the attribute
                int s = size;
                // Negative sizes are resolved from the value itself. Any other negative marker is
                // rejected before the value is written, but the 2-byte code has already been
                // written to data at that point.
                if (s < 0) {
                    switch (s) {
                        case -1:
                            size = Array.getLength(val);
                            break;
                        case -2:
                            size = ((String)val).length();
                            break;
                        default:
                            throw new CodecException("It's impossible to determine size of the element.");
                    }
                }
                // write the size
                ReadWrite.writeUBytesInt(data, size, 2);
                // write the value
                if (miscConfigRW instanceof IProtocolBufferReadWrite.RwTimestampAnsi) {
                    // Date management : timestamp
                    long epoch = ((Date)val).getTime();
                    // Remove the device time shift that decoding adds
                    epoch = TimeShiftContext.toDeviceConstantTime(epoch, deviceId);
                    // Milliseconds are divided by 1000 to give whole seconds, the reverse of the
                    // decoding step. Sub-second precision is dropped.
                    ReadWrite.writeUBytesLong(data, epoch / 1000, size);
                } else {
                    miscConfigRW.write(data, size, val);
                }

            }
        }
        return data;
    }

    /**
     * Initialization
     * 
     * @param parentCodec
     *            The parent codec
     * @param rdr
     *            The property reader
     * @throws PropertyException
     *             The property exception
     */
    @Override
    protected void implInit(PkgCodec parentCodec,
                            final PropertyReader rdr) throws PropertyException {
        super.implInit(parentCodec, rdr);

        // The element map is assigned asynchronously when the service connection reports
        // connected. Failures are only logged, leaving the previous map in place.
        new RemoteConfigServiceConnection(new ServiceConnectionAdapter() {
            @Override
            public void connected(final ServiceConnectionBase src,
                                  final String strInstanceId) {
                try {
                    MiscConfigCodec.this.m_elementsMap = ((RemoteConfigServiceConnection)src).getConfigElementsMap();
                } catch (Exception e) {
                    MiscConfigCodec.this.debug("Exception during MiscConfigCodec init: " + e.getMessage());
                    MiscConfigCodec.this.logEvent(e);
                }
            }
        }) ;
    }

    /**
     * Elements definition setter
     * 
     * @param elementsMap
     *            The element map
     */
    public void setElementsMap(final Map<Integer, MiscConfigElement> elementsMap) {
        m_elementsMap = elementsMap;
    }
}
