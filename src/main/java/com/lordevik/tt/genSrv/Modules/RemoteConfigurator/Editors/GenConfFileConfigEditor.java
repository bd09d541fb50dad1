package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.GenConfFilePreparedConfig;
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

public class GenConfFileConfigEditor extends ConfigEditor<GenConfFilePreparedConfig> {

  /** The resource Id of the i18n text for selecting a file */
  private static final String I18N_SELECT_FILE = "file.select";

  /** The resource Id of the i18n text for exporting a file */
  private static final String I18N_EXPORT = "file.export";

  /** The resource Id for the key file */
  private static final String I18N_FILE = "file";

  /** The resource Id for the key file desc */
  private static final String I18N_FILE_DESC = "fileDesc";

  /** The resource Id for the error when a file is missing */
  private static final String I18N_ERR_FILE_NOT_SELECTED = "error.fileNotSelected";

  /** KeyFile editor class resource Id for destination directory field */
  private static final String I18N_FILE_DIR = "file.dir";

  /** KeyFile editor class resource Id for destination file name field */
  private static final String I18N_FILE_ATT = "file.att";

  /** The JTextField which hold the filename */
  private JTextField m_jtFilename;

  /** The file content */
  private byte[] m_content = null;

  /** the JButton for selecting or exporting the file */
  private JButton m_jbFile;


  /** the destination directory field */
  private JTextField m_jtDirname;

  /** The file chooser */
  private JFileChooser m_fileChooser = null;

  private JLabel    m_dirLabel1;
  private JLabel    m_dirLabel2;

  /**
   * Initiate the UI
   * @return the UI
   */
  protected JComponent implInitUI() {
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    JPanel panel = new JPanel(gridbag);

    panel.setOpaque(false);

    m_jtFilename = new JTextField(30);
    m_jtFilename.setEnabled(false);
    // Directory is limited to 200 characters from the FRIB6_VALUES character set.
    m_jtDirname  = new SizeAndCharLimitedTextField(200, SizeAndCharLimitedTextField.FRIB6_VALUES, true);
    m_jbFile = getMessageBundle().translate(new JButton(I18N_SELECT_FILE));
    m_jbFile.setOpaque(false);
    m_jbFile.addActionListener(new ActionHandler(getMessageBundle(), I18N_SELECT_FILE) {
      private static final long serialVersionUID = 1L;

      public void actionPerformed(ActionEvent e) {
        // Mode 1 is the edit mode, where the button loads a file and marks the input changed; any
        // other mode exports the current content instead.
        if (getEditorMode() == 1) {
          selectFile();
          fireInputChanges();
        } else {
          exportFile();
        }
      }
    });

    // Insert label and filename
    c.gridx = 0;
    c.gridy = 0;
    c.insets = new Insets(0, 0, 0, 2);
    c.fill = GridBagConstraints.HORIZONTAL;
    JLabel fileLabel = new JLabel(getMessageBundle().getMessage(I18N_FILE));
    fileLabel.setOpaque(false);
    gridbag.setConstraints(fileLabel, c);
    panel.add(fileLabel);
    c.gridx = 1;
    gridbag.setConstraints(m_jtFilename, c);
    panel.add(m_jtFilename);
    c.gridx = 2;
    c.insets = new Insets(0, 10, 0, 0);
    gridbag.setConstraints(m_jbFile, c);
    panel.add(m_jbFile);


    // Insert Dirname
    c.insets = new Insets(5,0,0,0);
    c.gridx = 0;
    c.gridy = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    m_dirLabel1 = new JLabel(getMessageBundle().getMessage(I18N_FILE_DIR));
    m_dirLabel1.setOpaque(false);
    gridbag.setConstraints(m_dirLabel1, c);
    panel.add(m_dirLabel1);
    c.gridx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    m_dirLabel2 = new JLabel(getMessageBundle().getMessage(I18N_FILE_ATT));
    m_dirLabel2.setOpaque(false);
    gridbag.setConstraints( m_dirLabel2, c);
    panel.add(m_dirLabel2);
    // Column 2 is skipped, so the directory field sits beyond the button column.
    c.gridx = 3;
    gridbag.setConstraints(m_jtDirname, c);
    panel.add(m_jtDirname);


    JScrollPane pane = new JScrollPane(panel);
    pane.setOpaque(false);

    return pane;
  }

  /**
   * Set the edition mode
   * @param mask the new mode
   */
  protected void implSetEditorMode(int mask) {
    super.implSetEditorMode(mask);
    // Button text, icon and tooltip share one resource Id for each mode.
    String message = (mask == 1) ? I18N_SELECT_FILE : I18N_EXPORT;
    m_jbFile.setText(getMessage(message));
    m_jbFile.setIcon(getTranslatableBundle().getIcon(message));
    m_jbFile.setToolTipText(getTranslatableBundle().getToolTipText(message));
  }

