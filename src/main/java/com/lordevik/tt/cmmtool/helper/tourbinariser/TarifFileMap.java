/*
 * Maps "regime:tariff" keys to tariff configuration files listed in an ini file, whose path comes
 * from the property "pc.path.ini.confTarifaire". Entries are the numbered properties
 * ConfTarifaire1.regime, .tarif and .fichier, then ConfTarifaire2 and so on; reading stops at the
 * first missing regime. An entry is added only when its file exists and passes the signature
 * check. A single shared instance is built on the first getInstance call or on a refresh. Problems
 * show as popups on first load and go to the admin log on a refresh.
 */
package com.lordevik.tt.cmmtool.helper.tourbinariser;

import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.utils.Common;
import com.lordevik.tt.cmmtool.utils.ConfSignatureTool;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;


public class TarifFileMap
{
  private static final Logger LOG = Logger.getLogger(TarifFileMap.class.getName());

  private static final String CONFIGTARIFAIRE="ConfTarifaire";
  private static final String CONF_REGIME=".regime";
  private static final String CONF_TARIF=".tarif";
  private static final String CONF_FICHIER=".fichier";
  private static final char COLON=':';
  
  private HashMap m_fileMapper;
  private boolean m_initErrors;
  private static TarifFileMap m_singleton;




  private TarifFileMap()
  {
      m_fileMapper=new HashMap();
      m_initErrors=false;
  }

  /**
   * With doRefresh true, a new instance replaces the previous one and its map. On IOException the
   * new instance is still returned, holding whatever entries were added before the failure.
   */
  public static TarifFileMap getInstance(boolean doRefresh)
  {
    if(m_singleton==null || doRefresh)
    {
      UserLogger.LOGGER.log(LogLevel.ADMIN, "Rechargement des configurations tarifaires");
      m_singleton=new TarifFileMap();
      try
      {
        m_singleton.initFromPropReader(doRefresh);
      }
     catch(IOException e)
     {
       userError(!doRefresh,
         new StringBuilder(
          "Fichier d'initialisation du gestionnaire de configuration tarifaire non trouvé : ").
          append(Common.getAsStringP("pc.path.ini.confTarifaire"))
         .toString() );
     }
    }
    return m_singleton;
  }

