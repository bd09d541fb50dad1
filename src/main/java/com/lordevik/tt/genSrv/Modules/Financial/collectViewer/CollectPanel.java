/*
 * Abstract base for panels that show one collect. It keeps the collect and viewer given at
 * construction, and initGui passes the panel to the collect's buildCollectGUI so the collect fills
 * it in. Subclasses supply setSelected.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ICollectPanel;

import javax.swing.JPanel;

/**
 * Abstract panel containing collect data.
 */
public abstract class CollectPanel extends JPanel implements ICollectPanel {
  private static final long    serialVersionUID = 1L;
  /**
   * The collect given to this instance when it was built.
   */
  private Collect              m_currentCollect = null;

  /**
   * Viewer that owns this panel, reached by subclasses through getCollectViewer.
   */
  private CollectViewerPanel   m_collectViewer  = null;

  public CollectPanel(CollectViewerPanel parentViewer, Collect currentCollect) {
    m_currentCollect = currentCollect;
    m_collectViewer = parentViewer;
  }

  public abstract void setSelected(Object obj);

  /**
   * Needs a non-null collect from the constructor, or this call throws.
   */
  protected void initGui() {
    getCurrentCollect().buildCollectGUI(this);
  }

  public Collect getCurrentCollect() {
    return m_currentCollect;
  }

  protected CollectViewerPanel getCollectViewer() {
    return m_collectViewer;
  }

  /**
   * Reads the viewer class's static bundle, so each instance returns the same bundle whatever its
   * viewer.
   */
  public TranslatableBundle getTranslatableBundle() {
    return CollectViewerPanel.getTranslatableBundle();
  }

}
