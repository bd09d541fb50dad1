/*
 * Connects the table GUI to the remote configuration of tariff screens with up to 10 users.
 * buildConfigFilesList turns the GUI's TpalTariffScreenFiles into TpalScreenFile entries keyed
 * "language.user", each carrying its image in a file capsule under the file name with spaces
 * removed. buildFromFiles does the reverse, placing each file under its original name in a local
 * temp directory. The panel reports changes through fireInputChanges, and the data check adds an
 * error when isAnyRowEmpty reports a row.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.TpalScreenFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * GUI for screen specific configurator for Neops tariffs.
 */
public class TpalTariffScreen10usersConfigEditor extends AbstractTpalScreenConfigEditor
{
    /**
     * Directory for tariff files under APPLICATION_PATH.
     */
    private static final String LOCAL_TEMP_DIR = APPLICATION_PATH + "TARIFF_FILES_DIR" + File.separator;
    public static final int MAX_USERS_NUMBER_10 = 10;
    public static final int IMAGE_HEIGHT = 288;
    public static final int IMAGE_WIDTH = 288;

    /**
     * Creates the local temp directory.
     */
    static
    {
        // Runs once when the class loads, before any editor exists.
        createLocalTempDir(LOCAL_TEMP_DIR);
    }

    @Override
    protected ArrayList<TpalScreenFile> buildConfigFilesList(final ITpalScreenFiles filesConf)
                                                                                                throws IOException
    {
        TpalTariffScreenFiles filesConfig = (TpalTariffScreenFiles)filesConf;
        // Create the list of files (as capsules) from the GUI configuration
        ArrayList<TpalScreenFile> tariffFiles = new ArrayList<TpalScreenFile>();
        FileCapsule fc;
        for (String lang : filesConfig.getLangages())
        {
            // The user number starts at 1 and advances for every path, empty ones included, so
            // keys keep the user's position: with paths a, empty, c for fr the keys are fr.1 and
            // fr.3.
            int user = 1;
            for (String filePath : filesConfig.getUsers(lang))
            {
                // Users without a path produce no entry.
                if ((filePath != null) && (!filePath.equals("")))
                {
                    File file = null;

                    file = new File(filePath);
                    // A path that no longer exists aborts the whole list with a
                    // FileNotFoundException naming the file.
                    if (!file.exists())
                    {
                        throw new FileNotFoundException(getMessageBundle().getMessage("error.file.not.found")
                            + file);
                    }
                    fc = new BasicFileCapsule(null);
                    // Spaces are removed from the stored name, so "my tariff.png" becomes
                    // "mytariff.png".
                    String fileName = file.getName().replace(" ", "");
                    fc.addFile(file, fileName);

                    tariffFiles.add(new TpalScreenFile(lang + "." + user, null, fileName, fc));
                }
                user++;
            }
        }
        return tariffFiles;
    }

    @Override
    ITpalScreenFiles buildFromFiles(final ArrayList<TpalScreenFile> tariffFiles, final String localTempDir)
    {
        TpalTariffScreenFiles filesConfig = new TpalTariffScreenFiles();
        for (TpalScreenFile screenFile : tariffFiles)
        {
            // Entries without a capsule, or with an empty one, keep the path of File(""), so the
            // user is added but has no file.
            File file = new File("");
            if ((screenFile.getFileCapsule() != null) && (!screenFile.getFileCapsule().isEmpty()))
            {
                file = new File(localTempDir, screenFile.getOriginalFileName());
            }
            // The key is split at the dot: "fr.3" gives language fr and user 3, and
            // Integer.valueOf throws if the part after the dot is not a number.
            String[] keys = screenFile.getKey().split("\\.");
            filesConfig.addFile(keys[0], Integer.valueOf(keys[1]), file.getPath());
        }
        return filesConfig;
    }

    @Override
    protected String getLocalTempDir()
    {
        return LOCAL_TEMP_DIR;
    }

    @Override
    protected JPanel buildGuiPanel(final ITpalScreenFiles filesConfig, final TranslatableBundle messageBundle)
    {
        // Allows up to 10 users and 288 by 288 images, and forwards every GUI change as
        // fireInputChanges.
        return new TpalTableScreenGui((TpalTariffScreenFiles)filesConfig, getMessageBundle(),
                                      MAX_USERS_NUMBER_10, new ActionListener()
                                      {
                                          @Override
                                          public void actionPerformed(final ActionEvent e)
                                          {
                                              fireInputChanges();
                                          }
                                      }, IMAGE_HEIGHT, IMAGE_WIDTH);
    }

    @Override
    protected void implCheckData()
    {
        super.implCheckData();
        // Runs the base checks first, then adds an error when isAnyRowEmpty reports a row without
        // an image.
        if (((TpalTariffScreenFiles)m_filesConfig).isAnyRowEmpty())
        {
            addError(new InputError(getMessage("error.image.none")));
        }
    }
}
