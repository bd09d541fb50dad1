package com.lordevik.tt.genSrv.Skeleton.container;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Home panel of the universes: a title above the universe buttons, three to a row. Its minimum and
 * preferred sizes are its drawing size, the screen size given by its toolkit.
 */
public class BasicMAContainer extends JPanel {

    private static final long serialVersionUID = 2204519832710853142L;

    private static final int COLUMNS = 3;

    private final Toolkit m_toolkit;

    private final JLabel m_title = new JLabel(" ", SwingConstants.CENTER);

    private final JPanel m_universes = new JPanel(new GridBagLayout());

    private int m_universeCount = 0;

    public BasicMAContainer() {
        this(null);
    }

    /**
     * @param toolkit the toolkit giving the screen size; null for the default toolkit.
     */
    public BasicMAContainer(Toolkit toolkit) {
        super(new BorderLayout());
        // A null toolkit falls back to the default one, so getDrawingSize never works on a null
        // toolkit.
        m_toolkit = (toolkit == null) ? Toolkit.getDefaultToolkit() : toolkit;
        // Not opaque, so the background of this panel shows through between the buttons.
        m_universes.setOpaque(false);
        add(m_title, BorderLayout.NORTH);
        add(m_universes, BorderLayout.CENTER);
    }

    public void setTitle(String title) {
        m_title.setText(title);
    }

    public Dimension getDrawingSize() {
        return m_toolkit.getScreenSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return getDrawingSize();
    }

    @Override
    public Dimension getPreferredSize() {
        return getDrawingSize();
    }

    /**
     * Adds a universe button in the next cell, rows of three filled left to right; the cells share
     * the space evenly.
     */
    public void addUniverse(JButton button) {
        // The position is read before the increment. For example, the fifth button (pos 4) goes to
        // column 1 of row 1.
        final int pos = m_universeCount++;
        m_universes.add(button, new GridBagConstraints(pos % COLUMNS, pos / COLUMNS, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Makes a button added after the panel is shown get laid out at once.
        m_universes.revalidate();
    }
}
