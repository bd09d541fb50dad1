package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.toolBar;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Toolbar whose buttons are only displayed for a while when the mouse enters it.
 */
public class FocusToolBar extends JToolBar implements MouseListener
{
   /*-
    * **************************************************
    *  PUBLIC CONSTANT
    * **************************************************
    */

   private static final long serialVersionUID = 6496070823286396698L;

   /** Default delay for display buttons. */
   public static final int DEFAULT_DISPLAY_DELAY = 3000;

   /*-
    * **************************************************
    *  PRIVATE ATTRIBUTES
    * **************************************************
    */
   /** Delay time between close and open. */
   private int m_displayValue = DEFAULT_DISPLAY_DELAY;

   private Timer m_displayTimer = null;

   /** true: buttons are visible. */
   private boolean m_displayVisible = false;

   /*-
    * **************************************************
    *  CONSTRUCTORS
    * **************************************************
    */

   /**
    * Constructor.
    */
   public FocusToolBar()
   {
      this("", SwingConstants.HORIZONTAL);
   }

   /**
    * Constructor with specific orientation..
    */
   public FocusToolBar(int orientation)
   {
      this("", orientation);
   }

   /**
    * Constructor with specific name.
    */
   public FocusToolBar(String name)
   {
      this(name, SwingConstants.HORIZONTAL);
   }

   /**
    * Constructor with specific name and orientation.
    */
   public FocusToolBar(String name, int orientation)
   {
      super(name, orientation);

      this.init();
   }

   /*-
    * **************************************************
    *  PUBLIC METHODS
    * **************************************************
    */

   /* (non-Javadoc)
    * @see java.awt.Container#add(java.awt.Component)
    */
   public Component add(Component comp)
   {
      if (comp instanceof JButton) {
         // A new button is shown or hidden as the buttons are now (hidden until the mouse enters,
         // shown with auto-hide off); other components stay visible.
         comp.setVisible(this.m_displayVisible);
      }
      return super.add(comp);
   }

   /* (non-Javadoc)
    * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
    */
   public void mouseClicked(MouseEvent e)
   {
   }

   /* (non-Javadoc)
    * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
    */
   public void mouseEntered(MouseEvent e)
   {
      // A delay of zero or less turns off the auto-hide behaviour entirely.
      if (this.m_displayValue > 0) {
         this.startDisplayComponent();
      }
   }

   /* (non-Javadoc)
    * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
    */
   public void mouseExited(MouseEvent e)
   {
      if (this.m_displayValue > 0) {
         // The mouse point is converted from the event's source (this toolbar, or a parent that
         // forwards its mouse events here) to the toolbar's coordinates before the lookups.
         Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), this);
         // The hide countdown starts only when the pointer has really left the toolbar and is not
         // over one of its children.
         if (!contains(p) && getComponentAt(p) == null) {
            this.setCursor(Cursor.getDefaultCursor());
            this.m_displayTimer.start();
         }
      }
   }

   /* (non-Javadoc)
    * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
    */
   public void mousePressed(MouseEvent e)
   {
   }

   /* (non-Javadoc)
    * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
    */
   public void mouseReleased(MouseEvent e)
   {
   }

   /**
    * Change button visibility.
    */
   protected void setVisibleButton(boolean visible)
   {
      this.setVisibleComponent(JButton.class, visible);
   }

   /*-
    * **************************************************
    *  ACCESSORS
    * **************************************************
    */
   /**
    * Returns the displayValue.
    */
   public int getDisplayValue()
   {
      return this.m_displayValue;
   }

   /**
    * Sets the displayValue.
    *
    * @param displayValue the display value when the buttons must appear.
    */
   public void setDisplayValue(int displayValue)
   {
      this.m_displayValue = displayValue;
      // A Swing Timer's delay is fixed here at construction, so a new delay requires stopping the
      // old timer and building a new one.
      this.m_displayTimer.stop();
      if (this.m_displayValue > 0) {
         this.initDisplayTimer();
      } else {
         // With auto-hide off, the buttons are shown permanently.
         this.setVisibleButton(true);
      }
   }

   /**
    * Returns the displayVisible.
    */
   public boolean isDisplayVisible()
   {
      return this.m_displayVisible;
   }

   /*-
    * **************************************************
    *  PRIVATE METHODS
    * **************************************************
    */

   /**
    * Initalizes all members.
    */
   private void init()
   {
      this.initDisplayTimer();
      this.addMouseListener(this);
   }

   /**
    * Initializes Timer used to display buttons.
    */
   private void initDisplayTimer()
   {
      this.m_displayTimer = new Timer(this.m_displayValue, new ActionListener() {

         public void actionPerformed(ActionEvent e)
         {
            // Stopping inside the handler makes the timer fire only once per countdown.
            m_displayTimer.stop();
            FocusToolBar.this.setVisibleButton(false);
         }
      });
   }

   /**
    * Generic way to display the component depending into displayVisible.
    * @param c class of the components which will be changed.
    * @param visible : true: show the components, false: hide them.
    */
   private void setVisibleComponent(Class<? extends Component> c, boolean visible)
   {
      // The flag records the last requested state even when no component matches the class.
      this.m_displayVisible = visible;
      for (Component component : this.getComponents()) {
         if (c.isInstance(component)) {
            component.setVisible(this.m_displayVisible);
         }
      }
   }

   /**
    * Display components.
    */
   private void startDisplayComponent()
   {
      // Stopping before starting restarts the countdown from the full delay, so re-entering the
      // toolbar extends the display time.
      this.m_displayTimer.stop();
      this.setVisibleButton(true);

      this.m_displayTimer.start();
   }

}
