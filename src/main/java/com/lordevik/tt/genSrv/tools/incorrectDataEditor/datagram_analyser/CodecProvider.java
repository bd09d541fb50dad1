/*
 * Loads the codec classes listed in the configuration's "codec" groups, creates one instance per
 * valid class, and passes this provider to each codec as its host so the codec can register
 * itself. Registration fills two ordered association lists and a class-name map, all held in
 * static fields. Lookups scan those lists in registration order and return the first codec whose
 * matchers accept an APDU (by encoding version and id value) or an object (by type and encoding
 * version). init must run before any registration or lookup because it creates the collections,
 * and calling it again replaces them, dropping earlier registrations. Apart from logging and debug
 * output, the host services return null.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUId;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUMatcher;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersion;
import com.lordevik.tt.genSrv.ccf.APDU.IEncodingVersionMatcher;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.codec.ITDCodec;
import com.lordevik.tt.genSrv.ccf.codec.ITDCodecHost;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObjectMatcher;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.management.MBeanServer;

/**
 * codec distributor.
 */
public class CodecProvider implements ITDCodecHost {

  /**
   * Key for identifying if it exist a codec entry in the ini file.
   */
  public static final String IDINI_CODEC = "codec";

  /** Name of the parent class every codec must extend. */
  public static final String PROVIDED_PARENT_CLASS_NAME = "com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec";
  
  /**
   * Registries of all codecs.
   */
  private static LinkedList m_codecAPDUMatcherList;
  /**
   * Object-matcher associations in registration order; the lookup scans from the front, so the
   * earliest matching registration wins.
   */
  private static LinkedList m_codecObjectMatcherList;
  /**
   * Maps each codec's fully qualified class name to its instance; registering the same class again
   * replaces the stored instance.
   */
  private static HashMap m_codecClassMap;

  /**
   * Initializes the codec registries from the configuration.
   * 
   * @param pr main configuration iniFile
   */
  public void init(PropertyReader pr) {
    // codec map creation.
    m_codecAPDUMatcherList = new LinkedList();
    m_codecObjectMatcherList = new LinkedList();
    m_codecClassMap = new HashMap();

    // get Property list
    PropertyReader.PropertyGroup prGroups[] = pr.getAsGroups(IDINI_CODEC);
    
    // With no codec group configured, the error is reported and the process terminates instead of
    // running with empty registries.
    if (prGroups.length == 0) {
      Exception e = new Exception(
          "Codec Provider couldn't initialize... \nPossible reason for error : bad ini file.");
      ApplicationContext.handleException(e, 0);
      System.exit(0);
    }
        
    // Retrieve parent class
    try {
        // If the parent class cannot be resolved, the outer catch reports it and no codec is
        // instantiated, leaving all registries empty.
        Class refPkgCodecClass = Class.forName(PROVIDED_PARENT_CLASS_NAME);
        
        // instanciating codecs
    for (int i = 0; i < prGroups.length; i++) {
          // Settings scoped to this group only; they are handed to the codec's own init below.
          PropertyReader subPr = prGroups[i].getPropertyReader();
      
      try
      {
          String strDetail;
          
            // extract class name from property reader
              Class codecClass = prGroups[i].getMasterValueAsClass();
              
              // is the class child of PkgCodec ?
              if (!refPkgCodecClass.isAssignableFrom(codecClass))
              {
                strDetail = new String("codec class name "
                          + codecClass.getName()
                    + " is not instance of PkgCodec, can't register codec");
              ApplicationContext.debug(Log.DEBUG.getMask(), strDetail);
          }
          else
          {
                  // create new instance
            PkgCodec codecInstance = (PkgCodec) codecClass.newInstance();

            try
            {
              // This provider becomes the codec's host, through which the codec can call the
              // register methods; if init throws, anything already registered stays in the lists.
              codecInstance.init(this, subPr);
            }
            catch (Exception e)
            {
              strDetail = new String("Exception occured while initializing "
                        + "codec named " + prGroups[i].getMasterValue());
              ApplicationContext.handleException(e, strDetail, 2);
            }
          }
      }
      catch (ClassNotFoundException e)
      {
          String strDetail = new String("codec class name specified in the "
                  + "PropertyReader at index " + String.valueOf(i)
            + " could not be found");
        ApplicationContext.handleException(e, strDetail, 2);
      }
      catch (IllegalAccessException e)
      {
          String strDetail = new String("access to constructor object for "
                  + "codec named " + prGroups[i].getMasterValue()
            + " enforces Java language access control");
        ApplicationContext.handleException(e, strDetail, 2);
      }
      catch (InstantiationException e)
      {
          String strDetail = new String(" Codec named "
                  + prGroups[i].getMasterValue()
            + " is Abstract, can't be instanciated");
        ApplicationContext.handleException(e, strDetail, 2);
      }
    }
    }
    catch (ClassNotFoundException e)
    {
        String strDetail = new String("PkgCodec class not found by CodecProvider"
                + ", can't init CodecProvider");
      ApplicationContext.handleException(e, strDetail, 2);
    }

  }

