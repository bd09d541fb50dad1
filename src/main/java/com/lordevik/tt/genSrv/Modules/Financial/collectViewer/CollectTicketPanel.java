package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.TvmDevice;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * Ticket panel containing the collects' data.
 */
public class CollectTicketPanel extends FieldComponentPanel implements Printable {

  private static final long   serialVersionUID = -7115857337755831616L;
  /** Main header. */
  private CollectHeaderPanel           m_header;
  /** List of operations. */
  private CollectOperationsPanel     m_operationsPanel;
  /** List of collect channels. */
  private CollectChannelListPanel m_collectChannelListPanel;
  /** The applet. */
  private FinancialModuleApplet                   m_applet;
  /** The collect data. */
  private Collect                     m_collect;
  /** Parent panel. */
  private CollectViewerPanel          m_panel;
  /** Coin hopper status (sub-panel). */
  private CollapsePanel               m_coinHoppersStatusPanel;
  /** Note hopper status (sub-panel). */
  private CollapsePanel               m_noteHoppersStatusPanel;

  /**
   * Creates a panel containing all the collects data.
   * 
   * @param panel parent panel
   * @param applet the applet
   * @param collect the collect data
   */
  public CollectTicketPanel(final CollectViewerPanel      panel,
                              final FinancialModuleApplet applet,
                              final Collect               collect) {
    m_panel = panel;
    m_applet = applet;
    m_collect = collect;

    initGUI();
  }

  /**
   * Initializes the displayed panel fetching a header panel, a list of
   * operations, a list of collect channels and the current hoppers stati.
   */
  public void initGUI() {
    m_header = new CollectHeaderPanel(m_panel, m_collect, m_applet);
    m_collectChannelListPanel = new CollectChannelListPanel(m_panel, m_collect);
    m_operationsPanel = new CollectOperationsPanel(m_collect, m_panel);
    // Hopper panels exist only for TVM devices; otherwise both fields stay null and are skipped
    // below. The short values 1 and 2 select the coin and note hoppers.
    if (m_collect.getDevice().isA(TvmDevice.class)) {
      HoppersStatusPanel coinsHoppersStatusPanel = new HoppersStatusPanel(m_panel, m_collect, (short) 1, m_applet);
      m_coinHoppersStatusPanel = new CollapsePanel(coinsHoppersStatusPanel.getTitle(), coinsHoppersStatusPanel);
      m_coinHoppersStatusPanel.expand();

      HoppersStatusPanel noteHoppersStatusPanel = new HoppersStatusPanel(m_panel, m_collect, (short) 2, m_applet);
      m_noteHoppersStatusPanel = new CollapsePanel(noteHoppersStatusPanel.getTitle(), noteHoppersStatusPanel);
      m_noteHoppersStatusPanel.expand();
    }

    setMinimumSize(new Dimension(600, 600));
    m_header.initGui();
    m_collectChannelListPanel.initGui();
    // initGUI must run after construction, since it fills the expand/collapse map that buildPanel
    // reads.
    m_operationsPanel.initGUI();

    useSeparator(false);
    setInsets(new Insets(0, 0, 0, 0));

    add(m_header);
    add(m_operationsPanel);
    add(m_collectChannelListPanel);

    if (m_coinHoppersStatusPanel != null) {
      add(m_coinHoppersStatusPanel);
    }
    if (m_noteHoppersStatusPanel != null) {
      add(m_noteHoppersStatusPanel);
    }

    m_operationsPanel.setBackground(Color.WHITE);
    m_collectChannelListPanel.setBackground(Color.WHITE);
  }

  @Override
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
    // Only one page available
    if (pageIndex >= 1) return Printable.NO_SUCH_PAGE;

    Graphics2D graphics2D = (Graphics2D)graphics;

    double pageWidth = pageFormat.getImageableWidth();
    double ticketWidth = this.getWidth();
    double scale = 1d;
    // The ticket is only scaled down to fit the page width, never enlarged.
    if (ticketWidth >= pageWidth) {
      scale = pageWidth / ticketWidth;
    }
    // Add a bit of spacing at the top
    graphics2D.translate(0, 10);
    graphics2D.scale(scale, scale);
    int x = (int) m_header.getLocation().getX();
    int y = (int) m_header.getLocation().getY();
    int width = m_header.getWidth();
    // Heights : add 5px
    int height =
        m_header.getHeight()+
        m_operationsPanel.getHeight()+
        m_collectChannelListPanel.getHeight()+
        (m_coinHoppersStatusPanel == null ? 0 : m_coinHoppersStatusPanel.getHeight())+
        (m_noteHoppersStatusPanel == null ? 0 : m_noteHoppersStatusPanel.getHeight())+5;
    graphics2D.setClip(x, y, width, height);
    this.print(graphics2D);
    // Undoing the scale restores the caller's transform; the 10-unit translation is not undone.
    graphics2D.scale(1 / scale, 1 / scale);

    return Printable.PAGE_EXISTS;
  }

  public CollectChannelListPanel getCollectChannelListPanel() {
    return m_collectChannelListPanel;
  }

  /**
   * @return the Operations Panel
   */
  public CollectOperationsPanel getOperationsPanel() {
    return m_operationsPanel;
  }
}
