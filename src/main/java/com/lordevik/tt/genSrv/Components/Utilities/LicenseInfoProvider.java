/*
 * Reads soft keys from a license configuration and asks the license manager connection for license
 * info, trying each key in turn until one succeeds. Later calls read that license info to answer
 * questions about the date threshold, the number of authorized devices and which options are
 * enabled. One instance is shared through the getInstance methods, and only the first call's
 * arguments are used. Every query first checks that license info was obtained, so a failed lookup
 * during construction makes later queries throw or report false.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseException;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseManagerConnection;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.NoLicenseFoundException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LicenseInfoProvider {

  ////////////////////////////////////////////////////////////////////////////
  // Concernancy names for the IniFile
  ///////////////////////////////////////////////////////////////////////////
  private static final String IDINI_PKF_LICENSE         = "pkfsLicense.configFile";
  /**
   * These are keys read from the configuration reader m_rdr; the date and device-number entries
   * give the name of the license-info key to read, not the value itself.
   */
  private static final String IDINI_PKF_LICENSE_SOFT    = "license.soft";
  private static final String IDINI_PKF_DATE_FORMAT     = "license.dateFormat";
  private static final String IDINI_PKF_DATE_KEY        = "license.dateKey";
  private static final String IDINI_PKF_PD_NUMBER_KEY   = "license.pdNumKey";
  private static final String IDINI_PKF_DAYS_NUMBER     = "license.daysNumber";

  /**
   * isOptionActived builds the key by prefixing each option string with "option.", so BROWSER is
   * looked up as "option.browser".
   */
  public enum Option
  {
    BROWSER                   ("browser"),
    IMAGEVIEWER               ("imageViewer"),
    ALERT                     ("alert"),
    REMOTE_REPORT_SENDER      ("eventreport.remote.sender"),
    SMS_REPORT                ("eventreport.sms"),
    MAIL_REPORT               ("eventreport.mail"),
    XML_REPORT                ("eventreport.xmlExport"),
    CONF                      ("configuration"),
    CONF_TARIFF               ("configuration.tariff"),
    CONF_TARIFFUK             ("configuration.tariffUK"),
    CONF_TARIFF_PPML          ("configuration.tariffPPML"),
    CONF_ENFORCEMENT          ("configuration.enforcement"),
    CONF_ATTACK               ("configuration.attack"),
    CONF_P1RECLIM             ("configuration.payOneReclim"),
    CONF_CALLREQ              ("configuration.callRequest"),
    FINANCIAL                 ("financial"),
    REPORTING                 ("reporting"),
    CARTO                     ("cartography"),
    OPERATIONS                ("operations"),
    OPERATIONS_ELOCK          ("operations.elock"),
    OPERATIONS_ACCESSCARD     ("operations.accessCard"),
    OPERATIONS_ACCESSCARD_CUSTO("operations.accessCard.full"),
    OPERATIONS_ACCESSCARD_ROUND("operations.accessCard.roundControllerCard"),
    OPERATIONS_ACCESSCARD_DOOR ("operations.accessCard.topDoorOpening"),
    DEFRAGOR                  ("defragor"),
    REMOTE_REPORT_RECEIVER    ("eventreport.remote.receiver"),
    CONF_NEOPS_LOGO           ("configuration.neops.logo"),
    CONF_NEOPS_SCREEN         ("configuration.neops.screen"),
    CONF_NEOPS_TICKET         ("configuration.neops.ticket"),
    CONF_NEOPS_TICKET_FULL    ("configuration.neops.ticket.full"),
    CONF_NEOPS_TICKET_ADMIN   ("configuration.neops.ticket.admin"),
    TARIFF_BLOCKED            ("configuration.tariffBlocked"),
    CONF_ROUND_MANAGEMENT     ("configuration.roundManagement"),
    MCB_BLOCKING              ("configuration.neops.mcbBlocking"),
    EASY_PACK                 ("easyPack"),
    MIGRATION                 ("migration"),
    CONF_NEOPS_ORF            ("configuration.neops.orf");

    private String m_opt;
    Option( String opt )
    {
      m_opt = opt;
    }
    public String getOpt()
    {
      return m_opt;
    }

    /**
     * Compares against every constant ignoring case, so "CONFIGURATION.TARIFF" returns
     * CONF_TARIFF; an unknown string returns null.
     */
    public static Option getOption( String desc )
    {
      for(Option opt : Option.values() )
      {
        if( opt.getOpt().equalsIgnoreCase( desc ) )
        {
          return opt;
        }
      }
      return null;
    }

  }

  /**
   * Soft keys are kept in configuration order, and initLicenseInfo tries them in that order.
   */
  private Collection<String>        m_softKeysCol;
  protected LicenseManagerConnection m_licenseMgrConnection;

  /**
   * Stays null until a soft key yields license info; checkLicenceAvailable relies on this.
   */
  private PropertyReader            m_licenseInfo;
  private PropertyReader            m_rdr;
  private  HostContext                m_host;
  private Date                      m_licenseDateThreshold = null;
  /**
   * Zero means not yet loaded, so a license value of 0 is read again on every call.
   */
  private int                       m_pdNumber;

  private static LicenseInfoProvider m_instance;

  /**
   * Returns null if ma is null and no instance exists yet; once an instance exists, ma is ignored.
   */
  public static LicenseInfoProvider getInstance ( ModuleApplet ma ){
    if( m_instance==null && ma!=null )
      m_instance = new LicenseInfoProvider(ma
                                          ,ma.getPropertyReader()
                                          ,new LicenseManagerConnection(null, new ServiceConnectionAdapter()));

    return  m_instance;
  }

  public static LicenseInfoProvider getInstance ( HostContext host, PropertyReader rdr  ){
    if( m_instance==null  ){
      m_instance = new LicenseInfoProvider(host
                                          ,rdr
                                          ,new LicenseManagerConnection(null, new ServiceConnectionAdapter()));

    }
    return  m_instance;
  }

  public static LicenseInfoProvider getInstance (HostContext host
                                                ,PropertyReader rdr
                                                ,LicenseManagerConnection lic)
  {
    if( m_instance==null  ){
      m_instance = new LicenseInfoProvider(host
                                          ,rdr
                                          ,lic);

    }
    return  m_instance;
  }


  public LicenseInfoProvider( HostContext host
                             ,PropertyReader rdr
                             ,LicenseManagerConnection lic ) {
    m_host = host;

    m_rdr = rdr;
    m_licenseMgrConnection = lic;
    // If a separate license file is configured, it replaces m_rdr; otherwise a "pkfsLicense"
    // sub-reader of rdr is used. If that IOException occurs, m_rdr keeps the reader passed in.
    String iniFile = rdr.getAsString( IDINI_PKF_LICENSE, null );
    try {
      if ( iniFile != null ) {
        debug( "use license ini file " + iniFile );
        m_rdr = new PropertyReader( iniFile );
      }
      else {
        m_rdr = new PropertyReader( rdr, "pkfsLicense" );
      }
    }
    catch ( IOException e ) {
      debug( "Exception in init of license config file: " + e.getMessage() );
    }

    m_softKeysCol = new ArrayList<String>();
    // The master value of each group is taken as one soft key.
    PropertyReader.PropertyGroup[] grp = m_rdr.getAsGroups( IDINI_PKF_LICENSE_SOFT );
    if( grp.length==0 ) debug( "============  WARNING !!! NO Soft keys in the ini file  !!!!  ==========" );
    for( int i=0; i<grp.length; i++ )
    {
      String softKey = grp[i].getMasterValue();
      m_softKeysCol.add(softKey);
    }


    // A missing license is logged but not rethrown, so construction still completes with
    // m_licenseInfo left null.
    try {
      initLicenseInfo();
    }
    catch ( Exception e ) {
      if( m_host!=null ) m_host.logEvent    ( e );
      debug( e.getMessage() );
    }

  }

  /**
   * A LicenseException moves on to the next key, any other exception stops the search with
   * NoLicenseFoundException, and the first success breaks the loop. If every key fails or the list
   * is empty, checkLicenceAvailable throws.
   */
  private void initLicenseInfo() throws NoLicenseFoundException {
    for( String key: m_softKeysCol ){
      try {
        m_licenseInfo = m_licenseMgrConnection.getLicenseInfoAsPropertyReader( key );
        debug("License for the soft : "+key);
      }
      catch( LicenseException e ){
        debug( e.getMessage() );
        continue;
      }
      catch ( Exception e ) {
        debug( e.getMessage() );
        throw new NoLicenseFoundException("No license : Pb to connect to LicenseManager");
      }
      break;
    }
    checkLicenceAvailable();
  }

  private void debug( String s ) {
    if( m_host!=null )m_host.debug( 1L, s );
  }

  public Date getDateThreshold() throws Exception {
    checkLicenceAvailable();

    // The threshold is parsed only once and then cached. With the defaults, the license-info entry
    // "date" is parsed with the pattern "dd/MM/yyyy"; a value in another layout makes parse throw,
    // and that exception reaches the caller.
    if( m_licenseDateThreshold == null ){
      String dateStr  = m_rdr.getAsString( IDINI_PKF_DATE_KEY, "date" );
      SimpleDateFormat sdf = new SimpleDateFormat( m_rdr.getAsString( IDINI_PKF_DATE_FORMAT, "dd/MM/yyyy" ) );
      String licenseDateStr = m_licenseInfo.getAsString( dateStr );
      m_licenseDateThreshold = sdf.parse( licenseDateStr );
      debug( " License date = "+m_licenseDateThreshold );
    }
    return m_licenseDateThreshold;
  }

  public int getAuthorizedDeviceNumber() throws Exception {
    checkLicenceAvailable();
    // Reads the configured key name, "pdNum" by default, and then reads that entry from the
    // license info as an integer.
    if( m_pdNumber==0 ){
      String pdNumkey = m_rdr.getAsString( IDINI_PKF_PD_NUMBER_KEY, "pdNum" );
      m_pdNumber = m_licenseInfo.getAsInteger( pdNumkey );
    }

    return m_pdNumber;
  }

  public long getAllowedMoreDaysNumber() {
    try{
      // Falls back to 30 when the key is absent, and the catch path also returns 30.
      return m_rdr.getAsLong( IDINI_PKF_DAYS_NUMBER , 30L );
    }
    catch ( Exception e ) {
      debug( " Problem to get the number of days ( as a delay) : This number is set to the default value : 30 days" );
      return 30L;
    }

  }

  /**
   * Any failure returns false: no license, a missing option entry, or a value other than exactly
   * "yes" (the check is case-sensitive).
   */
  public boolean isOptionActived( Option opt )
  {
    try {
      checkLicenceAvailable();
      boolean res = false;
      String key = "option."+opt.getOpt();
      res = m_licenseInfo.getAsString( key ).equals( "yes" );
      return res;
    }
    catch( Exception e)
    {
      return false;
    }
  }

  private void checkLicenceAvailable() throws NoLicenseFoundException {
    if( m_licenseInfo==null ) throw new NoLicenseFoundException("No license file or problem of connection to licenseManager service");
  }


  /**
   * Returns the reader chosen in the constructor, which may be the separate license file rather
   * than the reader passed in.
   */
  public PropertyReader getRdr() {
    return m_rdr;
  }

}
