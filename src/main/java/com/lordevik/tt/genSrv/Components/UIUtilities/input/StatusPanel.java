/*
 * Shows a status line made of an icon followed by a bold label, both read from a StatusParam, in a
 * transparent panel. setStatusParam swaps the text and icon in place without rebuilding the
 * components. showSeparator can attach or detach a padded separator strip along the bottom edge.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;

public class StatusPanel extends JPanel {

    private static final long serialVersionUID = -4383517742362358414L;
    
    private StatusParam 	m_statusParam;

    protected JLabel 		m_lbl;
    protected JLabel 		m_lblIco;
    private JSeparator 		m_sep;
    private JPanel 			m_jpSep;
    
    /**
     * Constructor with the given status parameters.
     */
    public StatusPanel(StatusParam statusParam) {
        super(new BorderLayout());

        this.setOpaque(false);
        
        m_statusParam = statusParam;
        Row row = new Row();
        m_lbl = new JLabel(m_statusParam.getLabel());
        // Label text and icon are read from the parameters once here; later changes need
        // setStatusParam.
        m_lblIco = new JLabel(m_statusParam.getIcon());
        
        // Title
        m_lbl.setFont(m_lbl.getFont().deriveFont(Font.BOLD));
        m_lbl.setOpaque(false);
        
        m_lblIco.setBorder(new EmptyBorder(1, 6, 1, 6));
        row.add(m_lblIco);
        
        // Label
        m_lbl.setBorder(new EmptyBorder(1, 6, 1, 6));
        row.add(m_lbl);
        
        // AFTER_LINE_ENDS puts the row on the line-end side, which is the right edge in a
        // left-to-right orientation.
        this.add(row, BorderLayout.AFTER_LINE_ENDS);
    }


    /**
     * Show the separator. Adds a separator on the south side of this panel.
     */
    public void showSeparator(boolean show) {
        if (show) {
            // The separator strip is built once and reused, so toggling it repeatedly creates no
            // new components.
            if (m_jpSep == null) {
                m_sep = new JSeparator();
                m_sep.setForeground(ColorUtils.SELRIRIA_BLUE_LIGHT1);

                m_jpSep = new JPanel(new BorderLayout());
                m_jpSep.setOpaque(false);
                m_jpSep.setBorder(new EmptyBorder(5, 3, 8, 3));
                m_jpSep.add(m_sep, BorderLayout.CENTER);
            }
            // Adding a component that already belongs to this container removes it first, so
            // repeated show calls never duplicate the strip.
            this.add(m_jpSep, BorderLayout.SOUTH);
        } else if (m_jpSep != null) {
            this.remove(m_jpSep);
        }
        // Without revalidate and repaint, the added or removed strip would not appear until some
        // other layout pass.
        revalidate();
        repaint();
    }

    public void setStatusParam(StatusParam statusParam) {
        m_statusParam = statusParam;
        // Both values go through the new parameters' bundle lookups, so the label and icon follow
        // the new keys.
        m_lbl.setText(m_statusParam.getLabel());
        m_lblIco.setIcon(m_statusParam.getIcon());
    }

    public void setTitleColor(Color color) {
        m_lbl.setForeground(color);
    }

    public Font getTitleFont() {
        return m_lbl.getFont();
    }

    public void setTitleFont(Font f) {
        m_lbl.setFont(f);
    }
}
