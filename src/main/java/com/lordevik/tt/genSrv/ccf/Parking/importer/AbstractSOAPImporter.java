/*
 * Base for importers that reach the eTicket storage over SOAP. implInit reads the endpoint,
 * renewal time and default login from configuration. It builds one default storage accessor plus
 * one accessor per park listed under specificLogins, then registers for each configured
 * handleClass. The accessors live in static fields, so every subclass and instance shares them,
 * and getSessionID and getETicketStorage serve all callers from that shared state.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicketManagerDispatcher;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicketStorageAccessor;
import com.lordevik.tt.genSrv.ccf.importer.IFailCause;
import com.lordevik.tt.genSrv.ccf.importer.ImportException;
import com.lordevik.tt.genSrv.ccf.importer.PermanentImportException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base class for SOAP calls
 */
public abstract class AbstractSOAPImporter extends AbstractPKFImporter {

  private static final String IDINI_HANDLE_CLASSES = "handleClass";
  private static final String IDINI_SOAP_SERVER_ADDRESS = "soapServerAddress";
  private static final String IDINI_LOGIN = "login";
  private static final String IDINI_PASSWORD = "password";
  private static final String IDINI_TIME_OF_RENEWAL = "timeOfRenewal";
  private static final String IDINI_SPECIFIC_LOGINS = "specificLogins";
  
  private static ETicketStorageAccessor m_storageAccessor;
  private static Map<Integer, ETicketStorageAccessor> m_mapSpecificStorageAccessor;
  
  @Override
  protected void implInit(PropertyReader rdr) throws Exception {
    super.implInit(rdr);
    
    String eTicketStorageEndpointAddress = rdr.getAsString(IDINI_SOAP_SERVER_ADDRESS);
    
    String timeOfRenewal = rdr.getAsString(IDINI_TIME_OF_RENEWAL);
    
    String parkfolioLogin = rdr.getAsString(IDINI_LOGIN);
    String parkfolioPassword = rdr.getAsString(IDINI_PASSWORD);

    // Only the first instance to initialise builds the accessors. Later instances keep the
    // existing ones, so their endpoint and login settings are read but not used.
    if(m_storageAccessor == null) {
      m_storageAccessor = new ETicketStorageAccessor(this, eTicketStorageEndpointAddress, timeOfRenewal,
                                                     parkfolioLogin, parkfolioPassword);
      
      m_mapSpecificStorageAccessor = new HashMap<Integer, ETicketStorageAccessor>();
      // Each specificLogins group supplies its own login, password and parkId. If a parkId
      // repeats, the last group's accessor wins, because HashMap.put replaces the earlier entry.
      PropertyReader.PropertyGroup[] groups = rdr.getAsGroups(IDINI_SPECIFIC_LOGINS, rdr);
      
      for (int i = 0; i < groups.length; i++) {
        PropertyReader.PropertyGroup group = groups[i];
        String login = group.getPropertyReader().getAsString(IDINI_LOGIN);
        String pwd = group.getPropertyReader().getAsString(IDINI_PASSWORD);
        Integer parkId = group.getPropertyReader().getAsInteger("parkId");
        m_mapSpecificStorageAccessor.put(parkId, new ETicketStorageAccessor(this, eTicketStorageEndpointAddress, timeOfRenewal,
                                                                            login, pwd));
      }
    }
    
    List<String> classNames = rdr.getAsList(IDINI_HANDLE_CLASSES);

    Iterator<String> it = classNames.iterator();
    while (it.hasNext()) {
      String strClassName = it.next();
      Class c = Class.forName(strClassName);
      registerImporterForObject(c);
    }
  }

  /**
   * A park with its own accessor uses it. Any other park id, including null, falls back to the
   * session of the default accessor.
   */
  public String getSessionID(Integer parkId) {
	ETicketStorageAccessor accessor = m_mapSpecificStorageAccessor.get(parkId);
	if (accessor != null) {
        return accessor.getSessionID();    
    } else {
      return m_storageAccessor.getSessionID();
    }
  }

  @Override
  public boolean requiresDb() {
    return false;
  }
  
  
  private void handleException(Exception ex) throws ImportException {
    debug("handleException " + ex);
    if( ex instanceof ImportException ) {
      throw (ImportException) ex.fillInStackTrace();
    }
    throw new PermanentImportException( ex );
  }
  
  /**
   * Always uses the default accessor, whatever park the caller is handling.
   */
  public ETicketManagerDispatcher getETicketStorage() throws Exception {
    return m_storageAccessor.getETicketStorage();
  }
  

  /**
   * equals treats every instance as equal regardless of its description, so two failures of this
   * kind compare equal even when their texts differ.
   */
  protected static class ETicketStorageNotPresentFailCause implements IFailCause {
    private static final long serialVersionUID = 6225563477349424580L;

    String m_description;
    
    ETicketStorageNotPresentFailCause(String description) {
      m_description = description;
    }
    
    @Override
    public String toString() {
      return "ETicket Storage failure : "+m_description;
    }
    
    @Override
    public boolean equals(Object obj) {
      return obj instanceof ETicketStorageNotPresentFailCause;
    }
  }
}