  /**
   * Returns null when no registered codec matches the APDU; otherwise the name comes from the
   * matching codec's class.
   */
  public static String getExportFolderName(IAPDU apdu) {
    ITDCodec codec = getCodec(apdu);
    if (codec == null) {
      return null;
    }
    else return getExportFolderName(codec);
  }

  public static String getExportFolderName(ITDCodec codec) {
    String res = null;
    
    try {
      res = codec.getClass().getName();
      // remove package name
      int i = res.lastIndexOf(".");
      // Keeps the text after the last dot, e.g. "a.b.FooCodec" gives "FooCodec"; with no dot the
      // index is -1 and the whole name is kept.
      res = res.substring(i + 1, res.length());
    }
    catch (Exception e) {
      // A null codec fails at getClass and ends up here, so the method then returns null.
      ApplicationContext.debug(Log.WARNING.getMask(),
          "Error getting export folder name : " +
          "CodecProvider may have not been initialized");
    }
    
    return res;
  }

  /**
   * retrieve a codec from an APDU.
   * 
   * @param apdu IAPDU for which we want the codec.
   * 
   * @return Codec that matches the APDU. Null if no matching Codec is found.
   * 
   */
  public static ITDCodec getCodec(IAPDU apdu) {
    ITDCodec res;
    String strDetail;
    // loop throug codec list
    Iterator it = m_codecAPDUMatcherList.iterator();
    AssociationCodecToAPDUMatcher cm = null;
    if (it.hasNext()) {
      cm = (AssociationCodecToAPDUMatcher) it.next();
    }

    // Stops on the first match or on the last element without testing that element, so the check
    // below re-tests whichever association the loop stopped on. E.g. with [A, B] and no match: cm
    // becomes A, A fails and B follows, the loop ends because nothing is left, and B is tested
    // below and fails, giving null. With an empty list cm stays null.
    while (it.hasNext() && !cm.getAPDUMatcher().matches(apdu)) {
      cm = (AssociationCodecToAPDUMatcher) it.next();
    }

    if (cm != null && cm.getAPDUMatcher().matches(apdu)) {
      res = cm.getCodec();
      strDetail = "Codec succesfully found by provider for an APDU";
    }
    else {
      res = null;
      String addStr = "";
      // Only the first 250 characters of the APDU text go into the message; the suffix marks that
      // it was cut.
      if (apdu.toString().length() > 250) {
        addStr = "\n.....(all APDU not displayed)";
      }
      strDetail = "CodecProvider couldn't find codec matching the APDU : "
          + apdu.toString().substring(0,
              Math.min(250, apdu.toString().length()));
      strDetail += addStr;
    }

    ApplicationContext.debug(Log.DEBUG.getMask(), strDetail);

    return res;
  }

  /**
   * Retrieve codec associated to a specific object.
   * 
   * @param obj : the object we want the codec for
   * 
   * @return associated codec , or null if no codec matches the parameter
   */
  public static ITDCodec getCodec(ITDObject obj, IEncodingVersion encVersion) {
    // Returns the first association in registration order whose version matcher and object matcher
    // both accept; the object matcher runs only after the version matcher has accepted.
    ITDCodec res = null;
    Iterator it = m_codecObjectMatcherList.iterator();
    while (it.hasNext() && (res == null)) {
      AssociationCodecToObjectMatcher item = (AssociationCodecToObjectMatcher) it
          .next();
      if (item.getEncodingVersionMatcher().matches(encVersion)
          && item.getObjectMatcher().matches(obj)) {
        res = item.getCodec();
      }
    }

    return res;
  }

