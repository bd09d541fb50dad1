package com.lordevik.tt.genSrv.Components.Login3T;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.BoundedPasswordField;
import com.lordevik.tt.genSrv.Components.UIUtilities.BoundedTextField;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotAuthorizedException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotFoundException;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.Caret;

/**
 * This class represents Password dialog Panel. It contains all ofthe fields
 * required for logging on. It shows user login and password.
 */
public class PkfPasswordDialog extends JDialog
{

	private static final long serialVersionUID = 3256722887967913014L;

	/** Text field for User Name Entry. */
	private BoundedTextField m_txtUser;

	/** Password Field. */
	private BoundedPasswordField m_txtPass;

	/** Message String that will appear in the title of dialog . */
	private String m_strTitle = null;

	/** Exception thrown from an atempt to validate password */
	private Exception m_Exception = null;

	private TranslatableBundle m_msgs = null;

	/** Login checker */
	private LoginChecker m_checker;

	/** Flag if cancelled */
	private boolean m_isCancelled;

	private ActionOk m_actionOk;
	private ActionCancel m_actionCancel;
	
	private JPanelAlpha m_panAlpha;

	/** Whether the user name may be edited once the fields are enabled */
	private boolean m_isUserEditable = true;
	
	/**
	 * Constructs a new PasswordDialog using the main <code>Frame</code> as
	 * parent.
	 * 
	 * @param checker
	 *            validates the login
	 * @param bundleParent
	 *            parent message bundle
	 */
	public PkfPasswordDialog(LoginChecker checker, TranslatableBundle bundleParent )
	{
		this(Main.g_mainFrame, checker, bundleParent );
	}

	/**
	 * Constructs a new PasswordDialog using specified owner
	 * <code>Frame</code> as parent.
	 * 
	 * @param owner
	 *            Parent Frame
	 * @param checker
	 *            validates the login
	 * @param bundleParent
	 *            parent message bundle
	 */
	public PkfPasswordDialog(Frame owner, LoginChecker checker, TranslatableBundle bundleParent )
	{
		super(owner, null, true);

		// Undecorated: no title bar or close button, so Escape and Cancel are the only ways to
		// close the dialog.
		setUndecorated( true );
		
		m_checker = checker;
		m_Exception = null;
		m_msgs = new TranslatableBundle(new JPackage(this));
		m_msgs.setParent(bundleParent);

		// This bundle is built directly on the dialog, not on its package, and supplies the
		// background image.
		TranslatableBundle trans = new TranslatableBundle( this );
		Icon image = trans.getImage( "img" );
		
		m_strTitle = m_msgs.getMessage("msgLogin");
		setTitle(m_strTitle);

		m_imgPan = new ImagePanel( image );
		// Null layout: the login panel is placed by hand with setBounds on top of the image.
		m_imgPan.setLayout(null);
		m_imgPan.setOpaque(false);
		
		m_panAlpha = new JPanelAlpha(new BorderLayout());
		m_panAlpha.setOpaque(false);
		
		// Layout: Name + User Name Entry
		FieldComponentPanel fieldPan = new FieldComponentPanel(m_msgs);
		fieldPan.setOpaque(false);

		// Layout: Name + User Name Entry
		m_txtUser = new BoundedTextField(20);
		m_txtUser.setOpaque(false);
		fieldPan.addField("lblName", m_txtUser);

		// Layout: Password + Password Entry
		m_txtPass = new BoundedPasswordField(20);
		m_txtPass.setOpaque(false);
		fieldPan.addField("lblPassword", m_txtPass);

		// Layout: Name [user name entry] + Password [ Password entry]
		m_panAlpha.add(fieldPan, BorderLayout.CENTER);

		// Actions
		m_actionOk = new ActionOk(this, m_msgs);
		m_actionCancel = new ActionCancel(m_msgs);
		
		// Escape action
		getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		getRootPane().getActionMap().put("cancel", m_actionCancel );

		// Layout: OK - Cancel
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.setOpaque(false);
		buttonPanel.add(new JButton( m_actionOk ));
		buttonPanel.add(new JButton( m_actionCancel ));

		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.setOpaque(false);
		southPanel.add(buttonPanel, BorderLayout.CENTER);
		southPanel.add(Box.createHorizontalStrut(85), BorderLayout.AFTER_LINE_ENDS);
		
		m_panAlpha.add(southPanel, BorderLayout.SOUTH );
		
		// Layout: Name - [ user Names + Password] - [OK Cancel
		
		m_panAlpha.add(m_msgs.translate(new JLabel("lblUser")), BorderLayout.BEFORE_LINE_BEGINS );

		m_panAlpha.add(Box.createHorizontalStrut(87), BorderLayout.BEFORE_LINE_BEGINS );
		m_panAlpha.add(Box.createVerticalStrut(3), BorderLayout.NORTH);


		m_txtPass.setAction( m_actionOk );
		m_txtUser.setAction( m_actionOk );

		// Fields and actions stay disabled until the fade-in thread enables them, so nothing can
		// be typed or submitted while the panel is invisible.
		setEnabled(false);
		
		m_imgPan.add( m_panAlpha );
		
		// 240, 380 position de depart
		m_panAlpha.setBounds(240, 380, m_panAlpha.getPreferredSize().width, m_panAlpha.getPreferredSize().height );
		
		getContentPane().add( m_imgPan);
		
		// Pack and position in the center of the screen
		pack();
		setLocationRelativeTo(null);

	}
	
