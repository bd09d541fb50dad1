/*
 * A paging bar with a previous button, a page label and a next button, placed side by side with no
 * gaps. It stores the current page, a total that stays unknown until the caller reports that no
 * more data exists, and a flag that controls the next button. Each button calls next() or
 * previous(); these change the page, notify every registered NavigationListener, and then refresh
 * the label and the buttons. setHasMoreData and release are the caller's only other ways to change
 * the bar's state.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NavigationBar extends JPanel
{
  private static final long serialVersionUID = 1437648548906948021L;
  /**
   * Listeners are called in the order they were added; a listener added twice is called twice, and
   * removeListener drops only its first entry.
   */
  private ArrayList<NavigationListener> m_listeners = new ArrayList<NavigationListener>();
  private int m_currentPage = 1;
  /**
   * A negative value means the page count is not known yet, and the label shows ".." in its place;
   * setHasMoreData(false) sets it to the current page.
   */
  private int m_total = -1;
  private boolean m_hasMoreData = false;
  private static final String m_Translation = "pageNsurM";
  private MessageFormat m_messageFormater = null;
  private JLabel m_navigationLabel = null;
  private JButton m_next = null;
  private JButton m_previous = null;

  public NavigationBar(TranslatableBundle bundle)
  {
    super(new FlowLayout(FlowLayout.CENTER, 0, 0));
    m_messageFormater = new MessageFormat(bundle.getMessage(m_Translation));
    m_messageFormater.setLocale(Locale.getDefault());
    builtGui(bundle);
  }

  private void builtGui(TranslatableBundle bundle)
  {
    m_previous =
        bundle.translate(new JButton("prev"));
    m_previous.setBackground(Color.LIGHT_GRAY);
    m_previous.setOpaque(true);
    m_previous.setMargin(new Insets(0, 0, 0, 0));
    // A one-pixel line border in the panel's own background colour replaces the look-and-feel
    // border, so the button blends into the bar.
    m_previous.setBorder(BorderFactory.createLineBorder(getBackground()));
    m_previous.setEnabled(false);
    m_previous.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        previous();
      }
    });
    m_next = bundle.translate(new JButton("next"));
    m_next.setBackground(Color.LIGHT_GRAY);
    m_next.setOpaque(true);
    m_next.setMargin(new Insets(0, 0, 0, 0));
    m_next.setBorder(BorderFactory.createLineBorder(getBackground()));
    m_next.setEnabled(false);
    m_next.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        next();
      }
    });
    m_navigationLabel = new JLabel();
    m_navigationLabel.setBorder(BorderFactory.createLineBorder(getBackground()));
    m_navigationLabel.setHorizontalAlignment(SwingConstants.CENTER);

    // The width comes from the initial text, page 1 with "..", doubled to leave room for longer
    // page numbers and totals later.
    final String msg = m_messageFormater.format(getArgs());
    Font f = m_navigationLabel.getFont();
    int width = m_navigationLabel.getFontMetrics(f).stringWidth(msg);
    width *= 2;

    m_navigationLabel.setBackground(Color.LIGHT_GRAY);
    m_navigationLabel.setOpaque(true);
    m_navigationLabel.setText(msg);
    m_navigationLabel.setPreferredSize(new Dimension(width, (int) m_previous
        .getPreferredSize().getHeight()));
    add(m_previous);
    add(m_navigationLabel);
    add(m_next);

  }

  private Object[] getArgs()
  {
    Object[] args = new Object[2];
    args[0] = m_currentPage;
    if (m_total < 0)
      args[1] = "..";
    else
      args[1] = m_total;
    return args;
  }

  public int getCurrentPage()
  {
    return m_currentPage;
  }

  public void setCurrentPage(int currentPage)
  {
    // Only the field changes; the label keeps its old text until next, previous, release or
    // setHasMoreData(false) rewrites it.
    this.m_currentPage = currentPage;
  }

  public void addListener(NavigationListener l)
  {
    m_listeners.add(l);
  }

  public void removeListener(NavigationListener l)
  {
    m_listeners.remove(l);
  }

  public void next()
  {
    // This does nothing unless the last setHasMoreData call passed true, so paging cannot go past
    // the known end.
    if (!m_hasMoreData)
      return;
    // Both buttons stay disabled and the wait cursor shows while listeners load the page, which
    // blocks repeated clicks.
    m_previous.setEnabled(false);
    m_next.setEnabled(false);
    Main.SetCursor(ModuleApplet.WAIT_CURSOR);
    m_currentPage++;
    Iterator<NavigationListener> it = m_listeners.iterator();
    while (it.hasNext())
    {
      NavigationListener l = it.next();
      l.next();
    }
    m_navigationLabel.setText(m_messageFormater.format(getArgs()));
    // Only previous is enabled again here. Next stays disabled until setHasMoreData(true) is
    // called, and a listener may make that call while it loads; going from page 1 to 2 makes
    // previous usable.
    m_previous.setEnabled(true);
    Main.SetCursor(ModuleApplet.DEFAULT_CURSOR);
  }

  public void previous()
  {
    if (m_currentPage <= 1)
      return;
    m_previous.setEnabled(false);
    m_next.setEnabled(false);
    Main.SetCursor(ModuleApplet.WAIT_CURSOR);
    m_currentPage--;
    Iterator<NavigationListener> it = m_listeners.iterator();
    while (it.hasNext())
    {
      NavigationListener l = it.next();
      l.previous();
    }
    m_navigationLabel.setText(m_messageFormater.format(getArgs()));
    // Previous turns off again on reaching page 1. Next always turns back on, because the page
    // just left comes after this one.
    if (m_currentPage == 1)
      m_previous.setEnabled(false);
    else
      m_previous.setEnabled(true);
    m_next.setEnabled(true);
    Main.SetCursor(ModuleApplet.DEFAULT_CURSOR);
  }

  public void setHasMoreData(boolean hasMoreData)
  {
    m_hasMoreData = hasMoreData;
    if (hasMoreData)
    {
      m_next.setEnabled(true);
    }
    else
    {
      // No more data makes the current page the last one: on page 3 the total becomes 3 instead of
      // "..", and next() becomes a no-op.
      m_total = m_currentPage;
      m_next.setEnabled(false);
      m_navigationLabel.setText(m_messageFormater.format(getArgs()));
    }
  }

  public void release()
  {
    // Restores the starting state of page 1, an unknown total and both buttons disabled;
    // registered listeners are kept.
    m_next.setEnabled(false);
    m_previous.setEnabled(false);
    m_currentPage = 1;
    m_total = -1;
    m_hasMoreData = false;
    m_navigationLabel.setText(m_messageFormater.format(getArgs()));
  }

}
