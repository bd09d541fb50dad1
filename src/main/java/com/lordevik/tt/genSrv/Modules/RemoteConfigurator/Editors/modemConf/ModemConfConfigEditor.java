/*
 * Swing editor that lets a user attach one modem configuration file, which must be named exactly
 * PbyS_modem, to a ModemConfPreparedConfig, holding its bytes in memory. implSetObject loads the
 * config's label, file name and stored bytes. In mode 1 the button picks a file from disk and
 * checks every line against a Day schedule pattern; in any other mode it writes the held bytes to
 * a chosen file. implCheckData requires the shown name to be exactly PbyS_modem. applyChanges
 * stores the label, the name and a new BasicFileCapsule with the bytes back into the config, and
 * the chooser is built once and then reused.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.modemConf;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.ModemConfPreparedConfig;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * This class defines an editor for the ModemConf preparedConfig
 */
public class ModemConfConfigEditor extends ConfigEditor<ModemConfPreparedConfig> {
  private static final String I18N_SELECT_FILE = "file.select";
  private static final String I18N_EXPORT = "file.export";
  private static final String I18N_FILE = "file";
  private static final String I18N_FILE_DESC = "fileDesc";

  private static final String I18N_ERR_FILE_NOT_SELECTED = "error.fileNotSelected";
  private static final String I18N_ERR_INCORRECT_FILE = "error.incorrectFile";

  /**
   * The only accepted file name, with no extension. Both the chooser filter and implCheckData
   * compare against it exactly.
   */
  private static final String PBYS_MODEM_FILENAME = "PbyS_modem";

  /**
   * Shows the held file's name. It is disabled, so only loading, a failed format check or
   * implSetObject changes it.
   */
  private JTextField m_jtFilename;
  /**
   * Raw bytes of the current file, or null when nothing has been read since the last
   * implSetObject.
   */
  private byte[] m_content = null;
  private JButton m_jbFile;
  private JFileChooser m_fileChooser = null;

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor#implInitUI()
   */
  @Override
  protected JComponent implInitUI() {
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    JPanel panel = new JPanel(gridbag);
    panel.setOpaque(false);

    m_jtFilename = new JTextField(30);
    m_jtFilename.setEnabled(false);
    m_jbFile = getMessageBundle().translate(new JButton(I18N_SELECT_FILE));
    m_jbFile.setOpaque(false);
    m_jbFile.addActionListener(new ActionHandler(getMessageBundle(), I18N_SELECT_FILE) {

      private static final long serialVersionUID = 1L;

      public void actionPerformed(ActionEvent e) {
        // Mode 1 selects and verifies a file, then notifies listeners. Any other mode only exports
        // the held bytes.
        if (ModemConfConfigEditor.this.getEditorMode() == 1) {
          ModemConfConfigEditor.this.selectFile();
          ModemConfConfigEditor.this.fireInputChanges();
        } else {
          ModemConfConfigEditor.this.exportFile();
        }
      }
    });
    c.insets = new Insets(0, 0, 0, 2);
    c.fill = GridBagConstraints.HORIZONTAL;

    JLabel fileLabel = new JLabel(getMessageBundle().getMessage(I18N_FILE));
    fileLabel.setOpaque(false);
    gridbag.setConstraints(fileLabel, c);
    panel.add(fileLabel);
    gridbag.setConstraints(m_jtFilename, c);
    panel.add(m_jtFilename);

    c.insets = new Insets(0, 10, 0, 0);
    gridbag.setConstraints(m_jbFile, c);
    panel.add(m_jbFile);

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
    super.implSetEditorMode(mask);

    // Mask 1 shows the select text, icon and tooltip. Any other value shows the export ones,
    // matching the button handler's branch.
    String message = (mask == 1 ? I18N_SELECT_FILE : I18N_EXPORT);
    m_jbFile.setText(getMessage(message));
    m_jbFile.setIcon(getTranslatableBundle().getIcon(message));
    m_jbFile.setToolTipText(getTranslatableBundle().getToolTipText(message));
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor#implSetObject(java
   * .lang.Object)
   */
  @Override
  protected void implSetObject(ModemConfPreparedConfig config) {
    setName(config.getLabel());

    String fileName = config.getFileName();
    m_jtFilename.setText(fileName != null ? fileName : "");
    // Cleared first, so a config without a file, or a failed read, leaves no bytes from an earlier
    // config.
    m_content = null;

    FileCapsule fc = config.getFile();
    if (fc != null) {
      try {
        // The file is fetched from the capsule by the config's file name. An exception is logged
        // and leaves the content null.
        m_content = toByteArray(config.getFile().getInputStream(fileName));
      } catch (Exception e) {
        ApplicationContext.debug(1L,
                "In ModemConfConfigEditor : ImplSetObject " + fileName + " failed : "
                        + e.getMessage());
        ApplicationContext.printStackTrace(1L, e);
      }
    }
  }

  @Override
  protected void implCheckData() {
    checkName();

    // Checking filename
    String filename = m_jtFilename.getText().trim();

    if (filename == null || filename.trim().equals("")) {
      addError(new InputError(getMessage(I18N_ERR_FILE_NOT_SELECTED)));
    } else {
      // After trimming, the name must equal PbyS_modem exactly. For example, "PbyS_modem.txt" and
      // "pbys_modem" both get the incorrect-file error.
      if (!filename.equals(PBYS_MODEM_FILENAME)) {
        addError(new InputError(getMessage(I18N_ERR_INCORRECT_FILE)));
      }
    }
  }