  /**
   * Retrieve all registered codecs.
   * 
   * @return Collection of codecs
   */
  public static Collection getAllRegisteredCodecs() {
    // The values view is backed by the map, so it holds one codec per registered class name and
    // reflects later registrations.
    return m_codecClassMap.values();
  }

  /**
   * retrieve codec with its class name.
   * 
   * @param codecClassName to get codec from
   * 
   * @return codec associated nul if no codec could be found for the given class
   */
  public ITDCodec getCodec(String codecClassName) {
    // Keyed by the fully qualified class name, exactly as stored by the register methods.
    return (ITDCodec) m_codecClassMap.get(codecClassName);
  }

  /**
   * ITDCodecHost IMPLEMENTATION .
   */

  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.ccf.codec.ITDCodecHost#getDb()
   */
  public ObservableConnection getDb() {
    // Codecs hosted here get no database connection.
    return null;
  }

  
  /**
   * Pairs an APDU matcher with the codec that getCodec(IAPDU) returns when that matcher accepts.
   */
  private class AssociationCodecToAPDUMatcher {
    private ITDCodec m_Codec;

    private IAPDUMatcher m_apduMatcher;

    public AssociationCodecToAPDUMatcher(IAPDUMatcher matcher, ITDCodec codec) {
      m_apduMatcher = matcher;
      m_Codec = codec;
    }

    public IAPDUMatcher getAPDUMatcher() {
      return m_apduMatcher;
    }

    public ITDCodec getCodec() {
      return m_Codec;
    }
  }
  
  private class MyAPDUMatcher implements IAPDUMatcher
  {
      private PkgAPDUId m_APDUId;
      private IEncodingVersionMatcher m_encodingVersionMatcher;

      /**
       * Both the registered id and each tested APDU's id are cast to PkgAPDUId, so they must be of
       * that type.
       */
      MyAPDUMatcher(IAPDUId apduId, IEncodingVersionMatcher encodingVersionMatcher)
      {
          m_APDUId = (PkgAPDUId) apduId;
          m_encodingVersionMatcher = encodingVersionMatcher;
      }

      public boolean matches(IAPDU apdu)
      {
          boolean res = m_encodingVersionMatcher.matches(apdu.getEncodingVersion());

          PkgAPDUId apduId = (PkgAPDUId) apdu.getId();
          // A match needs the encoding version accepted and equal id values; the cast above runs
          // even when the version check has already failed.
          res = res && (apduId.getValue() == m_APDUId.getValue());

          return res;
      }
  }

  /**
   * Registers a codec for an APDU id.
   * 
   * @param apduId IAPDUId
   * @param encodingVersionMatcher IEncodingVersionMatcher
   */
  public void registerCodecForAPDU(ITDCodec codec, IAPDUId apduId, IEncodingVersionMatcher encodingVersionMatcher)
  {
      MyAPDUMatcher apduMatcher = new MyAPDUMatcher(apduId, encodingVersionMatcher);
      registerCodecForAPDU(codec, apduMatcher);
  }


  /**
   * registerCodecforApdu.
   * 
   * @param codec ITDCodec
   * @param apduMatcher IAPDUMatcher
   */

  public void registerCodecForAPDU(ITDCodec codec, IAPDUMatcher apduMatcher)
  {
    AssociationCodecToAPDUMatcher cm = new AssociationCodecToAPDUMatcher(
        apduMatcher, codec);

    // Appended at the end, so codecs registered earlier take precedence in the APDU lookup; the
    // codec is also indexed by class name.
    m_codecAPDUMatcherList.add(cm);
    m_codecClassMap.put(codec.getClass().getName(), codec);
    debug(Log.DEBUG.getMask(), "codec " + codec.toString() + " registerd for APDU");
  }

  /**
   * Accepts instances of the registered class or any of its subtypes, e.g. a codec registered for
   * a base class also matches objects of derived classes.
   */
  private class MyObjectMatcher implements ITDObjectMatcher
  {
      private Class m_class;

      MyObjectMatcher(Class objClass)
      {
          m_class = objClass;
      }

