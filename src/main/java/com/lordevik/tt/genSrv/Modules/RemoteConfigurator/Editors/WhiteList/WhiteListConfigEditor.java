/*
 * Swing editor that lets a user attach one CSV white-list file to a WhiteListPreparedConfig,
 * holding the file's bytes in memory between loading and saving. implSetObject copies the config's
 * label, file name and stored bytes into the editor's fields. In mode 1 the single button loads a
 * file from disk; in any other mode it writes the held bytes out to a chosen file. implCheckData
 * requires a non-blank name ending in .csv, and applyChanges stores the label, the name and a new
 * BasicFileCapsule wrapping the bytes back into the config. The file chooser is built on first use
 * and then reused.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.WhiteList;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.whiteList.WhiteListPreparedConfig;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * This class defines an editor for the WhiteList preparedConfig
 */
public class WhiteListConfigEditor extends ConfigEditor<WhiteListPreparedConfig> {
  /**
   * Message-bundle keys. The select and export keys also supply the button's icon and tooltip in
   * implSetEditorMode.
   */
  private static final String I18N_SELECT_FILE = "csvFile.select";
  private static final String I18N_EXPORT = "csvFile.export";
  private static final String I18N_WHITE_LIST_FILE = "WhiteListFile";
  private static final String I18N_WHITE_LIST_FILE_DESC = "csvFileDesc";

  /**
   * Error texts that implCheckData adds for a blank or wrongly named file.
   */
  private static final String I18N_ERR_FILE_NOT_SELECTED = "error.fileNotSelected";
  private static final String I18N_ERR_INCORRECT_FILE = "error.incorrectFile";

  /**
   * Extension without its dot. A "." is prepended when checking names, filtering the chooser and
   * completing export paths.
   */
  private static final String WHITE_LIST_FILE_EXT = "csv";

