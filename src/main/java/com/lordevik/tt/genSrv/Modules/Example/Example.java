/*
 * Builds a sample module screen: a text area that logs every action, a row of buttons, extra
 * menus, a vertical tool bar and a status bar label. The screen can also run standalone. main
 * hands the arguments to the inherited initStandalone, and initStandalone2 connects the service
 * manager and then the database, each step reporting failure only through debug output. init
 * builds the whole interface. It must run before appendText or clearText, which write into the
 * text area it creates. The echo service connection is opened on the first echo button press and
 * released in exit.
 */
package com.lordevik.tt.genSrv.Modules.Example;

import com.lordevik.tt.genSrv.Components.ComponentPanel.StatusBar;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.JToolBarEx;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.Services.Echo.EchoConnection;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 *  Declare a new application by subclassing the ModuleApplet class provided in
 *  the Skeleton
 */
public class Example extends ModuleApplet
{

   /**
    * Receives all text from appendText and clearText; it is null until init runs, so calling those
    * helpers earlier would throw a NullPointerException.
    */
   private JTextArea m_textField;

   /**
    * Stays null until the echo button is first pressed successfully; exit disposes it and sets it
    * back to null, so a later press reconnects.
    */
   private EchoConnection m_echoConnection = null;
   /**
    * Both menu fields are assigned near the end of init and are read only by the menu toggle
    * button.
    */
   private JMenuItem m_testMenuItem;
   private JMenu m_testMenu;

   /**
    * Created in init and added to the application status bar; Action2 rewrites its text on every
    * trigger.
    */
   private JLabel m_config;
   /**
    * Property key read in init; when it is true, init throws a RuntimeException on purpose.
    */
   private static final String IDINI_THROW_EX = "throwExInit";

