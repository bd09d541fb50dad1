package com.lordevik.tt.cmmtool.handler;

import com.lordevik.tt.cmmtool.data.MetaFile;
import com.lordevik.tt.cmmtool.data.cfg.CfgComponent;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptBoolean;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptChoiceUniq;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptFile;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptNumerical;
import com.lordevik.tt.cmmtool.data.cfg.CfgOptString;
import com.lordevik.tt.cmmtool.data.cfg.CfgOption;
import com.lordevik.tt.cmmtool.data.cfg.Configuration;
import com.lordevik.tt.cmmtool.data.idl.TARIF.Configuration_tHelper;
import com.lordevik.tt.cmmtool.data.idl.TARIF.Plage_t;
import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.dictionary.cfg.CfgJ2XDictionary;
import com.lordevik.tt.cmmtool.dictionary.cfg.CfgX2JDictionary;
import com.lordevik.tt.cmmtool.dictionary.meta.MetaB2JDictionary;
import com.lordevik.tt.cmmtool.dictionary.param.ParamB2JDictionary;
import com.lordevik.tt.cmmtool.dictionary.param.ParamJ2BDictionary;
import com.lordevik.tt.cmmtool.dictionary.prices.ConfTarifB2JDictionary;
import com.lordevik.tt.cmmtool.dictionary.prices.ConfTarifJ2BDictionary;
import com.lordevik.tt.cmmtool.helper.tourbinariser.ParamsGroup;
import com.lordevik.tt.cmmtool.helper.tourbinariser.TarifFileMap;
import com.lordevik.tt.cmmtool.helper.tourbinariser.TarifGroup;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.security.InvalidCardException;
import com.lordevik.tt.cmmtool.translator.BinaryToJavaTanslator;
import com.lordevik.tt.cmmtool.translator.JavaToBinaryTranslator;
import com.lordevik.tt.cmmtool.translator.JavaToXmlTranslator;
import com.lordevik.tt.cmmtool.translator.XmlToJavaTranslator;
import com.lordevik.tt.cmmtool.utils.FileUtilities;
import com.lordevik.tt.cmmtool.utils.InterfaceVersionManager;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Traitement des parametres
 * 
 * 
 */
public class ParameterHandler {
    /**
     * LOG for this class.
     */
    private static final Logger LOG = Logger.getLogger( ParameterHandler.class.getName() );
    /**
     * Le Singleton.
     */
    private static ParameterHandler m_singleton = null;


    /**
     * No one can instantiate this class, so I make the constructor private.
     */
    private ParameterHandler() {      
    }

    /**
     * On force l'objet a avoir une et une seule instance.
     * @return Le singleton instance de ParameterHandler
     */
    public static ParameterHandler getParamHandler() {
        // Lazy creation without synchronization; two threads calling at the same time could each
        // create an instance with separate caches.
        if ( m_singleton == null ) {
            m_singleton = new ParameterHandler();
        }
        return m_singleton;

    }
    /**
     * Transformation d'un fichier xml contenant les parametres de configurations de la CMM
     * en un fichier bianire (Meta data) contenant les parametres de la CMM convertis en respectant le format attendu.
     * @param xmlSrcParam Source DataFile
     * @param metaFileDestParam Destination File
     * @param context Meta data Context
     * @param interfaceVersion Interface version desired
     * @param resetBddParams whether to reset bdd parameters or not.
     * @throws InvalidDataException Exception during transformation of the xml File
     */
    public void paramXmlFile2MetaFile(final File xmlSrcParam, final  File metaFileDestParam, final MetaContext context, String interfaceVersion, boolean resetBddParams) throws InvalidDataException {
        try {  
            String paramIdlVersion = InterfaceVersionManager.getParamIdlID(interfaceVersion);
            
            //Convertir le fichier xml en un objet Java         
            Configuration conf = getCfgParam(xmlSrcParam);           
            // When resetBddParams is true, the shared components are added with their unmarked
            // defaults. This clears values left in the cached configuration by earlier
            // database-driven binarisations of the same file.
            if (resetBddParams) {
                conf.addComponent(getLocalization(null));
                conf.getComponent(MAINT_COMP).addComponent(getPowerSupply(null));
                conf.getComponent(MAINT_COMP).addComponent(getFlagModeTrace(null));
            }
            JavaToBinaryTranslator j2bT = new JavaToBinaryTranslator();
            j2bT.setDictionary( new ParamJ2BDictionary( paramIdlVersion ) );
            // convertir L'objet java en bytes
            byte[] data = j2bT.translateToBytes (conf);

            // Puis prendre ce "data" et fabriquer la meta data file.
            MetaHandler.getMetaHandler().createMetaFile( metaFileDestParam, data, paramIdlVersion,  "Nice Params", context ); 
        } catch (InvalidDataException e) {                       
             e.setDataConcerned( " erreur dans le fichier : "+xmlSrcParam );
             throw e;
        } catch (Exception e) {
            InvalidDataException ide = new InvalidDataException(e);
            ide.setDataConcerned(" erreur dans le fichier : "+xmlSrcParam );
            throw ide;
        }

    }

