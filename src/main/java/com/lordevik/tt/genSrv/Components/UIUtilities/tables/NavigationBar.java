package com.lordevik.tt.genSrv.Components.UIUtilities.tables;

import com.lordevik.tt.genSrv.Components.Utilities.JTextFieldEx;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;

/**
 * A bar with button to navigate through pages.
 */
public class NavigationBar extends JPanel
{

    private static final long serialVersionUID = -1;

    /**
     * The list of nagivation listeners
     */
    private EventListenerList m_listeners = new EventListenerList();
    /** The current page from 1 to n */
    private int m_currentPage = 1;
    /** The total number of pages, -1 if unknown */
    private int m_total = -1;
    
    /** The translation key for the label */
    private final static String m_Translation = "pageNsurM";

    /**
     * The message formater to display the correct message in label 
     * Compose with 2 parameters:
     * <UL> 
     *   <LI> html prolog 
     *   <LI> toal number of pages.
     * </UL>
     */
    private MessageFormat m_messageFormater = null;
    // Label
    private JLabel m_navigationLabel = null;
    // Text field
    private JTextFieldEx m_navigationField = null;
    // Buttons
    private DoubleBorderedButton m_next = null;
    private DoubleBorderedButton m_previous = null;
    private DoubleBorderedButton m_first = null;
    private DoubleBorderedButton m_last = null;

    public NavigationBar()
    {
        super(new FlowLayout(FlowLayout.CENTER, 2, 2));

        // set internationsalized format message
        TranslatableBundle bundle = new TranslatableBundle(NavigationBar.class);
        m_messageFormater = new MessageFormat(bundle.getMessage(m_Translation));
        m_messageFormater.setLocale(Locale.getDefault());
        builtGui(bundle);
    }