  /**
   * Shows the name of the held file. It is disabled, so it changes only through loading or
   * implSetObject.
   */
  private JTextField m_jtWhiteListFilename;
  /**
   * Raw bytes of the current white-list file. They stay null until a config file or a chosen disk
   * file is read, and are reset to null on every implSetObject.
   */
  private byte[] m_whiteListContent = null;
  private JButton m_jbWhiteListFile;
  /**
   * Created lazily by getFileChooser and kept, so later dialogs reuse the same chooser and its
   * directory.
   */
  private JFileChooser m_fileChooser = null;

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor#implInitUI()
   */
  @Override
  protected JComponent implInitUI() {
    // The same GridBagConstraints object is reused for all three components, which places the
    // label, the text field and the button in one row.
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    JPanel panel = new JPanel(gridbag);
    panel.setOpaque(false);

    m_jtWhiteListFilename = new JTextField(30);
    m_jtWhiteListFilename.setEnabled(false);
    m_jbWhiteListFile = getMessageBundle().translate(new JButton(I18N_SELECT_FILE));
    m_jbWhiteListFile.setOpaque(false);
    m_jbWhiteListFile.addActionListener(new ActionHandler(getMessageBundle(), I18N_SELECT_FILE) {

      private static final long serialVersionUID = 1L;

      public void actionPerformed(ActionEvent e) {
        // Mode 1 loads a file and then notifies listeners of the change. Any other mode only
        // exports, so nothing in the editor is modified.
        if (WhiteListConfigEditor.this.getEditorMode() == 1) {
          WhiteListConfigEditor.this.selectCsvWhiteListFile();
          WhiteListConfigEditor.this.fireInputChanges();
        } else {
          WhiteListConfigEditor.this.exportCsvWhiteListFile();
        }
      }
    });
    c.insets = new Insets(0, 0, 0, 2);
    c.fill = GridBagConstraints.HORIZONTAL;

    JLabel fileLabel = new JLabel(getMessageBundle().getMessage(I18N_WHITE_LIST_FILE));
    fileLabel.setOpaque(false);
    gridbag.setConstraints(fileLabel, c);
    panel.add(fileLabel);
    gridbag.setConstraints(m_jtWhiteListFilename, c);
    panel.add(m_jtWhiteListFilename);

    // setConstraints stores a copy of the constraints, so changing the insets here affects only
    // the button and gives it a 10-pixel left gap.
    c.insets = new Insets(0, 10, 0, 0);
    gridbag.setConstraints(m_jbWhiteListFile, c);
    panel.add(m_jbWhiteListFile);

    JScrollPane pane = new JScrollPane(panel);
    pane.setOpaque(false);

    return pane;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor#implSetEditorMode
   * (int)
   */
  @Override
  protected void implSetEditorMode(int mask) {
    super.implSetEditorMode(1);

    // Mask 1 shows the select text, icon and tooltip. Any other value shows the export ones,
    // matching the branch in the button handler.
    String message = (mask == 1 ? I18N_SELECT_FILE : I18N_EXPORT);
    m_jbWhiteListFile.setText(getMessage(message));
    m_jbWhiteListFile.setIcon(getTranslatableBundle().getIcon(message));
    m_jbWhiteListFile.setToolTipText(getTranslatableBundle().getToolTipText(message));
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor#implSetObject(java
   * .lang.Object)
   */
  @Override
  protected void implSetObject(WhiteListPreparedConfig config) {
    setName(config.getLabel());

    String fileName = config.getWhiteListFileName();
    m_jtWhiteListFilename.setText(fileName != null ? fileName : "");
    // Clearing first means a config with no file, or a failed read, leaves no bytes from a
    // previously shown config.
    m_whiteListContent = null;

    FileCapsule fc = config.getWhiteListFile();
    if (fc != null) {
      try {
        // The stored file is looked up inside the capsule by the config's file name. A read
        // failure is only logged and leaves the content null.
        m_whiteListContent = toByteArray(fc.getInputStream(fileName));
      } catch (Exception e) {
        ApplicationContext.debug(1L,
                "In WhiteListConfigEditor : ImplSetObject " + fileName + " failed : "
                        + e.getMessage());
        ApplicationContext.printStackTrace(1L, e);
      }
    }
  }

  @Override
  protected void implCheckData() {
    checkName();

    // Checking filename
    String filename = m_jtWhiteListFilename.getText().trim();

    if (filename == null || filename.trim().equals("")) {
      addError(new InputError(getMessage(I18N_ERR_FILE_NOT_SELECTED)));
    } else {
      if (!filename.endsWith("." + WHITE_LIST_FILE_EXT)) {
        addError(new InputError(getMessage(I18N_ERR_INCORRECT_FILE)));
      }
    }
  }

  @Override
  public void applyChanges() {
    WhiteListPreparedConfig config = getObject();
    config.setLabel(getName());
    config.setLabelChanged(isTextModified());

    String filename = m_jtWhiteListFilename.getText();
    // A fresh capsule is built on every apply, holding just the current bytes under the shown
    // name. A failed add is logged, and the capsule is still stored in the config.
    BasicFileCapsule fc = new BasicFileCapsule(null);
    try {
      fc.addFile(new ByteArrayInputStream(m_whiteListContent), filename);
    } catch (Exception e) {
      ApplicationContext.debug(1L,
              "In WhiteListConfigEditor : Generate file failed : " + e.getMessage());
      ApplicationContext.printStackTrace(1L, e);
    }

    config.setWhiteListFileName(filename);
    config.setWhiteListFile(fc);
  }

  /**
   * Loads a WhiteList file
   */
  private void selectCsvWhiteListFile() {
    // The chooser lists only directories and .csv files, but the name the user picks is not
    // re-checked here; implCheckData enforces the extension.
    JFileChooser jfc = getFileChooser();
    int ret = jfc.showOpenDialog(getContentPane());
    if (ret == JFileChooser.APPROVE_OPTION) {
      File file = jfc.getSelectedFile();
      if (file != null) {
        try {
          // Bytes are read before the name is set. If reading throws, neither the content nor the
          // shown name changes.
          m_whiteListContent = toByteArray(new FileInputStream(file));
          m_jtWhiteListFilename.setText(file.getName());
        } catch (Exception e) {
          ApplicationContext.debug(1L, "Load file failed : " + e.getMessage());
          ApplicationContext.printStackTrace(1L, e);
        }
      }
    }
  }

  /**
   * Transform an input stream of data to a byte[]
   * 
   * @param is : the input stream
   * @return the data into a byte[]
   * @throws IOException : if the stream saving operation is failing
   * @throws FileNotFoundException : if the stream doesn't exist
   */
  private byte[] toByteArray(InputStream is) throws IOException, FileNotFoundException {
    // Reads the whole stream into memory through StreamCopier and returns a new array.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    StreamCopier.copy(is, baos);
    return baos.toByteArray();
  }

  /**
   * Allow to save the CSV white list file
   */
  private void exportCsvWhiteListFile() {
    JFileChooser jfc = getFileChooser();
    int ret = jfc.showSaveDialog(getContentPane());
    if (ret == JFileChooser.APPROVE_OPTION) {
      File file = jfc.getSelectedFile();
      String fileName = file.getAbsolutePath();

      if (fileName != null) {
        // Example: "/home/u/list" becomes "/home/u/list.csv". A path that already contains a dot
        // anywhere is used unchanged.
        if (!fileName.contains(".")) {
          fileName += "." + WHITE_LIST_FILE_EXT;
          file = new File(fileName);
        }
        try {
          // Opening the stream this way overwrites any existing file at that path with the held
          // bytes.
          FileOutputStream fos = new FileOutputStream(file);
          fos.write(m_whiteListContent);
          fos.close();
        } catch (IOException e) {
          ApplicationContext.debug(1L,
                  "Pb when exporting WhiteList file : " + e.getMessage());
          ApplicationContext.printStackTrace(1L, e);
        }
      }
    }
  }

  private JFileChooser getFileChooser() {
    if (m_fileChooser == null) {
      // The chooser starts in the working directory and selects files only. Removing the
      // accept-all filter leaves the CSV filter below as the only choice.
      m_fileChooser = new JFileChooser(".");
      m_fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      m_fileChooser.setLocale(getMessageBundle().getLocale());
      m_fileChooser.setAcceptAllFileFilterUsed(false);
      m_fileChooser.setFileFilter(new FileFilter() {

        @Override
        public boolean accept(File f) {
          // Directories stay listed so the user can navigate into them.
          if (f.isDirectory())
            return true;
          if (f.getName().endsWith("." + WHITE_LIST_FILE_EXT))
            return true;
          return false;
        }

        @Override
        public String getDescription() {
          return getMessageBundle().getMessage(I18N_WHITE_LIST_FILE_DESC);
        }
      });
    }
    return m_fileChooser;
  }
}