	/**
	 * This overrides the dialog's enabled state so that only the inner fields and actions change;
	 * the dialog itself stays enabled.
	 */
	public void setEnabled( boolean b )
	{
		// A non-opaque field lets the background image show through while it is disabled.
		m_txtUser.setOpaque(b);
		m_txtUser.setEditable(b && m_isUserEditable);
		m_txtUser.setEnabled(b && m_isUserEditable);
		
		m_txtPass.setOpaque(b);
		m_txtPass.setEditable(b);
		m_txtPass.setEnabled(b);

		m_actionOk.setEnabled(b);
		m_actionCancel.setEnabled(b);

		m_txtUser.setOpaque(b);
	}
	
	/**
	 * sense is +1 to fade in and -1 to fade out; nbSteps is the number of alpha steps.
	 */
	private void displayPanelAlpha( JPanelAlpha pan, int nbSteps, int sense )
	{
		Thread th = new Thread( new RunnerDisplayAlphaPanel( pan, nbSteps, sense ) );
		th.start();
	}
	
	/**
	 * Shows the <code>Dialog</code> and fades in the login panel
	 */
	public void show()
	{
		// cancelled by default, to avoid
		// unauthorized access if dialog is closed throug red cross
		m_isCancelled = true;
		
		// The fade thread starts before the modal show() blocks, so it runs while the dialog is
		// open.
		displayPanelAlpha( m_panAlpha, 50, +1 );
		
		super.show();
	}

	public boolean isCancelled()
	{
		return m_isCancelled;
	}

	/**
	 * Returns User Name Entered
	 * 
	 * @return <code>String</code> User Name
	 */
	public String getUserName()
	{
		return m_txtUser.getText();
	}

	/**
	 * Returns Password
	 * 
	 * @return <code>String</code> Password
	 */
	public String getPassword()
	{
		return new String(m_txtPass.getPassword());
	}

	public void setUserName(String name)
	{
		this.setUserName( name, true);
	}

	public void setUserName( String name, boolean isEditable)
	{
		m_txtUser.setText( name);
		m_isUserEditable = isEditable;
		m_txtUser.setEnabled( isEditable);
	}

	public void setPassword(String pass)
	{
		m_txtPass.setText(pass);
	}

	/** 
	 * Check if an Exception was thrown
	 * when an atempt was made to validate 
	 * password
	 * @throws Exception The Exception thrown
	 */
	public void checkException() throws Exception 
	{
		if (m_Exception != null)
		{
			throw m_Exception;
		}
	}

	/*****************************************************************/
	/************************* Actions *******************************/
	/*****************************************************************/


	private class ActionOk extends ActionHandler
	{
		private static final long serialVersionUID = 3544675070413844536L;

		PkfPasswordDialog _dialog;

		public ActionOk( PkfPasswordDialog dialog, TranslatableBundle msgBundle)
		{
			super(msgBundle, "optOK");
			_dialog = dialog;
		}

		public void actionPerformed(ActionEvent e) 
		{
			try
			{
				m_checker
				.isValid(getUserName(), getPassword());
				if (m_checker.isPasswordNeedToChange())
				{
					// no cancel, change of password
					PromptDialog prmptDlg = new PromptDialog(
							m_strTitle, m_msgs
							.getMessage("prmptPasswordExpired"),
							JOptionPane.INFORMATION_MESSAGE);
					prmptDlg.show();

					// Unlike PasswordDialog, the password change dialog here uses this dialog's
					// owner frame.
					NewPasswordDialog dlg = new NewPasswordDialog((Frame) _dialog.getOwner(),
							m_checker, m_msgs);
					dlg.setLocationRelativeTo(null);
					dlg.setVisible(true);
				}
				// if the password still needs to change, the login
				// is treated as cancelled
				m_isCancelled = m_checker.isPasswordNeedToChange();
				resetAndDispose();
			}
			catch (UserNotAuthorizedException invalidUser)
			{
				onBadUSer();
			}
			catch (UserNotFoundException invalidUser)
			{
				onBadUSer();
			}
			catch (Exception sqlExc)
			{
				// save the exception and close the dialog
				m_Exception = sqlExc;
				resetAndDispose();
			}
		}