  /**
   * Set the object to edit
   * @param config the config to edit
   */
  protected void implSetObject(GenConfFilePreparedConfig config) {
    setName(config.getLabel());
    String fileName = config.getFileName();
    // Only the part after the second "-" of the stored name is shown, so "gen-00000042-menu.txt"
    // shows "menu.txt"; a name with fewer than two dashes is shown whole.
    m_jtFilename.setText((fileName != null) ? fileName.substring(fileName.indexOf('-', fileName.indexOf('-') + 1) + 1) : "");
    m_jtDirname.setText((config.getfileDir() != null) ? config.getfileDir() : "" );
    // create the m_content array
    m_content = null;
    FileCapsule fc = config.getFile();
    if (fc != null) {
      try {
        // The stream is looked up by the full stored name, not the shortened text shown in the
        // field.
        m_content = toByteArray(config.getFile().getInputStream(fileName));
      } catch (Exception e) {
        ApplicationContext.debug(1L, "In TotalGenConfConfigEditor : ImplSetObject "+ fileName + " failed : " + e.getMessage());
        ApplicationContext.printStackTrace(1L, e);
      }
    }
  }

  /**
   * Check the input data
   */
  protected void implCheckData() {
    checkName();
    // trim() never returns null, so only the empty check can fail here.
    String filename = m_jtFilename.getText().trim();
    if ((filename == null) || (filename.trim().equals(""))) {
      addError(new InputError(getMessage(I18N_ERR_FILE_NOT_SELECTED)));
    }
  }

  /**
   * Apply the changes
   */
  public void applyChanges() {
    GenConfFilePreparedConfig config = getObject();
    config.setLabel(getName());
    config.setLabelChanged(isTextModified());
    // Gestion du fichier
    String filename = m_jtFilename.getText();
    // A new capsule replaces the config's file on every apply, even when the content is unchanged.
    BasicFileCapsule fc = new BasicFileCapsule(null);

    try {
      // If no file was loaded, m_content is null and the stream constructor throws; the error is
      // only logged and an empty capsule is still stored below.
      fc.addFile(new ByteArrayInputStream(m_content), filename);
    } catch (Exception e) {
      ApplicationContext.debug(1L, "In TotalGenConfConfigEditor : Generate file failed : " + e.getMessage());
      ApplicationContext.printStackTrace(1L, e);
    }

    // The name written back is the field text, which may be the shortened display form of the
    // original name.
    config.setFileName(filename);
    config.setfileDir(m_jtDirname.getText().trim());
    config.setFile(fc);
  }

  /**
   * Select the file
   */
  private void selectFile() {
    JFileChooser jfc = getFileChooser();
    int ret = jfc.showOpenDialog(getContentPane());
    if (ret == JFileChooser.APPROVE_OPTION) {
      File file = jfc.getSelectedFile();
      if (file != null) {
        try (FileInputStream fis = new FileInputStream(file)) {
          // The field text changes only after the whole file was read, so a read error keeps the
          // old name and content together.
          m_content = toByteArray(fis);
          m_jtFilename.setText(file.getName());
        } catch (Exception e) {
          ApplicationContext.debug(1L, "Load file failed : " + e.getMessage());
          ApplicationContext.printStackTrace(1L, e);
        }
      }
    }
  }

  /**
   * Getting an inputStream and convert it to byte array to save it
   * for future use
   * @param is InputStream containing the open Stream to be converted
   * @return ByteArray containing all the inputStream bytes
   * @throws IOException
   * @throws FileNotFoundException
   */
  private byte[] toByteArray(InputStream is) throws IOException, FileNotFoundException {
    // Buffers the whole stream in memory; the caller keeps ownership of the stream and must close
    // it.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    StreamCopier.copy(is, baos);
    return baos.toByteArray();
  }

  /**
   * Export of all the File content
   */
  private void exportFile() {
    JFileChooser jfc = getFileChooser();
    int ret = jfc.showSaveDialog(getContentPane());
    if (ret == JFileChooser.APPROVE_OPTION) {
      File file = jfc.getSelectedFile();
      // getAbsolutePath never returns null, so this check always passes.
      String fileName = file.getAbsolutePath();
      if (fileName != null) {
        try {
          // write bufferBytes to filename
          FileOutputStream fos = new FileOutputStream(file);
          // If content is null this throws NullPointerException, which the IOException handler
          // does not catch.
          fos.write(m_content);
          fos.close();
        } catch (IOException e) {
          ApplicationContext.debug(1L, "Pb when exporting file : " + e.getMessage());
          ApplicationContext.printStackTrace(1L, e);
        }
      }
    }
  }

  /**
   * Get the file chooser
   * @return the file chooser
   */
  private JFileChooser getFileChooser() {
    // Created once and reused, so later dialogs open in the last directory the user visited.
    if (m_fileChooser == null) {
      m_fileChooser = new JFileChooser(".");
      m_fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      m_fileChooser.setLocale(getMessageBundle().getLocale());
      m_fileChooser.setAcceptAllFileFilterUsed(false);
      m_fileChooser.setFileFilter(new FileFilter() {
        public boolean accept(File f) {
          // Accepts every directory and regular file, which stands in for the disabled accept-all
          // filter while showing a localized description.
          if (f.isDirectory()) { return true; } else { if (f.isFile()) { return true; } }
          return false;
        }

        public String getDescription() {
          return getMessageBundle().getMessage(I18N_FILE_DESC);
        }
      });
    }
    return m_fileChooser;
  }

  protected JTextField getJTDirname() {
    return m_jtDirname;
  }

  /**
   * Hides both the field and its labels so the row leaves no stray captions.
   */
  protected void hideDestDir(){
    m_jtDirname.setVisible(false);
    m_dirLabel1.setVisible(false);
    m_dirLabel2.setVisible(false);
  }


}