  @Override
  public void applyChanges() {
    ModemConfPreparedConfig config = getObject();
    config.setLabel(getName());
    config.setLabelChanged(isTextModified());

    String filename = m_jtFilename.getText();
    // A new capsule holding the current bytes under the shown name is built on every apply. A
    // failed add is only logged, and the capsule is still stored.
    BasicFileCapsule fc = new BasicFileCapsule(null);
    try {
      fc.addFile(new ByteArrayInputStream(m_content), filename);
    } catch (Exception e) {
      ApplicationContext.debug(1L,
              "In ModemConfConfigEditor : Generate file failed : " + e.getMessage());
      ApplicationContext.printStackTrace(1L, e);
    }

    config.setFileName(filename);
    config.setFile(fc);
  }

  /**
   * Reads the bytes as text lines in the platform default charset and stops at the first line that
   * fails checkFormat. An empty stream returns true, and a read error is logged and returns false.
   */
  private boolean verifyContent(InputStream contentInputStream) {
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(contentInputStream));
      String line = reader.readLine();
      boolean isOk = true;
      while (line != null && isOk) {
        isOk = checkFormat(line);
        line = reader.readLine();
      }
      return isOk;
    } catch (IOException e) {
      ApplicationContext.debug(1L, "In ModemConfConfigEditor : verifyContent() failed : "
              + e.getMessage());
      ApplicationContext.printStackTrace(1L, e);

      return false;
    }
  }

  private boolean checkFormat(String line) {
    // Example: "Day0001=0800,1730,1" matches. The line must be Day0 plus three digits, then two
    // HHMM times with hours 00–23 and minutes 00–59, then a 0 or 1, or a 2 or 3 followed by a
    // comma and a number such as "2,15". "Day0001=2400,1730,1" fails because of hour 24. matches()
    // needs the whole line, so trailing spaces fail too.
    Pattern pattern =
            Pattern.compile("Day0[0-9]{3}=([0,1][0-9]|[2][0-3])[0-5][0-9],([0,1][0-9]|[2][0-3])[0-5][0-9],([0,1]|[23],[0-9]+)");
    Matcher matcher = pattern.matcher(line);
    return matcher.matches();
  }

  /**
   * Loads a file
   */
  private void selectFile() {
    JFileChooser jfc = getFileChooser();
    int ret = jfc.showOpenDialog(getContentPane());
    if (ret == JFileChooser.APPROVE_OPTION) {
      File file = jfc.getSelectedFile();
      if (file != null) {
        try {
          // If reading throws, m_content and the shown name keep their previous values.
          m_content = toByteArray(new FileInputStream(file));
          m_jtFilename.setText(file.getName());
        } catch (Exception e) {
          ApplicationContext.debug(1L, "Load file failed : " + e.getMessage());
          ApplicationContext.printStackTrace(1L, e);
        }

        // nothing to verify if no content could be loaded
        if (m_content == null) {
          return;
        }

        InputStream contentInputStream = new ByteArrayInputStream(m_content);

        // if file has wrong format
        if (!verifyContent(contentInputStream)) {
          // On a bad format only the name is cleared. The loaded bytes stay in m_content, but the
          // empty name makes implCheckData report that no file is selected.
          JOptionPane.showMessageDialog(getContentPane(), getMessage("error.fileformat"), getMessage("error.title"),
                  JOptionPane.ERROR_MESSAGE);
          // reset the text value
          m_jtFilename.setText("");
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
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    StreamCopier.copy(is, baos);
    return baos.toByteArray();
  }

  /**
   * Allow to save a file as an export action
   */
  private void exportFile() {
    JFileChooser jfc = getFileChooser();
    int ret = jfc.showSaveDialog(getContentPane());
    if (ret == JFileChooser.APPROVE_OPTION) {
      File file = jfc.getSelectedFile();
      // The chosen path is used as it is, with no name or extension added. Writing replaces any
      // existing file there with the held bytes.
      String fileName = file.getAbsolutePath();

      if (fileName != null) {
        try {
          FileOutputStream fos = new FileOutputStream(file);
          fos.write(m_content);
          fos.close();
        } catch (IOException e) {
          ApplicationContext.debug(1L, "Pb when exporting file : " + e.getMessage());
          ApplicationContext.printStackTrace(1L, e);
        }
      }
    }
  }

  private JFileChooser getFileChooser() {
    if (m_fileChooser == null) {
      // The chooser starts in the working directory and selects files only. Without the accept-all
      // filter, the PbyS_modem filter is the only one offered.
      m_fileChooser = new JFileChooser(".");
      m_fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      m_fileChooser.setLocale(getMessageBundle().getLocale());
      m_fileChooser.setAcceptAllFileFilterUsed(false);
      m_fileChooser.setFileFilter(new FileFilter() {

        @Override
        public boolean accept(File f) {
          if (f.isDirectory())
            return true;
          // Besides directories, which stay listed for navigation, only files named exactly
          // PbyS_modem are shown.
          if (f.getName().equals(PBYS_MODEM_FILENAME))
            return true;
          return false;
        }

        @Override
        public String getDescription() {
          return getMessageBundle().getMessage(I18N_FILE_DESC);
        }
      });
    }
    return m_fileChooser;
  }
}