   /**
    *  Application entry point
    *
    *@param  args  command line arguments
    */
   public static void main( String[] args )
   {
      Example me = new Example();

      try
      {
         // Any exception from standalone start-up is only printed, so main returns normally even
         // when start-up fails.
         me.initStandalone( args );
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }


   /**
    * Initializes ServiceManager and Database
    *
    */
   public void initStandalone2( )
   {
      // The service manager is set up before the database; each method catches its own exceptions,
      // so a failure in the first does not prevent the second.
      this.initServiceManager();
      this.initDatabase();

   }


   /**
    * Initializes connection with ServiceManager
    *
    */
   private void initServiceManager()
   {
      try
      {
         PropertyReader rdr= this.getPropertyReader();
         if (rdr!=null)
         {
             // The connection is set up with a reader built from the module's reader and the name
             // "services", not with the module's reader itself.
             rdr = new PropertyReader(rdr, "services");
             ServiceManagerConnection.init( rdr );
            this.debug("Service manager available");
            // The early return skips the "not available" message; a null reader falls through to
            // it, and after an exception both the error and the "not available" message are
            // logged.
            return;
         }

      }
      catch (Exception ex)
      {
         this.debug("Error connecting to service manager " + ex);
      }
      this.debug("Service manager not available ");


   }


   /**
    * Initializes connection with Database
    *
    */
   private void initDatabase()
   {
      try
      {
         // Any exception from initDb is reduced to a debug line, so the module keeps running
         // without a database, and getDb can later return null.
         this.initDb(false);
         this.debug("database available");
      }
      catch (Exception ex)
      {
         this.debug("Database not avalilable " + ex);
      }
   }


   /**
    *  Builds the user interface, menus, tool bar and status bar entry
    */
   public void init()
   {
      // Regions used below: North holds the title, Center the text area, South the buttons and
      // West the tool bar.
      setLayout(
         new BorderLayout()
            );
      JPanel mpan = new JPanel();
      JLabel lbl = this.translate(
         new JLabel("msgTitle")
            );
      mpan.setBackground(
         Color.yellow
            );
      lbl.setBackground(
         Color.red
            );
      lbl.setForeground(
         Color.green
            );
      // A JLabel is non-opaque by default, so without this its red background would not be painted
      // over the yellow panel.
      lbl.setOpaque(
         true
            );
      mpan.add(
         lbl
            );
      add("North", mpan
            );


      m_textField = new JTextArea();
      JScrollPane jsp = new JScrollPane(
         m_textField
            );
      add("Center", jsp
            );


      // appendText always prefixes a newline, so the area starts with an empty first line: ""
      // becomes "\n" followed by the message.
      appendText(getMessage("msgInitial"));
      PropertyReader rdr = this.getPropertyReader();
      this.debug("Property reader = " + rdr);
      String strVal;
      // Holds the message shown next: the "msgNoProps" message when there is no property reader,
      // otherwise the value of "val1", or "??" when that key is absent.
      if (rdr == null)
         strVal = this.getMessage(
            "msgNoProps"
               );
      else
      {
         strVal = rdr.getAsString(
            "val1", "??"
               );

         try
         {
            // The RuntimeException is not caught by the InvalidPropertyException handler below, so
            // it leaves init and the rest of the interface is never built; only an invalid
            // property value is caught, printed, and init continues.
            if (rdr.getAsBoolean(IDINI_THROW_EX, false))
               throw new RuntimeException("excepton required by ini file");
         }
         catch (InvalidPropertyException e)
         {
            e.printStackTrace();
         }

      }
      appendText(this.messageFormat(
         "msgPropVal",
         strVal
            )
            );


      JButton btn1 = this.translate(
         new JButton("btn1")
            );
      JButton btn2 = this.translate(
         new JButton("btn2")
            );
      // One listener is shared by btn1 and btn2; it logs the caption of whichever button fired and
      // switches the JVM default locale to US, while the clear button switches it to FRANCE.
      ActionListener listner =
         new ActionListener()
      {
         public void actionPerformed( ActionEvent evt )
         {
            // The cast holds because this listener is registered only on buttons.
            JButton btn = (JButton)evt.getSource(
               );
            appendText(
               messageFormat(
                  "msgPressed",
                  btn.getText()
                     )
                     );
            Locale.setDefault(
               Locale.US
                  );

         }
      };

      btn1.addActionListener(
         listner
            );
      btn2.addActionListener(
         listner
            );
      JButton btn3 = this.translate(
         new JButton("btnClear")
            );
      btn3.addActionListener(
         new ActionListener()
      {
         public void actionPerformed( ActionEvent evt )
         {
            clearText();
            Locale.setDefault(
               Locale.FRANCE
                  );
         }

      }
         );

      JButton btn4 = this.translate(
         new JButton("btnException")
            );
      btn4.addActionListener(
         new ActionListener()
      {
         public void actionPerformed( ActionEvent evt )
         {
            // A message-less exception is built only so it can go through the same logEvent and
            // handleException path used for real failures.
            Exception ex = new Exception(
               );
            logEvent(
               ex
                  );
            ApplicationContext.handleException(
               ex
                  );
         }

      }
         );

      JButton btn5 = this.translate(
         new JButton("btnDB")
            );
      btn5.addActionListener(
         new ActionListener()
      {
         public void actionPerformed( ActionEvent evt )
         {

            appendText(
               "Obtaining DB connection"
                  );
            // getDb can return null, for example after initDatabase failed, so the handler stops
            // after reporting that no connection is available.
            ObservableConnection oc = getDb(
               );
            if (oc == null)
            {
               appendText(
                  "No connection available"
                     );
               return;
            }

            final String strSQL =
               "SELECT USERNAME from ADM_USERTABLE";
            appendText(
               "Executing " + strSQL
                  );
            try
            {
               // Each row reaches the callback below, which appends the first column indented by
               // three spaces and returns true for every row.
               oc.executeQuery(
                  strSQL, null,
                  new ResultIterator<Object>()
               {
                  public boolean process( int iIndex, ResultSet result, Object obj ) throws SQLException
                  {
                     appendText("   " + result.getString(
                        1
                           ));

                     return true;
                  }

               }
                  );
            }
            catch (Exception ex)
            {
               // Any query failure is logged and passed to the application-wide exception handler
               // instead of being shown in the text area.
               logEvent(
                  ex
                     );
               ApplicationContext.handleException(
                  ex
                     );
            }

         }

      }
         );

      JButton btn6 = this.translate(
         new JButton("btnEcho")
            );
      btn6.addActionListener(
         new ActionListener()
      {
         public void actionPerformed( ActionEvent evt )
         {
            try
            {
               // If the EchoConnection constructor throws, the field stays null, so the next press
               // tries to connect again.
               if (m_echoConnection == null)
               {
                  appendText(
                     "Connecting to service"
                        );
                  // classic constructor
                  m_echoConnection = new EchoConnection( null );
               }

               appendText(
                  "Invoking echo"
                     );
               // Invoke method echo defined by the service
               Object result = m_echoConnection.echo( "Coucou!" );
               appendText(
                  "Got " + result
                     );
            }
            catch (Exception ex)
            {
               logEvent(
                  ex
                     );
               ApplicationContext.handleException(
                  ex
                     );
            }
         }

      }
         );


      JButton btn7 = this.translate(
         new JButton("btnMenuToggle")
            );
      btn7.addActionListener(
         new ActionListener()
      {
         public void actionPerformed( ActionEvent evt )
         {
            // isMenuComponent tells whether the item is currently in the File menu; the item
            // starts there (added at the end of init), so the first press removes it.
            if (m_testMenu.isMenuComponent(
               m_testMenuItem
                  )
               )
            {
               appendText("Removing test item");
               m_testMenu.remove(
                  m_testMenuItem
                     );
            }
            else
            {
               appendText("Adding test item");
               m_testMenu.add(
                  m_testMenuItem
                     );
            }
         }

      }
         );

      JPanel pan = new JPanel(
         );
      pan.add(
         btn1
            );
      pan.add(
         btn2
            );
      pan.add(
         btn3
            );
      pan.add(
         btn4
            );
      pan.add(
         btn5
            );
      pan.add(
         btn6
            );
      pan.add(
         btn7
            );
      add("South", pan
            );

      // Menu items are created from resource keys and placed by menu path; only this first item
      // gets a listener.
      JMenuItemEx mi = new JMenuItemEx(
         "mnuItm1"
            );
      this.addMenu(
         "mnu1", mi
            );
      mi.addActionListener(
         new ActionListener()
      {
         public void actionPerformed( ActionEvent evt )
         {
            appendText(
               "Menu"
                  );
         }

      }
         );


      mi = new JMenuItemEx(
         "mnuItm2"
            );
      // mnuItm2 and mnuItm3 are both added under the same path "mnu2.mnu21".
      this.addMenu(
         "mnu2.mnu21", mi
            );

      mi = new JMenuItemEx(
         "mnuItm3"
            );
      this.addMenu(
         "mnu2.mnu21", mi
            );


      // This submenu is filled directly, then attached as a whole under "mnu2".
      JMenu subMnu = new JMenu(
         "mnu22"
            );
      mi = new JMenuItemEx(
         "mnuItm4"
            );
      subMnu.add(
         mi
            );
      mi = new JMenuItemEx(
         "mnuItm5"
            );
      subMnu.add(
         mi
            );
      this.addMenu(
         "mnu2", subMnu
            );


      m_testMenu = this.getMenu(
         "mnuFile"
            );
      // Created with literal text and then given the component name "toto".
      m_testMenuItem = new JMenuItem(
         "non translatable"
            );
      m_testMenuItem.setName(
         "toto"
            );
      m_testMenu.add(
         m_testMenuItem
            );

      JToolBarEx tb = new JToolBarEx(
         SwingConstants.
         VERTICAL
            );
      // Only one instance of each action is created; the same objects go into the tool bar and
      // into menu "mnu1", so both controls share state such as Action2's counter.
      Action1 act1 = new Action1(
         );
      Action2 act2 = new Action2(
         );
      tb.add(
         act1
            );
      tb.add(
         act2
            );
      tb.setFloatable(
         false
            );
      add("West", tb
            );
      this.addSeparator(
         "mnu1"
            );
      this.addMenu(
         "mnu1", act1
            );
      this.addMenu(
         "mnu1", act2
            );

      // Directly give the text to be displayed in the tip bar
      this.setHelpStatusText("test");


      // The status bar belongs to Main, not to this applet, so the label stays there after this
      // module's own components.
      StatusBar sb = Main.getStatusBar();
      m_config = new JLabel("Initial config");
      sb.add(m_config, 1, 1);


   }

   /**
    * Action 1
    *
    */
   class Action1 extends ActionHandler
   {
      Action1()
      {
         // Registers the handler with the enclosing applet under the key "act1".
         super(
            Example.this, "act1", 1
               );
      }

      public void actionPerformed( ActionEvent evt )
      {
         debug("Action1 handled");
         // Prints whatever getDb returns, including null when no database was connected.
         debug("Db = " + getDb());
      }
   }

   class Action2 extends ActionHandler
   {
      /**
       * Counts triggers from both the tool bar and the menu, since they share this instance; the
       * third trigger shows "Config 3".
       */
      private int _iConfig = 0;

      Action2()
      {
         super(
            Example.this, "act2", 1
               );
      }

      public void actionPerformed( ActionEvent evt )
      {
         debug("Action2 handled");
         _iConfig++;

         m_config.setText("Config " + _iConfig);
      }
   }



   /**
    * Rebuilds the whole text on each call by concatenation, and mirrors each line to debug output.
    */
   private void appendText( String strText )
   {
      m_textField.setText(
         m_textField.getText(
            ) + "\n" + strText
            );
      debug(
         "Append : " + strText
            );
   }

   private void clearText()
   {
      m_textField.setText(
         ""
            );
      debug(
         "clear!"
            );
   }

   /**
    * Releases the echo connection only if one was opened, then clears the field so nothing is
    * disposed twice.
    */
   public void exit()
   {
      debug(
         "*** In Exit"
            );
      if (m_echoConnection != null)
      {
         debug(
            "Releasing service connection"
               );
         m_echoConnection.dispose();
         m_echoConnection = null;
      }
   }
}
