/*
 * Panel that stacks the component of a SummaryFilterView, built from the given filter model and
 * bundle, above a vertical spacing strut. The constructor stores its arguments, then init logs
 * through the parent applet and runs the empty initData followed by initGUI. The border pads every
 * side by SubModuleApplet.getSpace() and draws a one-pixel bottom line in the border color. As an
 * IPrintAndExportView, export writes two fixed lines and print returns -1 for every page index.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.IFilterModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.filter.view.SummaryFilterView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.IPrintAndExportView;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFile;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.print.PrinterException;
import java.io.BufferedWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class SummaryPanel extends JPanel implements IPrintAndExportView {

  private static final long serialVersionUID = -2279582607885871824L;
  private PkfModuleApplet m_parent;
  private TranslatableBundle m_bundle;
  private IFilterModel m_model = null;
  private SummaryFilterView m_summaryView;

  public SummaryPanel(PkfModuleApplet parent, TranslatableBundle bundle, IFilterModel model) {

    m_parent = parent;
    m_bundle = bundle;
    m_model = model;
    init();
  } 

  @Override
  public void export(BufferedWriter writer, AbstractExportToFile exportPlugin) throws IOException {
    // The output is the same header line and a semicolon-separated line on every call, independent
    // of the model and the export plugin.
    writer.append("Summary Panel Info");
    writer.newLine();
    writer.append("Info 01;Info 02");
    writer.newLine();

  } 

  @Override
  public int print(Graphics2D g2, int pageIndex) throws PrinterException {
    return -1;
  }

  /***************************************************************************
   * INITIALIZATION
   ***************************************************************************/

  /**
   * Initialize panel's variables and data
   */
  private void init() {
    /*
     * Initialize variables
     */
    m_parent.debug("SummaryPanel initialize in progress ...", Log.DEBUG_METHOD, this);
    initData();
    initGUI();
  } 

  /**
   * Initialize all data
   */
  private void initData() {
  } 

  /**
   * Initialize GUI
   */
  private void initGUI() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBackground(SubModuleApplet.getContainerColor());
    // The outer empty border pads all four sides equally; the inner matte border has thickness
    // only at the bottom.
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(SubModuleApplet.getSpace(),
        SubModuleApplet.getSpace(), SubModuleApplet.getSpace(), SubModuleApplet.getSpace()), BorderFactory
        .createMatteBorder(0, 0, 1, 0, SubModuleApplet.getBorderColor())));
    add(initSummaryFilterPanel());
    add(Box.createVerticalStrut(SubModuleApplet.getSpace()));
    // Called after the children are added so the box layout is recomputed and redrawn.
    repaint();
    revalidate();
  } 

  /**
   * Construction of the summary filter view
   * 
   * @return a <code>Component</code> 
   */
  private Component initSummaryFilterPanel() {
    // The view object is kept in m_summaryView, while only its component is added to the panel.
    m_summaryView = new SummaryFilterView(m_model, m_bundle);
    return m_summaryView.getViewComponent();
  }
}