		/**
		 * Tells the user the logon was denied and asks for the password again
		 */
		private void onBadUSer()
		{
			PromptDialog prmptDlg = new PromptDialog(m_strTitle, m_msgs
					.getMessage("msgLogonDenied"),
					JOptionPane.INFORMATION_MESSAGE);
			prmptDlg.show();
			m_txtPass.setText("");
			m_txtPass.requestFocus();
			m_txtUser.selectAll();
		}
	}

	private class ActionCancel extends ActionHandler
	{
		private static final long serialVersionUID = 3257848766449987894L;

		public ActionCancel(TranslatableBundle msgBundle )
		{
			super(msgBundle, "optCancel");
		};

		public void actionPerformed(ActionEvent e) 
		{
			resetAndDispose();
		}
	}

	/**
	 * Resets the textfields and disposes this dialog
	 * 
	 */
	private void resetAndDispose()
	{
		m_txtUser.setText("");
		m_txtPass.setText("");
		dispose();
	}

	private class JPanelAlpha extends JPanel
	{
		private static final long serialVersionUID = 4049640083466696504L;
		private float m_alpha = 0.0f;
		
		public void setAlpha( float f )
		{
			m_alpha = f;
		}
		
		public float getAlpha( )
		{
			return m_alpha;
		}

		public JPanelAlpha( BorderLayout layout )
		{
			super( layout );
		}	
		
	    public void paint(Graphics g) 
	    {
	    	Graphics2D g2d = (Graphics2D)g;
	    	// SRC_OVER with m_alpha draws the panel and all its children with this transparency; 0
	    	// makes them invisible.
	    	g2d.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, m_alpha ) );
	    	super.paint( g2d );
	    }	
	}
	
	private ImagePanel m_imgPan;		

	private class ImagePanel extends JPanel 
	{
		private static final long serialVersionUID = 3256441425808865330L;
		private Icon m_image;
		private Dimension m_dim;

		private ImagePanel( Icon image )
		{
			m_image = image;
			// The image size is fixed when the panel is built and becomes the preferred size, so
			// pack() fits the dialog to the image.
			m_dim = new Dimension( m_image.getIconWidth(), m_image.getIconHeight() );
		}

		public Dimension getPreferredSize()
		{
			return m_dim;
		}
		
		public void paint(Graphics g) 
		{
			// The icon is painted before the children, so the transparent panels appear on top of
			// it.
			m_image.paintIcon( this, g, 0, 0 );
			super.paint(g);
		}
	}
		
	private class RunnerDisplayAlphaPanel implements Runnable
	{
		private JPanelAlpha m_pan;
		private int m_nbSteps;
		private int m_sense;
		
		public RunnerDisplayAlphaPanel( JPanelAlpha pan, int nbSteps, int sense )
		{
			m_pan = pan;
			m_nbSteps = nbSteps;
			m_sense = sense;
		}
		
		public void run()
		{
			// With 50 steps each step adds 0.02, so alpha goes 0, 0.02, ... 0.98.
			final float step = 1.f / m_nbSteps;
			
			int iStart = 0;
			int iEnd = m_nbSteps;

			if ( m_sense == -1 )
			{
				iStart = iEnd;
				iEnd = 0;
			}

			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					m_imgPan.invalidate();
				}
			});
			
			try
			{
				Thread.sleep( 5 );
			} catch ( InterruptedException e )
			{
				e.printStackTrace();
			}
			
			// The loop stops before iEnd, so a fade in never reaches 1.0 (the highest value is
			// (n-1)/n) and a fade out never reaches 0. With sense 0 the loop would never end.
			for ( int i = iStart; i != iEnd; i += m_sense )
			{
				// Alpha is written from this worker thread while repaint reads it on the Swing
				// thread.
				m_pan.setAlpha( i * step );
				
				m_pan.invalidate();
				
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						m_pan.repaint();
					}
				});
				
				
				try
				{
					// With 5 ms per step, 50 steps last about a quarter of a second plus drawing
					// time.
					Thread.sleep( 5 );
				} catch ( InterruptedException e )
				{
					e.printStackTrace();
				}
			}
			
			// à la fin, on active les composants...
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// Runs on the Swing thread once every step has been queued, so the fields are
					// enabled only after the fade.
					PkfPasswordDialog.this.setEnabled(true);
					PkfPasswordDialog.this.m_txtUser.requestFocus();

					Caret car = m_txtUser.getCaret(); 
					m_txtUser.setCaret( car );
				}
			});
		}	
	}
}
