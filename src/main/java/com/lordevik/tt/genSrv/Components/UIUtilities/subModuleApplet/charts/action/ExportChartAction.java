/*
 * Exports the chart shown in a JChartView to a PNG file that the user picks. Each time the action
 * fires, it first refuses a chart whose model has no series. It then builds one save chooser, the
 * first time only, that offers just a png filter. If the chosen name has no extension, the
 * filter's extension is appended. The chart is written at 600 by 400 pixels, and failure or
 * success is reported in a dialog owned by the parent applet. The getExtension helper is shared by
 * the action and the inner filter, which also reads the outer bundle for its description.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.action;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.JChartView;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.jfree.chart.ChartUtilities;

/**
 * Action used to export the active chart as a png image.
 */
public class ExportChartAction extends ActionHandler {

  /**
   * The generated serialVersionUID.
   */
  private static final long serialVersionUID = 2494568992086739460L;

  private static final String IDI18N_ACTION_EXPORT = "action.export";
  
  private static final String IDI18N_ACTION_EMPTY_MESSAGE = "action.export.emptyMessage";
  
  private static final String IDI18N_ACTION_FILE_FILTER_DESC = "action.export.fileFilterDesc";
  
  private static final String IDI18N_ACTION_ERROR_SAVING = "actin.export.errorSaving";
  
  private static final String IDI18N_ACTION_EXPORT_SUCCESS = "action.export.successful";

  /**
   * Chart whose model is checked and whose chart is written on every export.
   */
  private JChartView m_chartToExport;
  
  private TranslatableBundle m_bundle;
  
  /**
   * Created lazily on the first export that gets past the empty check, then reused by later
   * exports.
   */
  private JFileChooser m_fileChooser;
  
  private ModuleApplet m_parent;

  /**
   * Constructor.
   * 
   * @param parent
   *          ModuleApplet
   * @param chart
   *          JChartView
   */
  public ExportChartAction(ModuleApplet parent, JChartView chart) {
    this(parent, chart, 1);
  }

  public ExportChartAction(ModuleApplet parent,
      JChartView chart,
      int accessLevel) {
    super(new TranslatableBundle(ExportChartAction.class), parent, IDI18N_ACTION_EXPORT, accessLevel);
    m_parent = parent;
    m_chartToExport = chart;
    m_bundle = new TranslatableBundle(ExportChartAction.class);
  }

  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {
    // A model with zero series shows the empty message and returns before any save dialog appears.
    if (0 == m_chartToExport.getModel().getSerieCount()) {
      JOptionPane.showMessageDialog(m_parent, m_bundle.
          getMessage(IDI18N_ACTION_EMPTY_MESSAGE)); 
      return;
    }
    if (m_fileChooser == null) {
      m_fileChooser = new JFileChooser();
      m_fileChooser.setAcceptAllFileFilterUsed(false);
      m_fileChooser.addChoosableFileFilter(new CustomFilter("png"));
    }
    // Only an explicit cancel stops here; any other return value goes on to read the selected
    // file.
    int ret = m_fileChooser.showSaveDialog(m_parent);
    if (ret == JFileChooser.CANCEL_OPTION) {
      return;
    }

    File f = m_fileChooser.getSelectedFile();
    String fileName = m_fileChooser.getSelectedFile().getAbsolutePath();

    if (fileName != null) {
      // The cast relies on accept-all being turned off, so the only filter the chooser holds is
      // the CustomFilter added above. Choosing "report" gives "report.png"; "report.PNG" or even
      // "report.jpg" is kept as typed, because any extension counts.
      String format = ((CustomFilter)m_fileChooser.getFileFilter()).getChosenExtension();
      if (getExtension(f) == null) {
        fileName += "." + format;
      }
      File file = new File(fileName);
      try {
        // The size is fixed in pixels, so on-screen size does not change the exported image.
        ChartUtilities.saveChartAsPNG(file, m_chartToExport.getChart(), 600, 400);
      } catch (Exception ex) {
        // The exception message goes to the parent's debug output, while the user sees only the
        // localized error dialog.
        m_parent.debug(ex.getMessage()); 
        JOptionPane.showMessageDialog(m_parent, m_bundle.getMessage(IDI18N_ACTION_ERROR_SAVING),
            m_parent.getLabel(),
            JOptionPane.ERROR_MESSAGE); 
        return;
      }
      JOptionPane.showMessageDialog(m_parent, 
          m_bundle.getMessage(IDI18N_ACTION_EXPORT_SUCCESS), 
          m_parent.getLabel(),
          JOptionPane.INFORMATION_MESSAGE); 
    }
  }

  protected static String getExtension(File f) {
    String ext = null;
    String name = f.getName();
    int i = name.lastIndexOf('.');

    // Requires a dot that is neither first nor last: ".png" and "report." give null, while
    // "Chart.PNG" gives "png".
    if (i > 0 && i < name.length() - 1) {
      ext = name.substring(i + 1).toLowerCase();
    }
    return ext;
  }

  protected class CustomFilter extends FileFilter {
    private String _extension;

    public CustomFilter(String extension) {
      _extension = extension;
    }

    @Override
    public boolean accept(File f) {
      // Directories are always accepted so the user can browse into them.
      if (f.isDirectory()) {
        return true;
      }

      String extension = getExtension(f);
      if (extension != null) {
        // The found extension is lowercased first, so this matches only when the stored extension
        // is lowercase too.
        if (extension.equals(_extension)) {
          return true;
        }
        else {
          return false;
        }
      }
      return false;
    }

    public String getChosenExtension() {
      return _extension;
    }

    @Override
    public String getDescription() {
      // For the png filter, this is the bundle text followed by " (.png)".
      return m_bundle.getMessage(IDI18N_ACTION_FILE_FILTER_DESC) +
          " (." + _extension + ")"; 
    }
  }
}
