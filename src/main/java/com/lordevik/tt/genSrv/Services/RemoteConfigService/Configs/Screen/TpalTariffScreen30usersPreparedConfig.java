package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalTariffScreenFiles;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Prepared config for the TpalTariff screen images, keyed "lang.user" with users 1 to 30 and one
 * image per key.
 */
public class TpalTariffScreen30usersPreparedConfig extends TpalFilesPreparedConfig {
    /**
     * Serial version UID.
     */ 
    private static final long serialVersionUID = 1L;
    /**
     * Prefix for the name of the TpalTariff file name in Neops Batch.
     */
    private static final String NEOPS_TARIFF_FILE_NAME_PREFIX = "STAR";
    /**
     * Prefix for the name of the config type entry in the neops file.
     */
    private static final String CONFIG_TYPE_TPAL_TARIFF = "TpalTariff";
    /**
     * CCF Object Id for the TpalTariff Config.
     */
    public static final int PARAM_TYPE_ID = 724;

    /**
     * Constructs a TpalTariff naming entry when no existing prepared config exists.
     */
    public TpalTariffScreen30usersPreparedConfig() {
        // <key>fr.1</key>
        m_files.add(new TpalScreenFile("fr.1", null, "", null));
    }

    /**
     * Constructs a TpalTariff naming entry from persistent data.
     * 
     * @param batchFileName
     *            Name of the Batch File that is used for transfer to Neops
     * @param serverFiles
     *            List of all images that are contained in the batch files (key: lang.user)
     */
    public TpalTariffScreen30usersPreparedConfig(final String batchFileName,
            final ArrayList<TpalScreenFile> serverFiles) {
        m_batchFileName = batchFileName;
        m_files = serverFiles;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig#getConfigTypeName()
     */
    @Override
    protected String getConfigTypeName() {
        return CONFIG_TYPE_TPAL_TARIFF;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#getCopyImpl()
     */
    @Override
    public PreparedConfig getCopyImpl() {
         // The new config shares the same m_files list object, so changes to one list show in the
         // copy.
         return new TpalTariffScreen30usersPreparedConfig(m_batchFileName, m_files);
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig#getMiscConfigObjectIndex()
     */
    @Override
    protected Integer getMiscConfigObjectIndex() {
        return PARAM_TYPE_ID;
    }

    /**
     * @see com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig#getBatchBuilder()
     */
    @Override
    protected TPalBatchBuilder getBatchBuilder() {
        return new TPalBatchBuilder() {
            @Override
            protected String buildNeopsFileName(final String serverFileName) {
                return buildTheNeopsFileName(serverFileName);
            }

            @Override
            protected String buildNeopsPath(String serverFile) {
              // Every file goes to the same exchange directory whatever its name.
              return "/mnt/scrtpal/xchg";
            }
        };
    }

    /**
     * Example: "a_b_fr.12.png_xyz.bmp" splits on '_' to field "fr.12.png", giving "STARfr12" plus
     * ".bmp". Throws if the name has fewer than three '_' fields or the third field has no dot.
     */
    private String buildTheNeopsFileName(final String serverFileName) {
         // prefix + the first two dot-separated parts of the third '_' field + the last 4 characters
         final String[] serverFileNameSplitted = serverFileName.split("_");
         final String[] keySplitted = serverFileNameSplitted[2].split("\\.");
         return NEOPS_TARIFF_FILE_NAME_PREFIX
                 + keySplitted[0]
                 + keySplitted[1]
                 + serverFileName.substring(serverFileName.length() - 4, serverFileName.length());
    }

	/**
	 * Checks every key and image before m_files is replaced; any failure throws and leaves m_files
	 * unchanged.
	 */
	protected void CheckValidityForSoap() throws Exception
	{
        // seuls les users de 1 a 30 et les langues connues peuvent etre charges
        ArrayList<String> checkForSoap=new ArrayList<String>();
        ArrayList<String> checkForSoapLang=new ArrayList<String>();

        String[] existLanguage = TpalTariffScreenFiles.getDefaultLanguages();
        final ArrayList<String> langues_encours = new ArrayList<String>();
        for (int i=0; i < existLanguage.length; i++) {
        	langues_encours.add(existLanguage[i]);
        }

        final ArrayList<TpalScreenFile> new_files=new  ArrayList<TpalScreenFile>(); // la variable de travail
        for (TpalScreenFile file : m_files )
        {
                  final String key= file.getKey(); // recupere la cle
                  // The key must be "lang.user"; a key without a dot makes data[1] fail below.
                  final String[] data = key.split("\\."); // on split
                  if (!langues_encours.contains(data[0])) // test de la langue OK
                	  throw new RemoteException("BAD LANGUAGE " +data[0]);
                  if (!checkForSoapLang.contains(data[0]))
                      checkForSoapLang.add(data[0]);
                  try
                  {
                         // A non-numeric or missing user part lands in the catch and is reported
                         // as BAD USER.
                         final int user=Integer.valueOf(data[1]);
                         // Users may run from 1 to 30; negative values pass this test.
                         if (user ==0 || user>30) // test du user  OK
                        	 throw new RemoteException("BAD USER " +data[1]);
                  }
                  catch (Exception e) // conversion impossible ou user hors limites
                  {
                         // This also rethrows the range error from above, so every user failure
                         // gives the same message.
                         throw new RemoteException("BAD USER " +data[1]);
                  }
                  // The same language with a different user is allowed; only the full "lang.user"
                  // key must be unique.
                  if (checkForSoap.contains(key)) // on ne veut pas deux clefs identiques
                	  throw new RemoteException("BAD KEY DUPLICATE " +key);
                  else
                	  checkForSoap.add(key);
                  // verifie le contenu (288 x 288)
                  new_files.add(checkContentFiles(file,288,288));

         }
        
	 	 // The count is of distinct languages, not of files, so up to 30 files per language are
	 	 // accepted.
	 	 if ( (checkForSoapLang.size()<1) || (checkForSoapLang.size()>6))
	     {
             throw new RemoteException("BAD NUMBER OF LANGUAGE : " +checkForSoapLang.size());
	     }
	     else
         {
		   // m_files now holds the images returned by checkContentFiles, in the original order.
		   m_files = new_files; // on remplace l'ancien
		   checkFileNameAndSize(m_files); // et on check que le nom s'il existe dans une liste blanche est bien de la taille desire avec le bon nom de fichier
	     }

       
	}


 
 
 }
