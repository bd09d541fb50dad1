/*
 * Describes the TPAL wake-up screen as a batch file name and a list of per-language screen files,
 * stored in the inherited m_batchFileName and m_files. The inherited config code asks this class
 * for its type name, its MiscConfigObject index and a batch builder that maps server file names to
 * device names and one directory. CheckValidityForSoap must pass before the files are used: it
 * checks language keys, runs each file through checkContentFiles and swaps in the checked list. A
 * new instance holds a single "fr" entry.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalTariffScreenFiles;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class TpalWakeupScreenPreparedConfig extends TpalFilesPreparedConfig {

    private static final long serialVersionUID = -5140160416976941285L;

    public static final int PARAM_TYPE_ID = 88;

    private static final String NEOPS_WAKEUP_FILE_NAME_PREFIX = "wkup";

    /**
     * Returned by getConfigTypeName. Unlike the prefix below, this is not part of any file name.
     */
    private static final String CONFIG_TYPE_TPAL_WAKEUP = "TpalWakeup";

    public TpalWakeupScreenPreparedConfig() {
        super();
        m_files.add(new TpalScreenFile("fr", null, "", null));
    }

    public TpalWakeupScreenPreparedConfig(String bat, ArrayList<TpalScreenFile> files) {

        m_batchFileName = bat;
        m_files = files;
    }

    @Override
    protected String getConfigTypeName() {
        return CONFIG_TYPE_TPAL_WAKEUP;
    }

    @Override
    public PreparedConfig getCopyImpl() {
        // Both instances end up pointing at one shared m_files list rather than at separate
        // copies.
        return new TpalWakeupScreenPreparedConfig(m_batchFileName, m_files);
    }

    @Override
    protected Integer getMiscConfigObjectIndex() {
        return MiscConfigObject.TPAL_WAKEUP_SCREEN;
    }

    @Override
    protected TPalBatchBuilder getBatchBuilder() {
        return new TPalBatchBuilder() {
            @Override
            protected String buildNeopsFileName(String serverFileName) {
                // prefixe + 3e partie du nom serveur (separateur "_") + 4 derniers caracteres
                String[] serverFileNameSplitted = serverFileName.split("_");
                // For "scr_fr_01_img.png" the split gives "01" at index 2, and the result is
                // "wkup01.png". With fewer than three parts, or fewer than four characters, this
                // throws an index exception.
                String ret = NEOPS_WAKEUP_FILE_NAME_PREFIX + serverFileNameSplitted[2]
                        + serverFileName.substring(serverFileName.length() - 4, serverFileName.length());
                return ret;
            }

            @Override
            protected String buildNeopsPath(String serverFileName) {
                // Every file goes to this fixed directory whatever its server name.
                return "/mnt/scrtpal/xchg";
            }
        };
    }

    @Override
    protected void CheckValidityForSoap() throws Exception {
        ArrayList<String> checkForSoap = new ArrayList<String>();
        String[] existLanguage = TpalTariffScreenFiles.getDefaultLanguages();
        ArrayList<String> langues_encours = new ArrayList<String>();
        for (int i = 0; i < existLanguage.length; i++) {
            langues_encours.add(existLanguage[i]);
        }
        String key;
        ArrayList<TpalScreenFile> new_files = new ArrayList<TpalScreenFile>();
        // Each file is passed to checkContentFiles with the arguments 800 and 480, and the
        // returned object, not the original, is collected in new_files.
        for (TpalScreenFile file : m_files) {
            key = file.getKey();
            if (!langues_encours.contains(key)) {
                throw new RemoteException("BAD LANGUAGE " + key);
            }
            if (checkForSoap.contains(key)) {
                throw new RemoteException("BAD KEY DUPLICATE " + key);
            }
            checkForSoap.add(key);
            new_files.add(checkContentFiles(file, 800, 480));
        }
        // Between one and six distinct languages are accepted. On failure m_files keeps its old
        // list, and checkFileNameAndSize runs only after the swap.
        if (checkForSoap.size() >= 1 && checkForSoap.size() <= 6) {
            m_files = new_files;
            checkFileNameAndSize(m_files);
        } else {
            throw new RemoteException("BAD NUMBER OF LANGUAGE : " + checkForSoap.size());
        }
    }

}