      public boolean matches(ITDObject object) {
      return m_class.isAssignableFrom(object.getClass());
    }
  }

  
  public void registerCodecForObject(ITDCodec codec, Class objClass, IEncodingVersionMatcher versionMatcher) {
      ITDObjectMatcher objectMatcher = new MyObjectMatcher(objClass);
      registerCodecForObject(codec, objectMatcher, versionMatcher);
  }


  /**
   * Holds the object matcher, version matcher and codec that the object lookup tests together.
   */
  private class AssociationCodecToObjectMatcher {
    private ITDCodec m_Codec;

    private ITDObjectMatcher m_objectMatcher;

    private IEncodingVersionMatcher m_encVersMatcher;

    public AssociationCodecToObjectMatcher(ITDObjectMatcher objectMatcher,
        IEncodingVersionMatcher encodingVersionMatcher, ITDCodec codec) {
      m_objectMatcher = objectMatcher;
      m_Codec = codec;
      m_encVersMatcher = encodingVersionMatcher;
    }

    public ITDObjectMatcher getObjectMatcher() {
      return m_objectMatcher;
    }

    public ITDCodec getCodec() {
      return m_Codec;
    }

    public IEncodingVersionMatcher getEncodingVersionMatcher() {
      return m_encVersMatcher;
    }
  }

  public void registerCodecForObject(ITDCodec codec, ITDObjectMatcher objectMatcher,
      IEncodingVersionMatcher versionMatcher) {
    AssociationCodecToObjectMatcher cm = new AssociationCodecToObjectMatcher(
        objectMatcher, versionMatcher, codec);

    // Same ordering as the APDU list: the earliest registration wins in getCodec(ITDObject,
    // IEncodingVersion).
    m_codecObjectMatcherList.add(cm);
    m_codecClassMap.put(codec.getClass().getName(), codec);
    debug(Log.DEBUG.getMask(), "codec " + codec.toString()
        + " registered for ITDObject\n");
  }
  
  /**
   * logEvent
   * 
   * @param iId int
   * @param iType int
   */
  public void logEvent(int iId, int iType) {
    // Each logEvent overload builds a factory for this class, creates the event and forwards it to
    // logEvent(LogEvent), which passes it to ApplicationContext.
    LogEventFactory logEvtFactory = new LogEventFactory(this.getClass());
    LogEvent logEvt = logEvtFactory.createEvent(iId, iType);

    this.logEvent(logEvt);
  }
  
  /**
   * log event.
   * 
   * @param t Throwable
   */
  public void logEvent(Throwable t) {
    LogEventFactory logEvtFactory = new LogEventFactory(this.getClass());
    LogEvent logEvt = logEvtFactory.createEvent(0, t);

    this.logEvent(logEvt);
  }

  /**
   * Same as logEvent(Throwable), except that the caller's iType is passed where that overload
   * passes 0.
   */
  public void logEvent(int iType, Throwable t) {
    LogEventFactory logEvtFactory = new LogEventFactory(this.getClass());
    LogEvent logEvt = logEvtFactory.createEvent(iType, t);

    this.logEvent(logEvt);
  }

  public void logEvent(int iId, int iType, Object obj) {
    LogEventFactory logEvtFactory = new LogEventFactory(this.getClass());
    LogEvent logEvt = logEvtFactory.createEvent(iId, iType, obj);

    this.logEvent(logEvt);
  }

  public void logEvent(int iId, int iType, Object obj, Throwable t) {
    LogEventFactory logEvtFactory = new LogEventFactory(this.getClass());
    LogEvent logEvt = logEvtFactory.createEvent(iId, iType, obj, t);

    this.logEvent(logEvt);
  }

  public void logEvent(LogEvent e) {
    ApplicationContext.logEvent(e);
  }

  /**
   * No debug dispatcher is provided; debug output goes through debug below instead.
   */
  public DebugDispatcher getDebugDispatcher() {
    return null;
  }

  /**
   * Registration messages from the register methods go through here to ApplicationContext.
   */
  public void debug(long lLevel, String s) {
    ApplicationContext.debug(lLevel, s);
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.codec.ITDCodecHost#getMBeanServer()
   */
  public MBeanServer getMBeanServer() {
    return null;
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ccf.codec.ITDCodecHost#getMBean()
   */
  public GenSrvManageableObject getMBean() {
    return null;
  }
}
