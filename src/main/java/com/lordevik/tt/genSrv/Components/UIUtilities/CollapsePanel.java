package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * This panel contains a title bar and a component. The title bar, which contains the
 * first component, allows the user to hide the latter component. The hidden component
 * also inherits the look and feel of the panel (since reset).
 */
public class CollapsePanel extends JPanel {
    /**
     * Declare serial version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Icon used when content is visible (can be null).
     */
    private Icon m_icoExpanded;

    /**
     * Icon used when content is hidden (can be null).
     */
    private Icon m_icoCollapse;

    /**
     * Tooltip used when content is hidden.
     */
    private String m_tooltipExpand;

    /**
     * Tooltip used when content is visible.
     */
    private String m_tooltipCollapse;
    
    /**
     * Label displaying the current icon.
     */
    private JLabel m_lblIco;

    /**
     * Content to display or hide.
     */
    private JComponent m_content;
    
    /**
     * Flag to indicate whether the content is visible.
     */
    private boolean m_contentVisible;

    /**
     * Border displayed around the component when the content is visible.
     */
    private Border m_borderExpanded;

    /**
     * Border displayed around the component when the content is collapsed.
     */
    private Border m_borderCollapsed;

    /**
     * Background color of the panel when the content is visible.
     */
    private Color m_colorExpanded = new Color(255, 255, 200);

    /**
     * Background color of the panel when the content is hidden.
     */
    private Color m_colorCollapsed = null;

    /**
     * Event instance to re-use each time a listener has to be fired.
     */
    private CollapsePanelEvent m_event;
    
    /**
     * Translated expand tooltip.
     */
    private static String g_tooltipExpand;
    
    /**
     * Translated collapse tooltip.
     */
    private static String g_tooltipCollapse;
    
    /**
     * Expanded icon.
     */
    private static Icon g_icoExpanded;
    
    /**
     * Collapse icon.
     */
    private static Icon g_icoCollapse;

    /**
     * Currently used locale on setDefault() durring application run-time
     */
    private Locale m_localeCurrent;

    /**
     * Title bar holding the title component and the icon.
     */
    private JPanel m_title;
    
    /**
     * Simple, expanded collapse-panel constructor.
     * @param advTitle The JComponent used for the title bar.
     * @param content The component to display or hide.
     */
    public CollapsePanel(final JComponent advTitle,
                         final JComponent content) {
          // Starts expanded, so the content is attached and visible as soon as the panel is shown.
          this(advTitle, content, true);
    }
    