    /**
     * Create the gui
     */
    protected void builtGui(TranslatableBundle bundle)
    {
        m_first = new DoubleBorderedButton(bundle.translate(new JButton("first")));
        m_first.setEnabled(false);
        m_first.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                first();
            }
        });

        m_previous = new DoubleBorderedButton(bundle.translate(new JButton("prev")));
        m_previous.setEnabled(false);
        m_previous.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                previous();
            }
        });

        m_next = new DoubleBorderedButton(bundle.translate(new JButton("next")));
        m_next.setEnabled(false);
        m_next.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                next();
            }
        });

        m_last = new DoubleBorderedButton(bundle.translate(new JButton("last")));
        m_last.setEnabled(false);
        m_last.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                last();
            }
        });
        // The arguments are passed straight to JTextFieldEx.
        m_navigationField = new JTextFieldEx(11, 3);
        m_navigationField.setHorizontalAlignment(SwingConstants.RIGHT);

        m_navigationField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                int i = m_currentPage;
                try
                {
                    // Unparsable input, including empty text, falls back to the current page,
                    // which gotoPage then reloads.
                    i = Integer.parseInt(m_navigationField.getText());
                } catch (Exception ex)
                {
                    i = m_currentPage;
                }
                gotoPage(i);
            }
        });
        m_navigationLabel = new JLabel();
        m_navigationLabel.setHorizontalAlignment(SwingConstants.CENTER);
        resetLabelText();
        add(m_first);
        add(m_previous);
        add(m_navigationField);
        add(m_navigationLabel);
        add(m_next);
        add(m_last);
    }

    /**
     * Set the number of pages
     */
    public void setNumberOfPages(int total)
    {
        m_total = total;
    }

    /**
     * Get the number of pages (can be dynamic, enven -1 if unknown)
     */
    public int getNumberOfPages()
    {
        return m_total;
    }

    /**
     * Return the argument for the momre formater
     */
    private Object[] getArgs()
    {
        Object[] args = new Object[2];
        // The first argument is kept empty; only the page count varies.
        args[0] = "";
        
        if (getNumberOfPages() < 0)
        {
            // A negative count means unknown and is shown as "..".
            args[1] = "..";
        }
        else
        {
            args[1] = getNumberOfPages();
        }
        return args;
    }

    /**
     * Get the current page.
     * @return the current page;
     */
    public int getCurrentPage()
    {
        return m_currentPage;
    }

    /**
     * Set the current page.
     */
    public void setCurrentPage(int currentPage)
    {
        m_currentPage = currentPage;
    }

    /**
     * Action to go around pages of data
     */
    protected void fireGotoPage(int numPage)
    {
        Object[] listeners = m_listeners.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            ((NavigationListener) listeners[i + 1]).goTo(numPage);
        }
    }

    /**
     * Add a navigation listener
     */
    public void addListener(NavigationListener l)
    {
        m_listeners.add(NavigationListener.class, l);
    }

    /**
     * Remove a navigation listener
     */
    public void removeListener(NavigationListener l)
    {
        m_listeners.remove(NavigationListener.class, l);

    }

    /**
     * got the  given pages
     * @param numPage number of page, 1 is the first
     */
    public void gotoPage(int numPage)
    {
        Main.SetCursor(ModuleApplet.WAIT_CURSOR);
        // Clamp to 1..page count with the lower bound applied last; when the count is unknown (-1)
        // only the lower bound applies, so listeners never receive a page below 1.
        int bounded = getNumberOfPages() < 0 ? numPage : Math.min(numPage, getNumberOfPages());
        m_currentPage = Math.max(1, bounded);

        // Listeners are notified even when the page did not change, so the same page is reloaded.
        fireGotoPage(m_currentPage);
        resetLabelText();

        // The wait cursor is restored only if no listener throws; an exception leaves it set.
        Main.SetCursor(ModuleApplet.DEFAULT_CURSOR);
    }

    /**
     * Force to reset the label display
     */
    protected void resetLabelText()
    {
        m_first.setEnabled(m_currentPage > 1);
        m_previous.setEnabled(m_currentPage > 1);

        // With an unknown count (-1) next and last stay disabled.
        m_next.setEnabled(m_currentPage < getNumberOfPages());
        m_last.setEnabled(m_currentPage < getNumberOfPages());

        m_navigationField.setText("" + m_currentPage);

        m_navigationLabel.setText(m_messageFormater.format(getArgs()));

        //TODO: remove this hack, and found the config. JLabel target
        Font f = m_navigationLabel.getFont();
        // Width is 1.8 times the text width, for example 100 pixels of text gives 180, keeping the
        // height of the buttons.
        int width = (int) (m_navigationLabel.getFontMetrics(f).stringWidth(m_navigationLabel.getText()) * 1.8);
        m_navigationLabel.setPreferredSize(new Dimension(width, (int) m_previous.getPreferredSize().getHeight()));
    }

    /**
     * Got to the next page.
     */
    public void next()
    {
        gotoPage(m_currentPage + 1);
    }

    /**
     * Got to the first (1) page.
     */
    public void first()
    {
        gotoPage(1);
    }

    /**
     * Got to the last (n) page.
     */
    public void last()
    {
        gotoPage(getNumberOfPages());
    }

    /**
     * Got to the previous page.
     */
    public void previous()
    {
        gotoPage(m_currentPage - 1);
    }

    /**
     * Reset then nbavigation bar 
     */
    public void release()
    {
        // The label is refreshed before the page and count are reset, so it still shows the old
        // values until the next refresh.
        resetLabelText();
        m_next.setEnabled(false);
        m_previous.setEnabled(false);
        m_first.setEnabled(false);
        m_last.setEnabled(false);
        m_currentPage = 1;
        m_total = -1;
    }

    /**
     * A button with double border (like the Outlook one) 
     */
    private class DoubleBorderedButton extends JButton
    {

        private static final long serialVersionUID = -7762169219974181223L;

        /**
         * Default constructor
         */
        public DoubleBorderedButton()
        {
            setBehavior(BorderFactory.createEmptyBorder(), BorderFactory.createRaisedBevelBorder());
        }

        public DoubleBorderedButton(JButton btn)
        {
            super(btn.getText(), btn.getIcon());
            // Borders are drawn in the background colour so the button takes no extra space when
            // the border changes on hover.
            setBehavior(BorderFactory.createLineBorder(getBackground()), BorderFactory.createLineBorder(getBackground().darker()));
       }

        @Override
        final public boolean isContentAreaFilled()
        {
            return false;
        }

        /**
         * Specific behavio
         */
        private void setBehavior(final Border normal, final Border selected)
        {

            setBorder(normal);
            addMouseListener(new MouseAdapter()
            {

                @Override
                public void mouseEntered(MouseEvent e)
                {
                    if (isEnabled())
                    {
                        // Disabled buttons get no hover border; mouseExited always restores the
                        // normal one.
                        setBorder(selected);
                    }
                }

                @Override
                public void mouseExited(MouseEvent e)
                {
                    setBorder(normal);
                }

            });
        }
    }
}
