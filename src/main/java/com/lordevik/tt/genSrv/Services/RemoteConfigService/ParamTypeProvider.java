package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader.PropertyGroup;
import com.lordevik.tt.genSrv.Components.Utilities.Radix;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository.PKF_RCS_PARAM_TYPES_CLASSES;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository.PKF_RCS_SINGLE_VALUE_CLASSES;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository.PKF_RCS_SINGLE_VALUE_TYPES;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.SingleValueType;
import com.lordevik.tt.genSrv.ccf.Parking.codec.IProtocolBufferReadWrite;
import com.lordevik.tt.genSrv.ccf.Parking.codec.IProtocolBufferReadWrite.IProtocolBufferRW;
import com.lordevik.tt.genSrv.ccf.Parking.codec.MiscConfigCodec.MiscConfigElement;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParamTypeProvider 
{
  
  /**
   * <div class="fr_general">Map containing config element for APDU code</div>
   */
  private Map<Integer, MiscConfigElement> m_elementsMap = new HashMap<Integer, MiscConfigElement>();
  
	/**
	 * <div class="fr_general">Map containing id for param type class</div>
	 */
	private Map<Class<? extends ISimpleConfig>, Integer> m_paramTypeClassToParamTypeIdMap;

	/**
	 * <div class="fr_general">Map containing class for param type id</div>
	 */
	private Map<Integer, Class<? extends ISimpleConfig>> m_paramTypeIdToParamTypeClassMap;

	/**
	 * <div class="fr_general">Map containing single value type class for single
	 * value type id</div>
	 */
	private Map<Integer, Class<? extends SingleValueType>> m_singleValueTypeIdToSingleValueTypeClassMap;
	
  /**
   * <div class='fr_general'> map containing paramTypeId for a single value type Id <div>
   */
  private Map<Integer, Integer> m_singleValueTypeIdToParamTypeIdMap = new HashMap<Integer, Integer>();
	
  /**
   * <div class='fr_general'> map containing single value Ids for a param type Id <div>
   */
  private MultiHashMap<Integer, Integer> m_paramTypeIdToSingleValueIds = new MultiHashMap<Integer, Integer>();

	/**
	 * <div class="fr_general">Map containing param type definitions initialized
	 * from param ini file</div>
	 */
	private Map<Integer, ParamType> m_paramTypeIdToParamTypeMap;
  
	/**
	 * <div class="fr_general">List of all defined param types</div>
	 */
	private List<ParamType> m_allParamTypes;
	private List<ParamType> m_allParamTypesQueueable;
	private List<ParamType> m_allParamTypesPreparable;
    /**
     * <div class="fr_general">List of param types allowed to be prepared.
     * Currently the list of queueable param types</div>
     */
    private List<ParamType> m_ParamTypesAllowedPrep;
	/**
	 * <div class="fr_general">List of param types allowed to be queued.
	 * Currently the list of queueable param types</div>
	 */
	private List<ParamType> m_ParamTypesAllowedQueue;

	/**
	 * Reference to owner service
	 */
	private transient RemoteConfigService m_server;
	/**
	 * Database connection
	 */
	private transient ObservableConnection m_dbConnection;
	/**
	 * Query builder
	 */
	private transient QueryBuilder m_queryBuilder;
  
  private static final String IDINI_PARAMS = "params";
  
  List<ParamType> m_paramTypes = null;     
  
  /**
   * Construction order matters: the class maps must exist before createDownloadableParams, which
   * looks up each param type's config class, and the prepare and queue lists can only be built
   * once the queueable list has been filled from the ini file.
   */
  public ParamTypeProvider(RemoteConfigService server, PropertyReader rdr) throws Exception
  {
    m_dbConnection = server.getDb();
    m_queryBuilder = new QueryBuilder(server);
    m_server = server;
    // Loads the param type id to ISimpleConfig class mapping from the database;
    // createDownloadableParams relies on it through getParamTypeClass.
    buildParamTypeClassesMap();
	// Must run before createDownloadableParams, because buildSingleValueLists instantiates single
	// value types through this map.
	buildSingleValueTypeClassesMap();
    // Reads the param types from the ini file and then attaches their single value types from the
    // database.
    createDownloadableParams(rdr);
    // These two steps assign m_allParamTypesQueueable, so they must come after
    // createDownloadableParams has filled it.
    buildWithParamTypesAllowedPrep();
    buildWithParamTypesAllowedQueue();
    
  }
  
	/**
	 * <div class='fr_general'> buildParamTypeClassesMap() : build the
	 * paramsTypeClass map </div>
	 * <div class='fr_general'> 
	 * </div>
	 * @throws Exception
	 */
	private void buildParamTypeClassesMap() throws Exception {
		// Create empty map
		m_paramTypeClassToParamTypeIdMap = new HashMap<Class<? extends ISimpleConfig>, Integer>();
		// Both directions are filled from the same rows, so an id and its class always look each
		// other up consistently; a duplicate id or class name keeps the last row read.
		m_paramTypeIdToParamTypeClassMap = new HashMap<Integer, Class<? extends ISimpleConfig>>();
		// Build query
		Object objRet[] = { PKF_RCS_PARAM_TYPES_CLASSES.PARAM_TYPE_ID,
				PKF_RCS_PARAM_TYPES_CLASSES.PARAM_TYPE_CLASS_NAME };
		Object objTbl[] = { "PKF_RCS_PARAM_TYPES_CLASSES" };
		String strQuery = m_queryBuilder.createEquals(objRet, objTbl);
		// Execute query
		m_dbConnection.executeQuery(strQuery.toString(), null,
				new ResultIterator<Object>() {
					@SuppressWarnings("unchecked")
					public boolean process(int iIndex, ResultSet result,
							Object obj) throws SQLException {
						// Retrieve data
						Integer paramTypeId = PKF_RCS_PARAM_TYPES_CLASSES.PARAM_TYPE_ID
								.getAsInteger(result);
            // This must be a fully qualified class name that Class.forName can load, and the
            // loaded class must implement ISimpleConfig; the unchecked cast below does not check
            // this.
            String paramTypeClassName = PKF_RCS_PARAM_TYPES_CLASSES.PARAM_TYPE_CLASS_NAME
								.getAsString(result);
						// A missing class is rethrown as SQLException so that the query iteration
						// stops and the constructor fails, instead of leaving an id without a
						// class.
						try {
							// Create class corresponding to paramTypeId
							Class<ISimpleConfig> paramTypeClass = (Class<ISimpleConfig>) Class
									.forName(paramTypeClassName);
							// Add entry in the paramTypClassParamTypId Map
							m_paramTypeClassToParamTypeIdMap.put(paramTypeClass,
									paramTypeId);
							m_paramTypeIdToParamTypeClassMap.put(paramTypeId,
									paramTypeClass);
						} catch (ClassNotFoundException e) 
						{
						  throw new SQLException(
								  "ClassNotFoundException"
										  + " => "
										  + e.getMessage());
						} // catch
						m_server.debug(
              ("Param type loaded from DB:" + paramTypeId + "-" 
                  + paramTypeClassName),
              Log.DEBUG, this);
						// Returning true asks the iterator for the next row.
						return true;
					} // process
				});
	} 


	/**
	 * <div class='fr_general'> buildSingleValueTypeClassesMap() : build the
	 * singleValueTypeClass Map </div>
	 * <div class='fr_general'> 
	 * </div>
	 * @throws Exception
	 */
	private void buildSingleValueTypeClassesMap() throws Exception {
		// Create empty map
		m_singleValueTypeIdToSingleValueTypeClassMap = new HashMap<Integer, Class<? extends SingleValueType>>();
		// Build query
		Object objRet[] = { PKF_RCS_SINGLE_VALUE_CLASSES.VALUE_TYPE_ID,
				PKF_RCS_SINGLE_VALUE_CLASSES.VALUE_CLASS_NAME };
		Object objTbl[] = { "PKF_RCS_SINGLE_VALUE_CLASSES" };
		String strQuery = m_queryBuilder.createEquals(objRet, objTbl);
		// Execute query
		m_dbConnection.executeQuery(strQuery.toString(), null,
				new ResultIterator<Object>() {
					@SuppressWarnings("unchecked")
					public boolean process(int iIndex, ResultSet result,
							Object obj) throws SQLException {
						// Retrieve data
						Integer singleValueTypeId = PKF_RCS_SINGLE_VALUE_CLASSES.VALUE_TYPE_ID.getAsInteger(result);
            // Same rule as for param type classes: a fully qualified class name of a
            // SingleValueType subclass.
            String singleValueTypeClassName = PKF_RCS_SINGLE_VALUE_CLASSES.VALUE_CLASS_NAME.getAsString(result);
						try {
							// Create class corresponding to singleValueTypeId
							Class<SingleValueType> singleValueTypeClass = (Class<SingleValueType>) Class
									.forName(singleValueTypeClassName);
							// Add entry in the SvtClassSvtId Map
							m_singleValueTypeIdToSingleValueTypeClassMap.put(
									singleValueTypeId, singleValueTypeClass);
						} catch (ClassNotFoundException e) {
							// A missing class aborts loading and the construction of the provider.
							throw new SQLException(e.getMessage());
						} // catch
						m_server.debug(
              ("Single value type loaded from DB:" + singleValueTypeId + "-"
                  + singleValueTypeClassName),
              Log.DEBUG, this);
						return true;
					} // process
				});
	} // buildSingleValueTypeClassesMap()
  
	/**
   * <div class='fr_general'> create downloadable params defs from the list
   * contained in the param ini file deserialize the list <div>
   * 
   * @param rdr
   *          property reader for the param.ini file
   * @throws Exception
   */
  private void createDownloadableParams(PropertyReader rdr) throws Exception 
  {		
    // All four collections are rebuilt from scratch, so each call reflects only the current ini
    // content.
    m_allParamTypes = new ArrayList<ParamType>();
    m_allParamTypesQueueable = new ArrayList<ParamType>();
    m_allParamTypesPreparable = new ArrayList<ParamType>();
    m_paramTypeIdToParamTypeMap = new HashMap<Integer, ParamType>();
    // Each group under the params section of the ini file defines one ParamType.
    PropertyGroup[] paramsArray = rdr.getAsGroups(IDINI_PARAMS);
    
    for (int i = 0; i < paramsArray.length; i++) 
    {
      PropertyGroup paramDefinition = paramsArray[i];
      ParamType pType = new ParamType(paramDefinition);
      Class<? extends ISimpleConfig> configClass = 
    	  getParamTypeClass(pType.getParamTypeId());
      pType.setConfigClass(configClass);
      // Add ParamType to list
     
      m_allParamTypes.add(pType);
      
      // A param type may be in both the queueable and the preparable lists.
      if(pType.isQueueable())
    	  m_allParamTypesQueueable.add(pType);
      
      if(pType.isPreparable())
    	  m_allParamTypesPreparable.add(pType);
      
      // A duplicate id in the ini file replaces the earlier entry in this map, while both entries
      // stay in m_allParamTypes.
      m_paramTypeIdToParamTypeMap.put(pType.getParamTypeId(), pType);
      m_server.debug("Param type loaded from ini:" + pType.toString(),
          Log.DEBUG, this);
    } // for
    
    // Needs m_paramTypeIdToParamTypeMap filled, because each database row is attached to the
    // ParamType with the same id.
    buildSingleValueLists();
    
   
    m_server.debug("SingleValueId list is : " + 
    		m_singleValueTypeIdToParamTypeIdMap.keySet(), Log.DEBUG, this);
    

    Set<Integer> paramIds = m_paramTypeIdToParamTypeMap.keySet();
    
    // This loop only logs which single value types ended up attached to each param type.
    for(Iterator<Integer> it = paramIds.iterator(); it.hasNext();)
    {
    	Integer pTypeId = it.next();
    	ParamType pType = m_paramTypeIdToParamTypeMap.get(pTypeId);
    	
    	Collection<SingleValueType> svt = pType.getSingleValueTypes(); 
    	if(svt != null)
    	m_server.debug(	(pType + " contains : " + svt), Log.DEBUG, this);
    }
    
  } // createDownloadableParams()


	/**
	 * <div class='fr_general'> buildSingleValueLists(): build single Value Type
	 * Ids for each param Type.</div>
	 * <div class='fr_general'> 
	 * </div>
	 * @throws Exception
	 */
	private void buildSingleValueLists() throws Exception {
		// Build query
		Object objRet[] = { PKF_RCS_SINGLE_VALUE_TYPES.PARAM_TYPE_ID,
				PKF_RCS_SINGLE_VALUE_TYPES.VALUE_TYPE_ID,
				PKF_RCS_SINGLE_VALUE_TYPES.VALUE_ID,
				PKF_RCS_SINGLE_VALUE_TYPES.APDU_CODE,
				PKF_RCS_SINGLE_VALUE_TYPES.APDU_SIZE,
				PKF_RCS_SINGLE_VALUE_TYPES.APDU_RW_METHOD };
		Object objTbl[] = { "PKF_RCS_SINGLE_VALUE_TYPES" };
		String strQuery = m_queryBuilder.createEquals(objRet, objTbl);
		// Execute query
		m_dbConnection.executeQuery(strQuery.toString(), null,
				new ResultIterator<Object>() {

					// Called once per row of PKF_RCS_SINGLE_VALUE_TYPES; a value id repeated in
					// several rows keeps the param type of the last row in the reverse map.
					public boolean process(int iIndex, ResultSet result,
							Object obj) throws SQLException {
						// Retrieve data
						Integer typeId = PKF_RCS_SINGLE_VALUE_TYPES.PARAM_TYPE_ID
								.getAsInteger(result);
						Integer singleValueTypeClassId = PKF_RCS_SINGLE_VALUE_TYPES.VALUE_TYPE_ID
								.getAsInteger(result);
						Integer singleValueId = PKF_RCS_SINGLE_VALUE_TYPES.VALUE_ID
								.getAsInteger(result);
						// Add mapping to highlight single value type id of the param
						m_singleValueTypeIdToParamTypeIdMap.put(singleValueId,
								typeId);
            // Add mapping to get all single value types for one paramType
						m_paramTypeIdToSingleValueIds.put(typeId, singleValueId);
            
            // Filling the APDU elements map here means getConfigElementsMap usually returns this
            // cached map without running a second query.
            try
            {
              setElementsMap(result, typeId, singleValueId);
            }
            catch(SQLException e)
            {
              // Database errors stop the iteration; any other failure, such as an unknown RW
              // method name or an APDU code that does not parse, is logged and only this row's
              // element is skipped.
              throw e;
            }
            catch(Exception e)
            {
              m_server
                  .debug(
                      "Exception in getConfigElementsMap: can't create IProtocolBufferRW.",
                      Log.EXCEPTION, this);
              m_server.logEvent(e);
            }

            // Rows without a value type id still count as value ids of the param type, but get no
            // SingleValueType instance.
            if (singleValueTypeClassId != null) {
              // get paramType from paramTypeId
              ParamType pType = m_paramTypeIdToParamTypeMap.get(typeId);
              // get new singleValueType instance from
              // singleValueTypeClassId
              Class<? extends SingleValueType> singleValueTypeClass = 
            	  m_singleValueTypeIdToSingleValueTypeClassMap.get(singleValueTypeClassId);

              // An unknown value type id leaves the row unattached without any error.
              if (singleValueTypeClass != null) 
              {
                SingleValueType singleValueType;
                try 
                {
                  // Needs a public no-argument constructor; on failure the row is skipped and
                  // iteration continues.
                  singleValueType = singleValueTypeClass.newInstance();
                } 
                catch (Exception e) 
                {
                  m_server.debug(("Exception during singleValueType construction: "
                			  + e.getMessage()), Log.EXCEPTION, this);
                  return true;
                }
                singleValueType.setValueId(singleValueId);
                
                Collection<SingleValueType> singleValueTypes = null;
                // When the param type id is not in the ini file, the instance is built but
                // attached to nothing.
                if (pType != null) 
                {
                  singleValueTypes = pType.getSingleValueTypes();
                }
                // The first value of a param type starts a new list; later values extend the
                // collection returned by the param type.
                if (singleValueTypes == null) 
                {
                  singleValueTypes = new ArrayList<SingleValueType>();
                }
                singleValueTypes.add(singleValueType);
                if (pType != null && !singleValueTypes.isEmpty()) 
                {
                  pType.setSingleValueTypes(singleValueTypes);
                  m_paramTypeIdToParamTypeMap.put(typeId, pType);
                }
              } // if
            } // if
            return true;
          } // process
        } );
	} // buildSingleValueLists()
  
  
  /**
   * <div class='fr_general'> fills the elementsMap that contains the different
   * elements for every paramType, if not yet filled </div>
   * <div class='fr_general'> 
   * </div>
   * 
   * @return the map of config elements by APDU code
   * @throws Exception
   */
  public Map<Integer, MiscConfigElement> getConfigElementsMap() throws Exception
  {
    // The map is cached: once it holds an entry, the database is not queried again; an empty
    // result leads to a new query on every call.
    if(!m_elementsMap.isEmpty())
    {
      return m_elementsMap;
    }
    // Build query
    Object objRet[] = { PKF_RCS_SINGLE_VALUE_TYPES.VALUE_ID,
    						PKF_RCS_SINGLE_VALUE_TYPES.PARAM_TYPE_ID,
                PKF_RCS_SINGLE_VALUE_TYPES.APDU_CODE,
                PKF_RCS_SINGLE_VALUE_TYPES.APDU_SIZE,
                PKF_RCS_SINGLE_VALUE_TYPES.APDU_RW_METHOD };
    Object objTbl[] = { "PKF_RCS_SINGLE_VALUE_TYPES" };
    String strQuery = m_queryBuilder.createEquals(objRet, objTbl);
    // Execute query
    m_dbConnection.executeQuery(strQuery.toString(), null,
        new ResultIterator<Object>()
        {
          // Rows whose element cannot be built are logged and skipped, so the map may hold fewer
          // entries than the table has rows.
          public boolean process(int iIndex, ResultSet result, Object obj)
              throws SQLException
          {
            // Retrieve data
            Integer valueId = PKF_RCS_SINGLE_VALUE_TYPES.VALUE_ID
                .getAsInteger(result);
            Integer paramTypeId = PKF_RCS_SINGLE_VALUE_TYPES.PARAM_TYPE_ID
                .getAsInteger(result);
            try
            {
            	setElementsMap(result, paramTypeId, valueId);
            }
            catch(SQLException e)
            {
              throw e;
            }
            catch(Exception e)
            {
              m_server
              .debug(
                  "Exception in getConfigElementsMap: can't create IProtocolBufferRW.",
                  Log.EXCEPTION, this);
              m_server.logEvent(e);
            }
            
            m_server.debug("Got ConfigElement for valueId: " + valueId,
                Log.DEBUG, this);

            return true;
          } // process
        });
    return m_elementsMap;
    
  }
  
  /**
   * Adds one element keyed by the numeric APDU code; a code seen twice keeps the latest element.
   */
  private void setElementsMap(final ResultSet result, final Integer paramTypeId, final Integer valueId) throws Exception 
  {
	  
	  // Get data from result
      String apduCodeStr = PKF_RCS_SINGLE_VALUE_TYPES.APDU_CODE
              .getAsString(result);
      Integer apduSize = PKF_RCS_SINGLE_VALUE_TYPES.APDU_SIZE
          .getAsInteger(result);
      String apduRwMethod = PKF_RCS_SINGLE_VALUE_TYPES.APDU_RW_METHOD
          .getAsString(result);

      // Analyze parameters: the RW method is a static field of IProtocolBufferReadWrite
      IProtocolBufferRW rwMethod = null;
      // The RW method column must name a public static field of IProtocolBufferReadWrite; getField
      // throws NoSuchFieldException otherwise, and a null name fails as well.
      Field field = IProtocolBufferReadWrite.class.getField(apduRwMethod);
      // A static field is read with a null instance; a field that does not hold an
      // IProtocolBufferRW raises ClassCastException.
      rwMethod = (IProtocolBufferRW) field.get(null);

      StringBuffer sb = new StringBuffer(apduCodeStr);
      // splitRadix reads the radix marker from the code text and leaves the digits in the buffer
      // for parseInt.
      int iRadix = Radix.splitRadix(sb);
      // Integer.parseInt throws NumberFormatException for digits invalid in that radix or values
      // beyond the int range.
      Integer apduCode = Integer.parseInt(sb.toString(), iRadix);
      
      m_elementsMap.put(apduCode, new MiscConfigElement(apduSize, rwMethod,
    		  valueId, paramTypeId));
  }

	/**
	 * <div class='fr_general'> getParamTypeId(): give paramTypeId from
	 * ISimpleConfig class </div>
	 * <div class='fr_general'> 
	 * </div>
	 * @param paramTypeClass
	 * @return 
	 */
	public Integer getParamTypeId(
			Class<? extends ISimpleConfig> paramTypeClass) {
		// Null when the class was not listed in PKF_RCS_PARAM_TYPES_CLASSES.
		return m_paramTypeClassToParamTypeIdMap.get(paramTypeClass);
	} // getParamTypeId()

	/**
	 * <div class='fr_general'> getParamTypeClass(): give ISimpleConfig class
	 * from classId </div>
	 * <div class='fr_general'> 
	 * </div>
	 * @param paramTypeId
	 * @return 
	 */
	public Class<? extends ISimpleConfig> getParamTypeClass(Integer paramTypeId) {
		return m_paramTypeIdToParamTypeClassMap
				.get(paramTypeId);
	}

	/**
	 * <div class='fr_general'> getSingleValueTypeClass(): give singleValueType
	 * class from SvtId </div>
	 * <div class='fr_general'> 
	 * </div>
	 * @param singleValueTypeId
	 * @return 
	 */
	public Class<? extends SingleValueType> getSingleValueTypeClass(
			Integer singleValueTypeId) {
		return m_singleValueTypeIdToSingleValueTypeClassMap
				.get(singleValueTypeId);
	}

  /**
   * <div class='fr_general'> given a paramTypeId return the paramType
   * definition, i.e singleValueTypes, queueable, preparable
   * 
   * </div>
   * 
   * @param paramTypeId
   *          the parameter type id
   * @return
   */
  public ParamType getParamType(Integer paramTypeId)
  {
	  // Null for an id not defined in the ini file.
	  return m_paramTypeIdToParamTypeMap.get(paramTypeId);
  }
  
  /**
   * <div class='fr_general'> given an parkId return the list of param type
   * preparable. The list of param types allowed to be prepared is filtered
   * on the preparable flag; parkId is currently not used <div>
   * 
   * @param parkId
   * @return
   */
  public List<ParamType> getParkPreparableParameters(Integer parkId)
  {
	  // A new list is returned on each call, so callers may change it freely; it is empty when
	  // nothing is allowed.
	  List<ParamType> preparableParamType = new ArrayList<ParamType>();
	  if(m_ParamTypesAllowedPrep != null)
	  {
		  for(Iterator<ParamType> it = m_ParamTypesAllowedPrep.iterator(); it.hasNext();)
		  {
			  ParamType paramType = it.next();
			  if(paramType.isPreparable())
				  preparableParamType.add(paramType);
		  }
	  }
	  return preparableParamType;
  }

  /**
   * <div class='fr_general'> given an parkId return the list of param type
   * queable. The list of allowed param types is filtered on the queueable
   * flag; parkId is currently not used <div>
   * 
   * @param parkId device identifier
   * @return the list of param types queuable
   */
  public List<ParamType> getParkQueueableParameters(Integer parkId)
  {
	  // Always returns a new list; empty when m_ParamTypesAllowedQueue is null.
	  List<ParamType> preparableParamType = new ArrayList<ParamType>();
	  if(m_ParamTypesAllowedQueue != null)
	  {
		  for(Iterator<ParamType> it = m_ParamTypesAllowedPrep.iterator(); it.hasNext();)
		  {
			  ParamType paramType = it.next();
			  if(paramType.isQueueable())
				  preparableParamType.add(paramType);
		  }
	  }
	  return preparableParamType;
  }

  /**
   * <div class='fr_general'> list all param types defined
   * <div>
   * 
   * @return
   */
  public List<ParamType> getAllParameters()
  {
	  // The internal list itself is returned, so changes made by a caller are seen by this
	  // provider.
	  return m_allParamTypes;
  }

  /**
   * <div class='fr_general'> list all param types QUEUABLE
   * <div>
   * 
   * @return
   */
  public List<ParamType> getAllParametersQueueable()
  {
	  return m_allParamTypesQueueable;
  }

  
  /**
   * <div class='fr_general'> get list of single value ids attached to a param type id </div>
   * @param paramTypeId parameter identifier
   * @return
   */
  public List<Integer> getSingleValueIdsOfParamTypeId(final Integer paramTypeId)
  {
	  // The result of getCollection is returned as it stands, for a param type id that had no rows
	  // in PKF_RCS_SINGLE_VALUE_TYPES as well.
	  return m_paramTypeIdToSingleValueIds.getCollection(paramTypeId);
  }
  
  /**
   * <div class='fr_general'> list all param types preparable
   * <div>
   * 
   * @return
   */
  public List<ParamType> getAllParametersPreparable()
  {
	  return m_allParamTypesPreparable;
  }

  /**
   * <div class='fr_general'> given an single valueId, return its parent param
   * <div>
   * 
   * @param valueId the value id
   * @return paramType the param type
   */
  public ParamType getParamTypeOfSingleValueId(final Integer valueId)
  {
	  // Null for an unknown value id; the lookup below then returns null as well.
	  Integer paramTypeId = m_singleValueTypeIdToParamTypeIdMap.get(valueId);
	  return m_paramTypeIdToParamTypeMap.get(paramTypeId);
  }
  
  /**
   * build the list of paramtypes allowed to be preparable. 
   * All parameter types marked as queueable are used.
   */
  private void buildWithParamTypesAllowedPrep() {
	  m_ParamTypesAllowedPrep = new ArrayList<ParamType>();
	  // The list just created is replaced: this field refers to the queueable list itself, so both
	  // share the same entries.
	  m_ParamTypesAllowedPrep = m_allParamTypesQueueable;
	  
  }
  
  /**
   * build the list of paramtypes allowed to be queuable. 
   * All parameter types marked as queueable are used.
   */
  private void buildWithParamTypesAllowedQueue() {
	  m_ParamTypesAllowedQueue = new ArrayList<ParamType>();
	  // Likewise this refers to the same queueable list instance as m_ParamTypesAllowedPrep.
	  m_ParamTypesAllowedQueue = m_allParamTypesQueueable;
  }
  
  /**
   * return the list of paramtypes allowed to be preparable. 
   */
  public List<ParamType> getParamTypesAllowedPrep() {
	  return m_ParamTypesAllowedPrep;
  }

  /**
   * return the list of paramtypes allowed to be queuable. 
   */
  public List<ParamType> getParamTypesAllowedQueue() {
	  return m_ParamTypesAllowedQueue;
  }
} // class ParamTypeProvider
