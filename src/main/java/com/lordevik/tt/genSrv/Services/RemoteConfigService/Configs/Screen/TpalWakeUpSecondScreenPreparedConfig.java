/*
 * Describes the second wake-up screen of TPAL terminals as per-language screen files plus a batch
 * file name, both held in the inherited m_files and m_batchFileName. The inherited code gets the
 * values specific to this screen from getConfigTypeName, getMiscConfigObjectIndex and
 * getBatchBuilder. CheckValidityForSoap validates m_files and replaces it with the checked list. A
 * new instance starts with a single "fr" entry.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalFilesPreparedConfig;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen.TpalTariffScreenFiles;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class TpalWakeUpSecondScreenPreparedConfig extends TpalFilesPreparedConfig {
    private static final long serialVersionUID = -5715906258782991956L;
    public static final int PARAM_TYPE_ID = 617;
    /**
     * This holds the same string as CONFIG_TYPE_TPAL_WAKEUP_SECOND, but it is used only as the
     * leading part of generated device file names.
     */
    private static final String NEOPS_WAKEUP_SECOND_FILE_NAME_PREFIX = "wlc2";

    private static final String CONFIG_TYPE_TPAL_WAKEUP_SECOND = "wlc2";

    public TpalWakeUpSecondScreenPreparedConfig() {
        super();
        m_files.add(new TpalScreenFile("fr", null, "", null));
    }

    public TpalWakeUpSecondScreenPreparedConfig(String bat, ArrayList<TpalScreenFile> files) {
        m_batchFileName = bat;
        m_files = files;
    }

    @Override
    protected String getConfigTypeName() {
        return CONFIG_TYPE_TPAL_WAKEUP_SECOND;
    }

    @Override
    public PreparedConfig getCopyImpl() {
        // The copy gets the same batch name and the same list object, so files added or removed
        // through either instance show in both.
        return new TpalWakeUpSecondScreenPreparedConfig(m_batchFileName, m_files);
    }

    @Override
    protected Integer getMiscConfigObjectIndex() {
        return MiscConfigObject.TPAL_WAKEUP_SECOND_SCREEN;
    }

    @Override
    protected TPalBatchBuilder getBatchBuilder() {
        return new TPalBatchBuilder() {
            @Override
            protected String buildNeopsFileName(String serverFileName) {
                // The name needs at least three underscore-separated parts and four characters, or
                // an index exception is thrown. For example, "a_b_c_d.png" gives "wlc2" + "c" +
                // ".png" = "wlc2c.png".
                String[] serverFileNameSplitted = serverFileName.split("_");
                String ret = NEOPS_WAKEUP_SECOND_FILE_NAME_PREFIX + serverFileNameSplitted[2]
                        + serverFileName.substring(serverFileName.length() - 4, serverFileName.length());
                return ret;
            }

            @Override
            protected String buildNeopsPath(String serverFileName) {
                // The server file name is ignored, so every file lands in this one directory.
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
        for (TpalScreenFile file : m_files) {
            key = file.getKey();
            // Keys are checked against the default languages before the duplicate test, so an
            // unknown key that appears twice reports BAD LANGUAGE.
            if (!langues_encours.contains(key)) {
                throw new RemoteException("BAD LANGUAGE " + key);
            }
            if (checkForSoap.contains(key)) {
                throw new RemoteException("BAD KEY DUPLICATE " + key);
            }
            checkForSoap.add(key);
            new_files.add(checkContentFiles(file, 800, 480));
        }
        // An empty m_files (count 0) or more than six files fails here, after every file has been
        // checked. m_files is reassigned only when the count is in range.
        if (checkForSoap.size() >= 1 && checkForSoap.size() <= 6) {
            m_files = new_files;
            checkFileNameAndSize(m_files);
        } else {
            throw new RemoteException("BAD NUMBER OF LANGUAGE : " + checkForSoap.size());
        }
    }
}