  /**
   * Returns true and clears m_initErrors only when no problem was found; every problem is reported
   * but reading goes on.
   */
  private boolean initFromPropReader(boolean doRefresh)
                        throws IOException
  {
    String pathConfTarifIniFile=Common.getAsStringP("pc.path.ini.confTarifaire");
    PropertyReader propReader = new PropertyReader(pathConfTarifIniFile);
    ConfSignatureTool signTool=new ConfSignatureTool();
    StringBuffer prop=new StringBuffer(30);
    int i=1;
    prop.setLength(0);
    prop.append(CONFIGTARIFAIRE).append(i).append(CONF_REGIME);
    // "?" stands for an absent property; a gap in numbering (say entries 1, 2 and 4) ends the loop
    // at 3, and the property count check below then reports the unread ones.
    String regime=propReader.getAsString(prop.toString(),"?");
    String tarif;
    String filePath;
    File   tarifFile;
    File   val;

    boolean noErrors=true;
    boolean fileCanBeAdded=true;

    StringBuffer key=new StringBuffer(50);

    while(!regime.equals("?"))
    {
      prop.setLength(0);
      prop.append(CONFIGTARIFAIRE).append(i).append(CONF_TARIF);
      tarif=propReader.getAsString(prop.toString(), "?");

      // A missing tariff still yields a key, but the entry is not added.
      if(tarif.equals("?"))
      {
        fileCanBeAdded=false;
        noErrors=false;

        userError(!doRefresh, new StringBuilder("Propriété absente du fichier ini : ")
               .append(prop).append(", voir fichier ").append(pathConfTarifIniFile)
               .toString());
      }

      key.setLength(0);
      key.append(regime).append(COLON).append(tarif);

      prop.setLength(0);
      prop.append(CONFIGTARIFAIRE).append(i).append(CONF_FICHIER);
      filePath =propReader.getAsString(prop.toString(), "");
      tarifFile=new File(filePath);

      // The "" default means the fichier property is absent.
      if(filePath.equals(""))
      {
       fileCanBeAdded=false;
       noErrors=false;
        userError(!doRefresh,
          new StringBuilder("Propriété absente du fichier ini : ").
            append(prop).append(", voir fichier ").append(pathConfTarifIniFile).toString());
      }
      else if(tarifFile.isFile())
      {
       if(!signTool.verifySignature(tarifFile))
       {
         fileCanBeAdded=false;
         noErrors=false;
        userError(!doRefresh,
              new StringBuilder("La configuration tarifaire ")
                    .append(tarifFile.getAbsolutePath())
                    .append(" est corrompue").toString());
       }
     }
     else
     {
       fileCanBeAdded=false;
       noErrors=false;
        userError(!doRefresh,
         new StringBuilder("Fichier de configurationTarifaire non trouvé pour REGIME:TARIF=")
             .append(key).append(" => ").append(prop).append("=").append(filePath)
             .append(", voir fichier ").append(pathConfTarifIniFile).toString());
     }

     // A repeated key with the same file is accepted; a different file is an error and the first
     // file stays mapped.
     if(fileCanBeAdded)
     {
       val=(File)m_fileMapper.get(key.toString());
       if(val==null){m_fileMapper.put(key.toString(), tarifFile);}
       else if(!val.equals(tarifFile))
       {
         noErrors=false;
          userError(!doRefresh,
             new StringBuilder("2 Fichiers de configurationTarifaire pour REGIME:TARIF=")
                 .append(key).append(" => ").append(filePath).append(" et ")
                 .append(val).append(" voir ").append(pathConfTarifIniFile).toString());
       }
     }
     // Reset so that one entry's problem does not block the next.
     fileCanBeAdded=true;
     prop.setLength(0);
     prop.append(CONFIGTARIFAIRE).append(++i).append(CONF_REGIME);
     regime=propReader.getAsString(prop.toString(),"?");
    }

    // each configuration uses three properties: regime, tarif and fichier
    int size=propReader.getKeys().size();
    // After the loop, i is one past the last entry read. Example: three entries leave i at 3, so 9
    // keys are expected, and 10 keys raise the error.
    i--;
    if(size>i*3)
    {
     noErrors=false;
      prop.setLength(0);
      // The message names the fichier property of the last entry read.
      prop.append(CONFIGTARIFAIRE).append(i).append(CONF_FICHIER);

      userError(!doRefresh,
         new StringBuilder("Il y a des propriétés non lues dans le fichier  ")
           .append(pathConfTarifIniFile).append(",\ndernière propriété lue = ")
           .append(prop).toString());
    }

    if( LOG.isLoggable(Level.INFO)){LOG.info(toString());}
    m_initErrors=!noErrors;
    return noErrors;
  }

  /**
   * Callers pass !doRefresh, so a popup only appears on first load.
   */
  private static void userError(boolean isPopUp, final String msg)
  {
    if(isPopUp) {UserLogger.LOGGER.userPopError(msg);}
    else{UserLogger.LOGGER.adminError(msg);}
  }

  public File getTarifFile(String regime, String tarif)
  {
    // String.valueOf turns a null regime into "null", which then takes part in the lookup key.
    return (File)m_fileMapper.get(new StringBuilder(String.valueOf(regime)).append(':').append(tarif).toString());
  }

  public File getTarifFile(String regime_tarif)
  {
    return (File)m_fileMapper.get(regime_tarif);
  }

  public String toString()
  {
    StringBuilder st=new StringBuilder("TarifFileMap");
    st.append("[TarifMap = ").append(m_fileMapper.toString()).append("]");
    return st.toString();
  }

  /**
   * Checks the mandatory properties, printing any failure's stack trace, then builds the map once.
   */
  public static void main(String[] arg)
  {

    try
    {
      Common.checkMandatoryProperties();
    }
    catch(MissingPropertyException e)
    {e.printStackTrace();}
    catch(IOException e){e.printStackTrace();}

    getInstance(false);
  }

  public boolean hasInitErrors(){return m_initErrors;}
}