    /**
     * Simple collapse-panel constructor.
     * @param advTitle The JComponent used for the title bar.
     * @param content The component to display or hide.
     * @param isExpanded True if the panel should be initially expanded.
     */
    public CollapsePanel(final JComponent advTitle,
                         final JComponent content,
                         final boolean isExpanded) {
        super();
        // setup icon and tooltip translation
        if ((null == m_localeCurrent) || (!m_localeCurrent.equals(Locale.getDefault()))) {
            m_localeCurrent = Locale.getDefault();
            // The bundle is looked up relative to this instance, so the messages and icons come
            // from this class's resources.
            TranslatableBundle b = new TranslatableBundle(this);
            g_tooltipCollapse = b.getMessage("tooltipCollapse");
            g_tooltipExpand = b.getMessage("tooltipExpand");
            g_icoCollapse = b.getIcon("collapsed");
            g_icoExpanded = b.getIcon("expanded");
        }
        // build panel
        setLayout(new BorderLayout());
        m_borderExpanded = BorderFactory.createLineBorder(new Color(128, 128, 128));
        m_borderCollapsed = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        // header
        m_title = new JPanel(new BorderLayout());
        // The title bar is transparent so the panel background, which changes between expanded and
        // collapsed, shows through it.
        m_title.setOpaque(false);
        // set icons and tool tips
        m_icoCollapse = g_icoCollapse;
        m_icoExpanded = g_icoExpanded;
        m_tooltipCollapse = g_tooltipCollapse;
        m_tooltipExpand = g_tooltipExpand;
        // add icon
        m_lblIco = new JLabel();
        m_lblIco.setOpaque(false);
        m_lblIco.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));
        m_title.add(m_lblIco, BorderLayout.LINE_END);
        // The caller's title component is made transparent for the same reason; this changes the
        // component passed in.
        advTitle.setOpaque(false);
        m_title.add(advTitle, BorderLayout.CENTER);
        add(m_title, BorderLayout.NORTH);
        m_content = content;
        // The content starts detached; when starting expanded its look and feel is pushed here and
        // popped again by expand(), otherwise the initial collapse() pushes it.
        if(isExpanded) {
            Main.pushLAF(m_content);
        }
        // Set to true before the initial collapse() or expand() below; collapse() relies on
        // nothing else and simply removes the content.
        m_contentVisible = true;
        // add collapse listener
        m_title.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        m_title.addMouseListener(new MouseAdapter() {
            /**
             * {@inheritDoc}
             * Toggle the content visibility.
             * @param event The Mouse event passed as argument.
             */
            @Override
            public void mouseClicked(final MouseEvent event) {
                // Clicking anywhere on the title bar, icon included, toggles the state.
                if(m_contentVisible) {
                    collapse();
                } else {
                    expand();
                }
            }
        });
        // initial state
        if(isExpanded) {
            // The initial expand() or collapse() also fires the listener events, but no listener
            // can be registered yet, so none are notified.
            expand();
        } else {
            collapse();
        }
    }

    /**
     * Expand the collapse panel, i.e. display the content, set the tool-tip text,
     * the icon, the border and the background.
     */
    public void expand() {
        m_title.setToolTipText(m_tooltipCollapse);
        // popLAF is expected to return the component to attach; each pop must follow a pushLAF
        // made in collapse() or the constructor.
        add(Main.popLAF(m_content), BorderLayout.CENTER);
        m_contentVisible = true;
        setBorder(m_borderExpanded);
        setBackground(m_colorExpanded);
        displayExpandedIcon();
        // apply appropirate orientation
        I18NUtils.applyOrientationToComponent(this);
        revalidate();
        repaint();
        // fire event
        fireExpanded();
    }

    /**
     * Collapse the collapse panel, i.e. hide the content, set the tool-tip text,
     * the icon, the border and the background.
     */
    public void collapse() {
        m_title.setToolTipText(m_tooltipExpand);
        // The content is detached from the panel and not merely hidden; its look and feel is saved
        // so expand() can restore it.
        remove(m_content);
        Main.pushLAF(m_content);
        m_contentVisible = false;
        setBorder(m_borderCollapsed);
        displayCollapseIcon();
        // A null background (the default) makes Swing use the parent's background.
        setBackground(m_colorCollapsed);
        revalidate();
        repaint();
        // fire event
        fireCollapsed();
    }

    /**
     * Set the Expanded state icon (generally the 'expanded' state); can be null.
     * You need to specify setIconVisible(true) for the icon to be displayed; as well
     * as call displayExpandedIcon() to actually display the icon.
     * @param icon The icon to display when the panel is expanded.
     */
    public void setIconExpanded(final Icon icon) {
        m_icoExpanded = icon;
    }

    /**
     * Return the Expanded state icon (generally the 'expanded' state); can be null.
     * @see setIconExpanded(Icon)
     * @return The icon displayed when the panel is expanded.
     */
    public Icon getIconExpanded() {
        return m_icoExpanded;
    }

    /**
     * Update the current icon to display expand state
     * @see setIconExpanded(Icon)
     */
    public void displayExpandedIcon() {
        m_lblIco.setIcon(m_icoExpanded);
    }
    
    /**
     * Set the Collapsed state icon (generally the 'collapsed' state); can be null.
     * You need to specify setIconVisible(true) for the icon to be displayed; as well
     * as call displayCollapseIcon() to actually display the icon.
     * @param icon The icon to display when the panel is collapsed.
     */
    public void setIconCollapsed(final Icon icon) {
        m_icoCollapse = icon;
    }

    /**
     * Return the Collapsed state icon (generally the 'collapsed' state); can be null.
     * @see setIconCollapsed(Icon)
     * @return The icon displayed when the panel is collapsed.
     */
    public Icon getIconCollapsed() {
        return m_icoCollapse;
    }

    /**
     * Update the current icon to display collapse state
     * @see setIconCollapsed(Icon)
     */
    public void displayCollapseIcon() {
        m_lblIco.setIcon(m_icoCollapse);
    }

    /**
     * Set wether the icon is to be displayed or not.
     * @param isVisible True if the icon is to be displayed, False otherwise.
     */
    public void setIconVisible(final boolean isVisible) {
        if (isVisible) {
            if (m_lblIco.getParent() == null) {
                // The label is added back only when it has no parent, so repeated calls do not add
                // it twice.
                m_title.add(m_lblIco, BorderLayout.LINE_END);
                revalidate();
                repaint();
            }
        } else {
            // Removing a label that is not attached does nothing, but the panel is still relaid
            // out.
            m_title.remove(m_lblIco);
            revalidate();
            repaint();
        }
    }
    
    /**
     * Return whether the content is visible (i.e. expanded) or not (i.e. collapsed).
     * @return Whether the panel is visible (i.e. expanded) or not (i.e. collapsed).
     */
    public boolean isExpanded() {
        return m_contentVisible;
    }
 
    /**
     * Set the border when the panel is displayed.
     * @param b The border to display when the panel is expanded.
     */
    public void setBorderExpanded(final Border b) {
        m_borderExpanded = b;
        if(isExpanded()) {
            setBorder(m_borderExpanded);
        }
    }

    /**
     * Set the border when the panel is collapsed.
     * @param b The border to display when the panel is collapsed.
     */
    public void setBorderCollapsed(final Border b) {
        m_borderCollapsed = b;
        if(!isExpanded()) {
            setBorder(m_borderCollapsed);
        }
    }
    
    /**
     * Set the Collapsed Color.
     * @param colorCollapse The background color to display when the panel is collapsed.
     */
    public void setBackgroundCollapsed(final Color colorCollapse) {
        m_colorCollapsed = colorCollapse;
        if (!isExpanded()) {
            setBackground(colorCollapse);
        }
    }

    /**
     * Set the background color when the panel is expanded.
     * @param colorExpanded The background color to display when the panel is expanded.
     */
    public void setBackgroundExpanded(final Color colorExpanded) {
        m_colorExpanded = colorExpanded;
        if(isExpanded()) {
            setBackground(colorExpanded);
        }
    }

    /**
     * Add the specified listener on the expand and collapse events.
     * @param listener The panel listener to add.
     */
    public void addPanelListener(final CollapsePanelListener listener) {
        // Uses JComponent's shared listenerList, keyed by listener type.
        listenerList.add(CollapsePanelListener.class, listener);
    }

    /**
     * Remove the specified listener on the expand and collapse events.
     * @param listener The panel listener to remove.
     */
    public void removePanelListener(final CollapsePanelListener listener) {
        listenerList.remove(CollapsePanelListener.class, listener);
    }

    /**
     * Indicate that the panel has expanded to the listeners.
     * The event is only built if there is listener(s).
     */
    private void fireExpanded() {
        EventListener[] listeners = listenerList.getListeners(CollapsePanelListener.class);
        // One event object is created on first use and then reused for every expand and collapse
        // notification.
        if((listeners.length > 0)
        && (m_event == null)) {
            // lazy-evaluation
            m_event = new CollapsePanelEvent(this);
        }
        // The listeners are read from a snapshot, so a listener that adds or removes listeners
        // does not change this loop.
        for(int i = 0; i < listeners.length; i++) {
            ((CollapsePanelListener)listeners[i]).expanded(m_event);
        }
    }
 
    /**
     * Indicate that the panel has collapsed to the listeners.
     * The event is only built if there is listener(s).
     */
    private void fireCollapsed() {
        EventListener[] listeners = listenerList.getListeners(CollapsePanelListener.class);
        if((listeners.length > 0)
        && (m_event == null)) {
            // lazy-evaluation
            m_event = new CollapsePanelEvent(this);
        }
        for(int i = 0; i < listeners.length; i++) {
            ((CollapsePanelListener)listeners[i]).collapsed(m_event);
        }
    }

    
    /**
     * Return the collapse tool-tip text.
     * @return The collapse tool-tip text.
     */
    public String getTooltipCollapse() {
        return m_tooltipCollapse;
    }

    /**
     * Set the collapse tool-tip text.
     * @param collapse The collapse tool-tip text.
     */
    public void setTooltipCollapse(final String collapse) {
        m_tooltipCollapse = collapse;
        if(isExpanded()) {
            m_title.setToolTipText(m_tooltipCollapse);
        }
    }
    
    /**
     * Return the expand tool-tip text.
     * @return The expand tool-tip text.
     */
    public String getTooltipExpand() {
        return m_tooltipExpand;
    }

    /**
     * Set the expand tool-tip text.
     * @param expand The expand tool-tip text.
     */
    public void setTooltipExpand(final String expand) {
        m_tooltipExpand = expand;
        if(!isExpanded()) {
            m_title.setToolTipText(m_tooltipExpand);
        }
    }
}
