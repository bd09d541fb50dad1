package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalTariffScreenFiles;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * This class represents a prepared config for the sixth TPal wake-up screen.
 */
public class TpalWakeUpSixthScreenPreparedConfig extends TpalFilesPreparedConfig {
    /**
     * Serial version UID.
     */
    private static final long serialVersionUID = -5715906258782991956L;

    /**
     * CCF Object Id for the sixth TpalWakeUp screen Config.
     */
    public static final int PARAM_TYPE_ID =  728;

    /**
     * Prefix for the name of the file in Neops Batch.
     */
    private static final String NEOPS_WAKEUP_SIXTH_FILE_NAME_PREFIX = "wlc6";

    /**
     * Prefix for the name of the config type entry in the neops file.
     */
    private static final String CONFIG_TYPE_TPAL_WAKEUP_SIXTH = "wlc6";

    /**
     * Constructs a prepared config when no existing prepared config exists.
     */
    public TpalWakeUpSixthScreenPreparedConfig() {
        m_files.add(new TpalScreenFile("fr", null, "", null));
    }

    /**
     * Constructs an prepared config from persistent data.
     * 
     * @param  batchFileName Name of the Batch File that is used for transfer to Neops
     * @param  serverFiles List of all images that are contained in the batch files
     */
    public TpalWakeUpSixthScreenPreparedConfig(final String batchFileName,
            final ArrayList<TpalScreenFile> serverFiles) {
        m_batchFileName = batchFileName;
        m_files = serverFiles;
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig#getConfigTypeName()
     */
    @Override
    protected String getConfigTypeName() {
        return CONFIG_TYPE_TPAL_WAKEUP_SIXTH;
    }

    @Override
    public PreparedConfig getCopyImpl() {
        // The copy shares the same m_files list object with this config.
        return new TpalWakeUpSixthScreenPreparedConfig(m_batchFileName,
                m_files);
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig#getMiscConfigObjectIndex()
     */
    @Override
    protected Integer getMiscConfigObjectIndex() {
        return MiscConfigObject.TPAL_WAKEUP_SIXTH_SCREEN;
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig#getBatchBuilder()
     */
    @Override
    protected TPalBatchBuilder getBatchBuilder() {
        return new TPalBatchBuilder() {
          @Override
          protected String buildNeopsFileName(final String  serverFileName) {
              // Example: "a_b_fr_x.bmp" gives field "fr" and name "wlc6fr.bmp". Needs at least
              // three '_' fields or it throws.
              final String[] serverFileNameSplitted = serverFileName.split("_");
              return NEOPS_WAKEUP_SIXTH_FILE_NAME_PREFIX + serverFileNameSplitted[2] +  serverFileName.substring(serverFileName.length()-4,serverFileName.length());
          }

		  @Override
		  protected String buildNeopsPath(String serverFileName) {
			// Every file goes to the same exchange directory whatever its name.
			return "/mnt/scrtpal/xchg";
		  }
        };
    }
    

	/**
	 * Checks keys and images before m_files is replaced; any failure throws and leaves m_files
	 * unchanged.
	 */
	protected void CheckValidityForSoap() throws Exception {
    ArrayList<String> checkForSoap=new ArrayList<String>();

    String[] existLanguage = TpalTariffScreenFiles.getDefaultLanguages();
    final ArrayList<String> langues_encours = new ArrayList<String>();
    for (int i=0; i < existLanguage.length; i++) 
    {
    	langues_encours.add(existLanguage[i]); // toutes les langues possibles en clair
    }

    final ArrayList<TpalScreenFile> new_files=new  ArrayList<TpalScreenFile>(); // la variable de travail
    for (TpalScreenFile file : m_files )
    {
              final String key= file.getKey(); // recuperable key
              // Here the key is a bare language code, with no user part.
              if (!langues_encours.contains(key)) // test de la clef OK
            	  throw new RemoteException("BAD LANGUAGE " +key);
              // Each language may appear only once.
              if (checkForSoap.contains(key)) // on ne veut pas deux clefs identiques
            	  throw new RemoteException("BAD KEY DUPLICATE " +key);
              else
            	  checkForSoap.add(key);
              // verifie le contenu (800 x 480)
              new_files.add(checkContentFiles(file,800,480));

     }
    
	 // With unique language keys this caps the screen at 1 to 6 images; an empty list fails.
	 if ( (checkForSoap.size()<1) || (checkForSoap.size()>6))
     {
        throw new RemoteException("BAD NUMBER OF LANGUAGE : " +checkForSoap.size());
     }
     else
     {
	   // m_files now holds the checked images from checkContentFiles, in the original order.
	   m_files = new_files; // on remplace l'ancien
	   checkFileNameAndSize(m_files); // et on check que le nom s'il existe dans une liste blanche est bien de la taille desire avec le bon nom de fichier
     }

	}

}
