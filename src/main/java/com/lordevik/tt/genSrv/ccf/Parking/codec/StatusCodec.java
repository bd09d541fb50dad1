package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * Abstract StatusCodec class.
 *
 * @see PkgCodec
 * @see ISentAlarmTransac
 * @see IAlarmTransac
 * @see ISentStatus
 *
 */
public abstract class StatusCodec extends PkgCodec implements IProtocolBufferReadWrite,
                                                              IObjectConstructor
{
  /*** Ignored Data group parameter name. */
  private static final String IDINI_IGNORED_DATA = "ignoredCode";
  /*** Ignored Data code parameter value. */
  private static final String IDINI_IGNORED_DATA_CODE = "code";
  /*** Ignored Data size parameter value. */
  private static final String IDINI_IGNORED_DATA_SIZE = "size";

  /*** Ignored Codes and corresponding sizes Map. */
  private Map<Integer, Integer> m_ignoredCodesToSizeMap;
  /*** Element maps with elements code to element info as values. */
  protected Map<Integer, StatusElement> m_elementsMap;

  // Methods
  /** {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.IObjectCodec#toObjects(com.lordevik.tt.genSrv.ccf.APDU.IAPDU, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  public Collection<StatusObjectList> toObjects(final IAPDU apdu, final IDeviceId deviceId) throws Exception
  {
    // All elements of one APDU are merged into a single list, one status object per status type.
    StatusObjectList statusObjectList=new StatusObjectList();
    StatusElement statElem=null;
    int cod = 0;
    int size = 0;
    IProtocolBufferReadWrite.IProtocolBufferRW statusRW=null;
    String set = null;
    StatusObjectType statusType = null;
    IObjectConstructor.IObjectConstr statObjConstr=null;
    Long temp = (long)0;
    Object val;
    
    ProtocolBuffer data = apdu.getData();
    
    // The payload is a sequence of one-byte codes, each followed by a value whose size is fixed by
    // the code.
    while(data.countRemaining()>=1){
      cod = ReadWrite.readUBytesInt(data,1);
      
      // Ignored codes are checked first, so a code in both maps is skipped rather than decoded.
      Integer ignoredSize=m_ignoredCodesToSizeMap.get(cod);
      if(ignoredSize!=null){
        // The value is still consumed so the next code is read from the right offset.
        byte ignoredVal[]=ReadWrite.readBytesByteArray(data, ignoredSize.intValue());
      
        debug("WARNING: data with code 0x"+Integer.toHexString(cod)+" are ignored:\n"+DebugUtilities.toAsciiHexString(ignoredVal,32));
        continue;
      }      
      
      statElem = m_elementsMap.get(cod);
      // An unknown code cannot be skipped because its size is not known, so decoding of the whole
      // APDU stops.
      if(statElem==null){
        debug("EXCEPTION: code 0x"+Integer.toHexString(cod)+" is unknown, and is not in the ignored list!");
        throw new Exception("code 0x"+Integer.toHexString(cod)+" is unknown, and is not in the ignored list!");
      }
      size = statElem.getSize();
      statusRW = statElem.getRW();
      set = statElem.getSG();
      statusType = statElem.getType();
      statObjConstr = statElem.getConstr();

      StatusObject statusObject;
      // Several codes may share one status type; they then fill setters on the same object.
      if(statusObjectList.containsKey(statusType)==true){
        statusObject = statusObjectList.get(statusType);
      }else{
        statusObject = (StatusObject)statObjConstr.createInstance((PkgDeviceId)deviceId);
        statusObjectList.add(statusObject);
      }

      // Timestamps are sent as seconds; for example 100 becomes 100000 ms before the device time
      // shift is applied.
      if (statusRW instanceof IProtocolBufferReadWrite.RwTimestampAnsi)
      {
        // Special read operation for timestamps (seconds converted to milliseconds)
         temp = ReadWrite.readUBytesLong(data, size) * 1000L;

         val = new Timestamp(TimeShiftContext.frib6ToEpoch(temp,deviceId));
      }
      else
      {
         val = statusRW.read(data,size);
      }

      // The setter is looked up by the exact runtime class of the value, so its parameter type
      // must match what the reader returns, not a supertype or primitive.
      Class[] paramsType = new Class[]{val.getClass()};
      Object[] paramsVal = new Object[]{val};

      // The setter name is "set" followed by the element's G&S string.
      statusObject.getClass().getMethod("set"+set,paramsType).invoke(statusObject, paramsVal);
    }
  
    // Returns one list even when the payload is empty.
    return Collections.singleton(statusObjectList);
  }

  
  /** {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.Parking.codec.IAPDUCodec#toAPDUs(java.util.Collection, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  public Collection<PkgAPDU> toAPDUs(final Collection objs, final IDeviceId deviceId) throws Exception
  {
    List<PkgAPDU> listObj = new ArrayList<PkgAPDU>();
    Integer cod = null;
    int size = 0;
    IProtocolBufferReadWrite.IProtocolBufferRW statusRW=null;
    String get= null;
    StatusObjectType statusType=null;
    
    // One APDU is built per StatusObjectList in the input.
    for(java.util.Iterator<StatusObjectList> itObj = objs.iterator(); itObj.hasNext();)
    {
      // initialize APDU object, header and data
      StatusObjectList statObjList = itObj.next();
      PkgAPDU pkgAPDU = new PkgAPDU();
      PkgAPDUId id = PkgAPDUId.getInstance(this.getApduId());
      PkgEncodingVersion ver = (PkgEncodingVersion)deviceId.getEncodingVersion();
      ProtocolBuffer data = new ProtocolBuffer("");
  
      Class[] paramsType = new Class[0];
      Object[] paramsVal = new Object[0];
      
      // Go through all the keys of objects
      for(Iterator<Integer> it = m_elementsMap.keySet().iterator(); it.hasNext();)
      {
        cod = it.next();
        StatusElement statElem = m_elementsMap.get(cod);
        size = statElem.getSize();
        statusRW = statElem.getRW();
        get = statElem.getSG();
        statusType = statElem.getType();
        statElem.getConstr();

        // get the value only if the attribute is present in the object
        if(statObjList.containsKey(statusType) == true){
          StatusObject statusObject = statObjList.get(statusType);
          // The getter name is "get" followed by the G&S string and takes no arguments.
          Object val = statusObject.getClass().getMethod("get"+get,paramsType).invoke(statusObject,paramsVal);
          // Null values are left out entirely, code byte included, so the receiver sees them as
          // absent.
          if (val != null) {
	          // The code byte must precede the value, matching the tag-then-value layout read by
	          // toObjects.
	          ReadWrite.writeUBytesInt(data,cod, 1);
	          statusRW.write(data, size, val);
          }
        }
      }

      // finalize APDU
      pkgAPDU.init(id,ver,data);
      listObj.add(pkgAPDU);
    }
    return listObj;
  }

  /** {@inheritDoc}
   * @see com.lordevik.tt.genSrv.ccf.CCFComponent#implInit(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)
   */
  protected void implInit(final PropertyReader rdr) throws PropertyException
  {
    // Subclasses are expected to fill m_elementsMap after this call; it is recreated empty here.
    super.implInit(rdr);
    // Construct the element map for given codec.
    m_elementsMap = new HashMap<Integer, StatusElement>();
    
    // Each ignored group gives a code and the byte count to skip for it; a repeated code keeps the
    // last size.
    PropertyReader.PropertyGroup[] ignoredCodes = rdr.getAsGroups(IDINI_IGNORED_DATA);
    m_ignoredCodesToSizeMap=new HashMap<Integer, Integer>();
    for(int i=0;i<ignoredCodes.length;i++){
      PropertyReader groupRdr=ignoredCodes[i].getPropertyReader();
      int ignoredCode=(int)groupRdr.getAsLong(IDINI_IGNORED_DATA_CODE);
      int size=(int)groupRdr.getAsLong(IDINI_IGNORED_DATA_SIZE);
      m_ignoredCodesToSizeMap.put(ignoredCode, size);
    }
  }

  // Inner class
  /***
   * StatusElement inner class.
   * 
   * @see IObjectConstructor
   * @see IProtocolBufferReadWrite
   */
  public static class StatusElement
  {
    /*** Size. */
    private int m_size;
    /*** RW. */
    private IProtocolBufferReadWrite.IProtocolBufferRW m_rw;
    /*** G&S parameter. */
    private String m_sg;
    /*** Type. */
    private StatusObjectType m_type;
    /*** Status Object constructor. */
    private IObjectConstructor.IObjectConstr m_constr;

    /***
     * StatusElement public constructor.
     * 
     * @param size
     *          size value for the element
     * @param rw
     *          reading & writing operation for the element
     * @param sg
     *          G&S string for the element
     * @param type
     *          type of the element
     * @param constr
     *          constructor of the element
     */
    public StatusElement(final int size, final IProtocolBufferReadWrite.IProtocolBufferRW rw, final String sg, final StatusObjectType type,
                         final IObjectConstructor.IObjectConstr constr)
    {
      m_size = size;
      m_rw = rw;
      m_sg = sg;
      m_type = type;
      m_constr = constr;
    }

    /***
     * StatusElement size getter.
     * 
     * @return size value
     */
    protected int getSize()
    {
      return m_size;
    }

    /***
     * StatusElement RW getter.
     * 
     * @return RW value
     */
    protected IProtocolBufferReadWrite.IProtocolBufferRW getRW()
    {
      return m_rw;
    }

    /***
     * StatusElement G&S getter.
     * 
     * @return G&S parameter value
     */
    protected String getSG()
    {
      return m_sg;
    }

    /***
     * StatusElement type getter.
     * 
     * @return type value
     */
    protected StatusObjectType getType()
    {
      return m_type;
    }

    /***
     * StatusElement constructor getter.
     * 
     * @return constructor value
     */
    protected IObjectConstructor.IObjectConstr getConstr()
    {
      return m_constr;
    }
  }

  /*** (non-Javadoc) @see com.lordevik.tt.genSrv.ccf.Parking.codec.IAPDUCodec#getApduId() */
  public int getApduId()
  {
    return 12;
  }
}
