/*
 * A collapsible legend panel of translated labels stacked vertically under a translated title. The
 * constructor builds the bundle first, then the entries, then wraps the content in a CollapsePanel
 * headed by an AdvancedTitlePanel. Subclasses change the wording by overriding buildBundle and add
 * the two inherited-state entries by overriding useInherited. Both hooks run inside this
 * constructor, before any subclass field is initialised.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs;

import com.lordevik.tt.genSrv.Components.UIUtilities.AdvancedTitlePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.CollapsePanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.label.JLabelVisible;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LegendPanelBase extends JPanel {

  private TranslatableBundle m_bundle;

  protected final static String I18N_LEGEND_TITLE       = "legendTitle";
  protected final static String I18N_LEGEND_SELECTED    = "legendSelected";
  protected final static String I18N_LEGEND_UNSELECTED  = "legendUnselected";
  protected final static String I18N_LEGEND_PARTSELECTED= "legendPartSelected";
  protected final static String I18N_LEGEND_INHERITED   = "legendInherited";
  protected final static String I18N_LEGEND_INHERITED_SELECTED   = "legendSelectedInherited";

  private JPanel                m_jpContent = new JPanel ( new StackLayout ( ) );

  protected boolean useInherited( ) { return false; }

  public LegendPanelBase() {
    super(new BorderLayout());
    m_jpContent.setOpaque( false );
    m_jpContent.setBorder( BorderFactory.createEmptyBorder( 1, 5, 3, 1 ) );
    // Must come before any buildLegend call, since each label is translated through this bundle.
    m_bundle = buildBundle( );

    buildLegend( I18N_LEGEND_UNSELECTED );
    buildLegend( I18N_LEGEND_SELECTED );
    buildLegend( I18N_LEGEND_PARTSELECTED );
    // Called during construction, so an override must not rely on its own class's fields;
    // returning a constant works.
    if( useInherited( ) ) {
      buildLegend( I18N_LEGEND_INHERITED );
      buildLegend( I18N_LEGEND_INHERITED_SELECTED );
    }

    AdvancedTitlePanel titleP = new AdvancedTitlePanel ( m_bundle, I18N_LEGEND_TITLE);
    CollapsePanel colPan = new CollapsePanel ( titleP, m_jpContent );

    add(colPan, BorderLayout.CENTER);
  }

  protected TranslatableBundle buildBundle( ) {
    return new TranslatableBundle ( LegendPanelBase.class );
  }

  public void buildLegend (String i18nKey) {
    JLabel jl = new JLabelVisible (i18nKey);
    jl.setOpaque( false );
    jl = m_bundle.translate( jl );
    m_jpContent.add( jl );
  }

}
