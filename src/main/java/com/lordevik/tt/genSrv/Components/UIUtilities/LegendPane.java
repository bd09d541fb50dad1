/*
 * Collapsible legend panel. A title from this class's own bundle sits above a vertical stack of
 * labels, and each addLegendElt call appends one label translated through the bundle supplied by
 * the host. The content panel is transparent and has a small empty border, so entries sit on the
 * enclosing panel's background.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Components.UIUtilities.label.JLabelVisible;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LegendPane
  extends JPanel
{
  private static final long serialVersionUID = 5961918087039270927L;
  protected static final String I18N_LEGEND_TITLE = "legendTitle";

  private TranslatableBundle m_hostBundle;
  private TranslatableBundle m_privBundle;
  private JPanel m_jpContent;

  public LegendPane(TranslatableBundle hostBundle)
  {
    super (new BorderLayout());
    m_hostBundle = hostBundle;
    m_privBundle = new TranslatableBundle(this);



    m_jpContent = new JPanel(new StackLayout());
    m_jpContent.setOpaque(false);
    m_jpContent.setBorder(BorderFactory.createEmptyBorder(1, 5, 3, 1));


    AdvancedTitlePanel titleP = new AdvancedTitlePanel(m_privBundle, I18N_LEGEND_TITLE);

    CollapsePanel colPan = new CollapsePanel(titleP, m_jpContent);
    add(colPan, BorderLayout.CENTER);
  }

  public void addLegendElt(String i18nKey)
  {
    JLabel jl = new JLabelVisible(i18nKey);
    jl.setOpaque(false);
    // The label returned by translate is the one added to the stack, not the instance created
    // above.
    jl = m_hostBundle.translate(jl);
    m_jpContent.add(jl);        
  }
}