    /**
     * Transformation d'un fichier xml contenant les parametres de configurations de la CMM
     * en un fichier bianire (Meta data) contenant les parametres de la CMM convertis en respectant le format attendu.
     * @param xmlSrcFile Source DataFile
     * @param paramGrp Parametres de tournée utilisés pour la binarisation de param avec la CMM
     * @param metaFileDest Destination File
     * @param context Meta data Context
     * @param interfaceVersion Interface version desired
     * @throws InvalidDataException Exception pendant la binarisation du fichier xml
     */
    public void paramXmlFile2MetaFile( final  File xmlSrcFile, final ParamsGroup paramGrp, final File metaFileDest,
            final MetaContext context, String interfaceVersion) throws InvalidDataException {
     
        //Convertir le fichier xml en un objet Java 
        Configuration conf = getCfgParam(xmlSrcFile);
        String paramIdlVer = InterfaceVersionManager.getParamIdlID(interfaceVersion);
        JavaToBinaryTranslator j2bT = new JavaToBinaryTranslator();
        try {
            // A dictionary failure is only printed here. Translation then goes ahead with whatever
            // dictionary the translator holds.
            j2bT.setDictionary( new ParamJ2BDictionary( paramIdlVer ) );
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // A null result from the xml read skips binarisation silently, and no file is written.
        if (conf != null) {
            //type PKG
            conf.setPackagename("ParametresGeneraux_1-3.pkg");
            conf.addComponent(getLocalization(paramGrp));
            conf.getComponent(MAINT_COMP).addComponent(getPowerSupply(paramGrp));
            conf.getComponent(MAINT_COMP).addComponent(getFlagModeTrace(paramGrp));
            try {
                // convertir L'objet java en bytes
                byte[] data = j2bT.translateToBytes(conf);

                // Puis prendre ce "data" et fabriquer la meta data file.
                MetaHandler.getMetaHandler().createMetaFile( metaFileDest, data, paramIdlVer,  "Nice Params", context ); 
            } catch (InvalidDataException e) {
                LOG.log(Level.SEVERE, "Error binarising " + conf.getName(), e);
                e.setDataConcerned( " erreur dans le configuration : "+conf.getName() );
                throw e;
            } catch (Exception e) {
                InvalidDataException ide = new InvalidDataException(e);
                ide.setDataConcerned( " erreur dans le fichier : "+conf.getName() );
                throw ide;
            }
        }
    }

    /**
     * Implement the bin creations for a set of IDCP. One bin / Finato
     * @param xmlSrcFile Source xml file
     * @param dbParams Parametres de tournée utilisés pour la binarisation de param avec la CMM 
     *                 it returns one ParamsGroup / finato
     * @param destFilePathPattern String similar to "<IDCP>_parametres.bin"
     * @param context Meta(bin) build context
     * @param destDir Path Where to create the Meta
     * @param interfaceVersion Interface
     * @throws InvalidDataException Exception
     */
    public void paramXmlFile2MetaFile( final File xmlSrcFile, final ParamsGroup[] dbParams
            , final String destFilePathPattern, final MetaContext context, final File destDir, String interfaceVersion) throws InvalidDataException {
        //Convertir le fichier xml en un objet Java         
        Configuration conf = null;
        String paramIdlVer = InterfaceVersionManager.getParamIdlID(interfaceVersion);
        JavaToBinaryTranslator j2bT = new JavaToBinaryTranslator();
        try {
            j2bT.setDictionary( new ParamJ2BDictionary( paramIdlVer ) );

        } catch (Exception e2) {
            e2.printStackTrace();
        }        
        conf = getCfgParam(xmlSrcFile);
        if ( conf != null ) {
            conf.setPackagename("ParametresGeneraux_1-3.pkg"); 
            // The same conf and the same shared components are reused for each group. Each
            // iteration overwrites the option details from dbParams[i] before translating, so
            // group i's bytes reflect only group i's values.
            for ( int i=0; i < dbParams.length; i++) {
                conf.addComponent(getLocalization(dbParams[i]));
                conf.getComponent(MAINT_COMP).addComponent(getPowerSupply(dbParams[i]));
                // MAINT_COMP must already exist in the configuration read from xml; otherwise
                // getComponent is expected to give nothing and this call fails.
                conf.getComponent(MAINT_COMP).addComponent(getFlagModeTrace(dbParams[i]));
                // for each params group i have to create  a binary file.
                Set fSet = dbParams[i].getFinatos();
                int finNb = fSet.size();
                // A group with no finatos produces no file at all, but its values are still added
                // to conf before the check.
                if (finNb > 0) {
                    Long finatosL[] = (Long[])fSet.toArray(new Long[finNb]);
                    //zero to fill 
                    String[] finatosS = Horo.setFinatoOn8Char( finatosL );
                    // replaceAll treats "<IDCP>" as a regex; it has no special characters, so
                    // every occurrence is replaced literally by the first finato padded by
                    // Horo.setFinatoOn8Char.
                    String binFileS = destFilePathPattern.replaceAll("<IDCP>", finatosS[0]);
                    File binFileF = new File(destDir, binFileS);
                    try {
                        byte[] data = j2bT.translateToBytes( conf );
                        // Puis prendre ce "data" et fabriquer la meta data file.
                        MetaHandler.getMetaHandler().createMetaFile( binFileF, data, paramIdlVer,  "Nice Params", context ); 
                    } catch (InvalidDataException e) {
                        LOG.log(Level.SEVERE, "Error binarising " + conf.getName(), e);
                        e.setDataConcerned( " erreur dans le configuration : "+conf.getName() );
                        throw e;
                    } catch (Exception e) {
                        InvalidDataException ide = new InvalidDataException(e);
                        ide.setDataConcerned( " erreur dans le fichier : "+conf.getName() );
                        throw ide;
                    }
                    // Only the first finato gets a freshly translated file; the others get byte
                    // copies of it, so all files of one group are identical.
                    if (finNb > 1) { //duplicate i
                        try {
                            duplicateBinFileForAll(destFilePathPattern, finatosS, binFileF, destDir);
                        } catch (IOException e) {                    
                            InvalidDataException ide = new InvalidDataException(e);
                            ide.setDataConcerned( " erreur dupliquant le fichier : "+binFileF.getAbsolutePath() );
                            throw ide;
                        }
                    }
                } 
            }

        }

    }

    /**
     * Transformation d'un fichier xml contenant une configuration tarifaire
     * en un fichier bianire (Meta data) contenant la configuration convertis en respectant le format attendu.
     * @param xmlFile Source DataFile
     * @param metaDef Meta Data File
     * @param consignContext Meta data Context
     * @throws InvalidDataException Exception pendant la binarisation du fichier xml
     * @throws InvalidCardException Exception pendant la création du Meta fichier
     */
    public void tarifXmlFile2MetaFile( final File xmlFile, final File metaDef, MetaContext consignContext  ) 
    throws InvalidDataException, InvalidCardException {
        Configuration tarifConfSrc = getCfgTarif(xmlFile);

        // conversion du xml en objet java
        try {
            JavaToBinaryTranslator j2bT = new JavaToBinaryTranslator();
            ConfTarifJ2BDictionary CTj2bDic = new ConfTarifJ2BDictionary();
            j2bT.setDictionary( CTj2bDic );
            // conversion de l'objet java en bytes
            byte[] data = j2bT.translateToBytes( tarifConfSrc );

            if (!checkPlages(CTj2bDic.getLastPlage_ts())) {
                UserLogger.LOGGER.user("Problème de chevauchement des plages horaires sur la configuration tarifaire "+tarifConfSrc.getName());
            }

            MetaHandler.getMetaHandler().createMetaFile( metaDef, data, Configuration_tHelper.id(), "Nice Tarif", consignContext );

        } catch ( InvalidCardException e) {
            throw e;
        } catch ( Exception e ) {
            throw new InvalidDataException( e );
        }
    }

    /**
     * <p>
     * Binarises the tarif configuration of each TarifGroup (that define Tarif / Finatos association).
     * It creates one Meta for the first Finato of each group and duplicates it for the other Finatos.
     * The source xml of each group is found in the TarifFileMap through its tarif regime.
     * </p>
     * @param dbTarifs Tarif groups to binarise
     * @param context Build context
     * @param destDir Where to create the Meta
     * @param destBinPathPattern file name pattern containing <IDCP>, like <IDCP>_tarif.bin
     * @exception InvalidDataException Exception during transformation of the xml File
     */
    public void tarifXmlFile2MetaFile(TarifGroup[] dbTarifs, MetaContext context, File destDir, String destBinPathPattern)
    throws InvalidDataException {
        Configuration conf = null;
        JavaToBinaryTranslator j2bT = new JavaToBinaryTranslator();
        ConfTarifJ2BDictionary CTj2bDic = new ConfTarifJ2BDictionary();
        // File name mapping source fichier xml of the tarif
        TarifFileMap xmlFileMap = TarifFileMap.getInstance(false);
        try {
            j2bT.setDictionary(CTj2bDic);
        } catch (InvalidDictionaryException e2) {
            // this should never occur
            LOG.log(Level.SEVERE, "Unexpected Error, Bad code modification", e2);
                InvalidDataException ide = new InvalidDataException("Erreurs du processus de binarisation des configurations tarifaires", e2);
                ide.setDataConcerned("Erreur dans le fichier : " + conf.getName());
                throw ide;
        }

        for (int t=0; t< dbTarifs.length; t++) {
            try {
                // The xml for each group is looked up by its tarif regime, so groups sharing a
                // regime hit the tarif cache and are not re-parsed.
                File xmlCfgFile = xmlFileMap.getTarifFile(dbTarifs[t].getRegimeTarif());
                conf = getCfgTarif(xmlCfgFile);
                // Translate Cfg to bytes
                byte[] data = j2bT.translateToBytes( conf );
                // getLastPlage_ts is read right after translateToBytes, so it reflects the ranges
                // of this configuration only if the dictionary refills it on each translation. An
                // overlap is reported to the user but does not stop file creation.
                if (!checkPlages(CTj2bDic.getLastPlage_ts())) {
                    UserLogger.LOGGER.user("Problème de chevauchement des plages horaires sur la configuration tarifaire "+conf.getName());
                }
                Set fSet = dbTarifs[t].getFinatos();
                int finNb = fSet.size();
                if (finNb > 0) {
                    Long[] finatosL = (Long[])fSet.toArray(new Long[finNb]);
                    String[] finatosS = Horo.setFinatoOn8Char( finatosL );
                    String binPath = destBinPathPattern.replaceFirst("<IDCP>", finatosS[0]);
                    File binFileF = new File(destDir, binPath);
                    MetaHandler.getMetaHandler().createMetaFile( binFileF, data, Configuration_tHelper.id(), "Nice Tarif", context );
                    if ( finNb > 1 ) { 
                        try { // duplication
                            duplicateBinFileForAll(destBinPathPattern, finatosS, binFileF, destDir);
                        } catch (IOException e) {
                        LOG.log(Level.SEVERE, "Error duplicateBinFile " + binFileF.getAbsolutePath(), e);
                            InvalidDataException ide = new InvalidDataException(e);
                            ide.setDataConcerned(" erreur dupliquant le fichier : " + binFileF.getAbsolutePath());
                            throw ide;
                        }
                    }
                }

            } catch (InvalidDataException e) {
                // conf holds the previous iteration's configuration, or null on the first one, if
                // the failure happens before getCfgTarif returns.
                LOG.log(Level.SEVERE, "Error binarising " + (conf != null ? conf.getName() : null), e);
                e.setDataConcerned( " erreur dans le configuration : "+(conf != null ? conf.getName() : null) );
                throw e;
            } catch ( Exception e ) {
                LOG.log(Level.SEVERE, "Error binarising " + (conf != null ? conf.getName() : null), e);
                InvalidDataException ide = new InvalidDataException( e );
                ide.setDataConcerned( " erreur dans le fichier : "+(conf != null ? conf.getName() : null) );
                throw ide;
            }
        }

    }

    /**
     * Checks that no time range starts before the end of the range preceding it.
     * @param plage_tsList list of array of plages
     * @return boolean true if Ok
     */
    private boolean checkPlages(List plage_tsList) {
         // A range's PlageSuivante is the index of the range after it in the same array; -1 or its
         // own index means no successor.
         boolean result = true;
         Iterator it = plage_tsList.iterator();
         while (it.hasNext()) {
              Plage_t[] plage_ts = (Plage_t[])it.next();
              int len = plage_ts.length;
              for (int i=0; i<len; i++) {
                  int pls = (int)(plage_ts[i].PlageSuivante);
                  if ( (pls!=-1) &&
                       (pls!=i)  ) { 
                      // i has link to more than himself.
                      Plage_t pls_t = plage_ts[pls];
                      // Fails when the successor starts before this range ends. For example, a
                      // range ending at 12 followed by one starting at 11 gives false, while a
                      // start of 12 is accepted.
                      if ( pls_t.HeureDebut  < plage_ts[i].HeureFin)  {
                          result = false;
                          // The first overlap found ends both loops; the caller only needs a
                          // yes/no answer.
                          break;
                      }    
                  }    
              }
              if (!result) {
                   break;
              }   
         }    
        return result;
    }

    /**
     * Methode permettant la lecture d'un fichier binaire (meta file typé) pour passer d'un format
     * compréhensible par la machine à un format plus lisible. 
     * @param metaFileSrcParam Meta Source file
     * @param xmlFileDestParam xml Dest file.
     * @param xmlTarifConfName Nom du fichier xml de tarifs
     * @throws InvalidDataException Exception pendant l'instantiation de l'objet JAVA
     */
    public void paramMetaFile2XmlFile(final File metaFileSrcParam, final File xmlFileDestParam,
            final String xmlTarifConfName) throws InvalidDataException {
        String dataConcerned = "";
        try {
            
            //Conversion du fichier binaire en objet JAVA            
            dataConcerned = metaFileSrcParam.getName();      
            // Instantiation d'un buffer of byte
            BinaryToJavaTanslator b2jT = new BinaryToJavaTanslator();
            b2jT.setDictionary( new MetaB2JDictionary() );
            MetaFile mtF = (MetaFile) b2jT.translateFile( metaFileSrcParam );
            // instantiation de la Generated class for TmsParam.idl  
            ParamB2JDictionary paramB2JDic;
            try {
                // The parameter dictionary is chosen from the type id stored in the meta file. An
                // unknown id means an unsupported binary version and is reported to the user.
                paramB2JDic = new ParamB2JDictionary( mtF.getTypeId() );
            } catch (ClassNotFoundException e1) {
                //raise invalid data exception
                String msg = mtF.getTypeId()+" Version du binaire incorrecte pour "+dataConcerned;
                UserLogger.LOGGER.user(msg);
                InvalidDataException ide = new InvalidDataException(msg);
                throw ide;
            }
            // conversion id data to Configuration object
            byte[] dataParam = mtF.getData();
            b2jT.setDictionary( paramB2JDic );
            Configuration confParam = (Configuration)b2jT.translateBytes( dataParam );
            // A non-empty tarif file name replaces TARIFF_CONF_FILE, so the xml points at the
            // tarif xml produced alongside it.
            if ((xmlTarifConfName != null) && (!xmlTarifConfName.equals(""))) {
                confParam.getComponent("TARIFF_DEF").getOption("TARIFF_CONF_FILE").setOptionDetail(
                        new CfgOptFile(xmlTarifConfName));
            }
           //Transformer l'objet Java en fichier xml:
            JavaToXmlTranslator j2xT = new JavaToXmlTranslator();
            j2xT.setDictionary( new CfgJ2XDictionary() );
            // The configuration is renamed after the destination file before writing, so the name
            // inside the xml matches the file.
            confParam.setName( xmlFileDestParam.getName() ); // on renome la configuration (Surtout pour nom du fichier de consigne Param)
            j2xT.translateToFile(confParam, xmlFileDestParam);
        } catch (InvalidDataException e) {
            e.setDataConcerned( dataConcerned );
            LOG.log(Level.SEVERE,e.getMessage() + " " + dataConcerned, e);     
            throw e;
        }catch (Exception e) {
            LOG.log(Level.SEVERE,e.getMessage() + " " + dataConcerned, e);
            throw new InvalidDataException(e.getMessage(), dataConcerned, e);
        }
    }

    /**
     * Méthode permettant la transformation d'un fichier metaFile type TmsCfg en un fichier xml.
     * @param metaFileSrcPrice Source MetaFile
     * @param xmlFileDestPrice Destination xmlFile
     * @return Configuration object
     * @throws InvalidDataException Exception
     */
    public Configuration tarifMetaFile2XmlFile(File metaFileSrcPrice, File xmlFileDestPrice)
        throws InvalidDataException {
        Configuration confTarif = null;
        try {
           //Conversion du fichier binaire en objet JAVA         
             // Instantiation d'un buffer of byte
            BinaryToJavaTanslator b2jT = new BinaryToJavaTanslator();
            b2jT.setDictionary( new MetaB2JDictionary() );
            MetaFile mtF = (MetaFile)b2jT.translateFile( metaFileSrcPrice );

            // instantiation de la Generated class for TmsParam.idl            
            ConfTarifB2JDictionary tarifB2JDic = new ConfTarifB2JDictionary(); 
            // conversion id data to Configuration object
            byte[] dataTarif = mtF.getData();
            b2jT.setDictionary( tarifB2JDic );
            confTarif = (Configuration)b2jT.translateBytes( dataTarif );
            confTarif.setName( xmlFileDestPrice.getName() ); // on renome la configuration (Surtout pour nom du fichier de consigne Tarif).
           //Transformer l'objet Java en fichier xml:
            JavaToXmlTranslator  j2xT = new JavaToXmlTranslator();
            j2xT.setDictionary( new CfgJ2XDictionary() );
            j2xT.translateToFile(confTarif, xmlFileDestPrice);
        } catch (InvalidDataException e) {
            LOG.log(Level.SEVERE, "Error translating "+metaFileSrcPrice, e);
            throw e;
        } catch(Exception e) {
            LOG.log(Level.SEVERE, "Error translating "+metaFileSrcPrice, e);
        }

        return confTarif;
    }
    //params cache used by paramXmlFile2MetaFile
    private File  m_paramXmlFileCahe = null; 
    private Configuration m_paramCfgCahe = null;
    private long m_paramXmlFileLastModifiedCache = 0;
    private Object paramFileLock = new Object();
    /**
     * Utility to be able to read the xml file once and not to have to come to file to file.
     * @param xmlFile Source file
     * @return Configuration object.
     * @throws InvalidDataException Exception
     */
    private Configuration getCfgParam(final File xmlFile) throws InvalidDataException {
        synchronized (paramFileLock) {
            // Re-reads only when the file object differs or its lastModified differs from the
            // cached one. Otherwise the cached object is returned as is, including any changes
            // made to it earlier.
            if ((m_paramXmlFileCahe == null) ||
                    (! m_paramXmlFileCahe.equals(xmlFile)) ||
                    (xmlFile.lastModified() != m_paramXmlFileLastModifiedCache)) {
                Configuration paramConf = getCfg(xmlFile);
                //Check for error.
                if (paramConf.getError().equals("true")) {
                     String msg = "La configuration "+xmlFile+" est en erreur";
                     UserLogger.LOGGER.userPopError(msg);
                     throw new InvalidDataException( msg );                         
                }
                 // The cache fields are set only after the error check, so a failed read leaves
                 // the previous cache entry in place.
                 m_paramXmlFileCahe = xmlFile;
                 m_paramCfgCahe = paramConf;
                 m_paramXmlFileLastModifiedCache = xmlFile.lastModified();
            }    
     
            // The same Configuration instance is returned to every caller until the file or its
            // lastModified changes, so components added by callers (LOCALISATION, POWER_SUPPLY,
            // MAINT_TRANS) stay on it for the next call and later binarisations see them.
            return m_paramCfgCahe ;
        }
    } 

    /**
     * Get a Configuration from a file.
     * @param xmlFile Source xml File.
     * @return Configuration object
     * @throws InvalidDataException If error reading xmlFile.
     */
    private Configuration getCfg (final File  xmlFile) throws InvalidDataException {
        /* Conversion du xml en objet -CfgParam- */
        XmlToJavaTranslator x2jT = new XmlToJavaTranslator();
        //Instantiation de la Generated class Configuration.java   
        try {
            x2jT.setDictionary( new CfgX2JDictionary() );
        }catch (InvalidDictionaryException e) {
            LOG.log(Level.SEVERE,"!!! Should Never happen here", e);
            throw new InvalidDataException( e );
        }
        LOG.info("translate "+xmlFile);
        // The result is not checked for null here; the cache methods call getError() on it
        // directly.
        Configuration conf = (Configuration)x2jT.translate( xmlFile );
        // At FINER the whole configuration is logged; at INFO only its attributes, with "null"
        // when the translation returned nothing.
        if ( LOG.isLoggable( Level.FINER ) ) {
            LOG.finer(" translation gave : "+conf);
        } else if (LOG.isLoggable( Level.INFO )) {
            LOG.info(" translation gave : "+((conf!=null)? conf.attributesToString(): "null" ));
        }
        return conf;
    }
    
    //Tarif cache used by tarifXmlFile2MetaFile.
    private File  m_tarifXmlFileCache = null; 
    private Configuration m_tarifcfgCache = null;
    private long m_tarifXmlFileLastModifiedCache = 0;
    private Object m_tarifCacheLock = new Object();
    
    private CfgComponent m_flagModeTrace;
    /**
     * Utility to be able to read the xml file once and not to have to come to file to file.
     * @param xmlFile Source file
     * @return Configuration object
     * @throws InvalidDataException Exception 
     */
    private Configuration getCfgTarif(File xmlFile) throws InvalidDataException {
        synchronized (m_tarifCacheLock) {
            if ((m_tarifXmlFileCache == null) ||
                    (!m_tarifXmlFileCache .equals(xmlFile)) ||
                    (xmlFile.lastModified() != m_tarifXmlFileLastModifiedCache)) {
                Configuration tariffConf = getCfg(xmlFile);
                //Check for error.
                if (tariffConf.getError().equals("true")) {
                     String msg = "La configuration "+xmlFile+" est en erreur";
                     UserLogger.LOGGER.userPopError(msg);
                     throw new InvalidDataException( msg );                         
                }
                m_tarifXmlFileCache = xmlFile;
                m_tarifcfgCache = tariffConf;
                m_tarifXmlFileLastModifiedCache = xmlFile.lastModified();
                
            }  
        return m_tarifcfgCache;
        }
    }
   
    private void duplicateBinFileForAll(String destPathPattern,
            String[] finatos, File srcBin, File destDir ) throws IOException {
         String IDCP = "<IDCP>";
         // Starts at index 1 because index 0 names the source file already written by the caller.
         // With finatos {A, B, C}, only B and C are produced as copies.
         for (int f=1; f < finatos.length; f++ ) { // duplication (Begin to 1 so we don't duplicate for the first)
             // Every "<IDCP>" in the pattern is replaced, while the tarif caller builds the source
             // name with replaceFirst; the two names match only when the pattern holds one
             // "<IDCP>".
             String binFile = destPathPattern.replaceAll(IDCP, finatos[f]);                 
             FileUtilities.copyFileQuickly(srcBin, new File(destDir, binFile));
         }
    }
    
   private final String MAINT_COMP = "MAINT";
    
   private   final String   TRANS_DEBUG = "TRANS_DEBUG";
   private final String  MAINT_TRANS = "MAINT_TRANS";
    
    /**
     * Si je l'oublie a la premiere creation de la configuration je dois le remetre si le mode de trace change
     * @param dbParams Database Parameters
     * @return Configuration component
     */
     private CfgComponent getFlagModeTrace(ParamsGroup  dbParams) {
         // The component is built once per handler and then reused, so every configuration it was
         // added to shares the same option objects.
         if (this.m_flagModeTrace == null ) {
             m_flagModeTrace = new CfgComponent(MAINT_TRANS);
             m_flagModeTrace.addOption(new CfgOption(TRANS_DEBUG, false));
         }
        CfgOption opt = m_flagModeTrace.getOption(TRANS_DEBUG);
        // With database parameters the option is marked and set from the trace mode. With null it
        // is unmarked and reset to "FALSE".
        if (dbParams != null) {
            opt.setMarked(true);
            CfgOptBoolean detail = new CfgOptBoolean((dbParams.isTraceMode()? "TRUE": "FALSE"));
            opt.setOptionDetail(detail);
         } else { // we need to reset
             opt.setMarked(false);
             opt.setOptionDetail(new CfgOptBoolean("FALSE"));
         }
        return m_flagModeTrace;
    }
    
    private CfgComponent m_powerSuplyComp;
    private final String POWER_SUPPLY = "POWER_SUPPLY";
    private final String POWER_SUPPLY_TYPE = "POWER_SUPPLY_TYPE";
     /**
      *  Get the component needed for the power supply type.
     * @param dbParams database Parameters
     * @return Configuration Component
     */
    private CfgComponent getPowerSupply(ParamsGroup dbParams){
         if (m_powerSuplyComp == null) {
             m_powerSuplyComp = new CfgComponent(POWER_SUPPLY);
             m_powerSuplyComp.addOption(new CfgOption(POWER_SUPPLY_TYPE, false));
         }
         
        CfgOption opt = m_powerSuplyComp.getOption(POWER_SUPPLY_TYPE);
        if (dbParams != null) {
            opt.setMarked(true);
            String alim = dbParams.getTypeAlim();
            // A group without a power type falls back to DEFAUFLT_POWER.
            CfgOptChoiceUniq detail = new CfgOptChoiceUniq((alim == null?  DEFAUFLT_POWER : alim));
            opt.setOptionDetail(detail);
         } else { // we need to reset
             opt.setMarked(false);
             opt.setOptionDetail(new CfgOptChoiceUniq(DEFAUFLT_POWER));
         }
       return m_powerSuplyComp;
    }
    
    private final String DEFAUFLT_POWER = "Solaire";
    private CfgComponent m_localization;
    private final String LOCALISATION = "LOCALISATION";
    private final String AREA_NUMBER = "AREA_NUMBER";
    private final String RESIDENT_NUM = "RESIDENT_NUM";
    private final String MAINTENANCE_ZONE = "MAINTENANCE_ZONE";
    private final String PARK_ID = "PARK_ID";
    
    /**
     * Get the localisation component, filled from the database parameters or reset when none are given.
     * @param dbParams database Parameters.
     * @return Configuration Component
     */
    private CfgComponent getLocalization(ParamsGroup dbParams) {
        if (m_localization == null) {
            m_localization = new CfgComponent(LOCALISATION);
            m_localization.addOption(new CfgOption(AREA_NUMBER, false));
            m_localization.addOption(new CfgOption(RESIDENT_NUM, false));
            m_localization.addOption(new CfgOption(MAINTENANCE_ZONE, false));
            m_localization.addOption(new CfgOption(PARK_ID, false));    
        }
        // With database parameters, all four options are marked and filled from them. With null
        // they are unmarked and get empty values, except MAINTENANCE_ZONE, which gets "0000".
        if (dbParams != null) {
            CfgOption opt = m_localization.getOption(AREA_NUMBER);
            opt.setMarked(true);
            opt.setOptionDetail(new CfgOptString(dbParams.getArrond()));
            
            opt = m_localization.getOption(RESIDENT_NUM);
            opt.setMarked(true);
            opt.setOptionDetail(new CfgOptString(dbParams.getResidZone()));
            
            opt = m_localization.getOption(MAINTENANCE_ZONE);
            opt.setMarked(true);
            opt.setOptionDetail(new CfgOptString(dbParams.getMaintZone()));
            
            opt = m_localization.getOption(PARK_ID);
            opt.setMarked(true);
            opt.setOptionDetail(new CfgOptNumerical(dbParams.getPark()));
            
        } else {
            CfgOption opt = m_localization.getOption(AREA_NUMBER);
            opt.setMarked(false);
            opt.setOptionDetail(new CfgOptString(""));
            
            opt = m_localization.getOption(RESIDENT_NUM);
            opt.setMarked(false);
            opt.setOptionDetail(new CfgOptString(""));
            
            opt = m_localization.getOption(MAINTENANCE_ZONE);
            opt.setMarked(false);
            opt.setOptionDetail(new CfgOptString("0000"));
            
            opt = m_localization.getOption(PARK_ID);
            opt.setMarked(false);
            opt.setOptionDetail(new CfgOptNumerical(""));
        }
        return m_localization;
    } 
}
