package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.StepInputComponent;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.LgoFileProvider;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.imageio.LGOImageReader;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.AbstractLogoPreparedConfig;
import com.lordevik.tt.genSrv.tools.neoPainter.GFXPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

/**
 * Common LOGO editor
 */
public abstract class AbstractLogoConfigEditor<T extends AbstractLogoPreparedConfig> extends ConfigEditor<T> implements ItemListener
{

	// extensions
	protected static final String IMAGE_EXT = ".bmp";
	protected static final String LGO_EXT = ".lgo";

	/**
	 * Logo editor base class: each logo slot is an AbstractLogoSelectPanel with custom and
	 * standard check boxes.
	 */
	protected boolean m_fileTypeBmp = false;
	protected boolean m_fileTypeLgo = false;

	protected List<AbstractLogoSelectPanel> m_panelList;
	protected List<JCheckBox> m_cbList;

	/**
	 * One slot only until resetVisibleStates resizes the array to getNumberOfLogos().
	 */
	protected boolean[] m_visiblePanels = { false };

	protected FieldComponentPanel m_mainPanel;

	protected JPanel m_stepOnePanel;
	protected MyStepInputComponent m_myStepInputComponent1;
	protected MyStepInputComponent m_myStepInputComponent2;

	/**
	 * Applies the data to the prepared config
	 */
	@Override
	public void applyChanges()
	{

		// The config is cleared first so that only panels still selected write their data into it.
		AbstractLogoPreparedConfig config = getObject();

		// clean data
		config.clearConfig();

		// Set label, if modified.
		config.setLabel(getName());
		config.setLabelChanged(this.isTextModified());
		for (AbstractLogoSelectPanel logoPanel : m_panelList)
		{
			logoPanel.applyChanges(config);
		}
	}

	/**
	 * Returns the image width
	 * 
	 * @return the image width
	 */
	public abstract int getImageWidth();

	/**
	 * Returns the image height
	 * 
	 * @return the image height
	 */
	public abstract int getImageHeight();

	/**
	 * Returns the class name (used in debug mode)
	 * 
	 * @return the class name
	 */
	public abstract String getClassName();

	/**
	 * Indexed by a panel's m_type when a file is chosen, so it needs an entry for every logo type
	 * in use.
	 */
	public abstract String[] getLogoTypes();

	public abstract int getNumberOfLogos();

	/**
	 * Returns a separator panel
	 * 
	 * @return the panel
	 */
	protected JPanel getSeparator()
	{
		// separator
		JSeparator separator = new JSeparator();
		separator.setForeground(ColorUtils.SELRIRIA_BLUE_LIGHT1);
		JPanel res = new JPanel(new BorderLayout());
		res.setBackground(ColorUtils.IVORY);
		// top , left, bottom, right
		res.setBorder(new EmptyBorder(8, 3, 8, 3));
		res.add(separator, BorderLayout.CENTER);
		return res;
	}

	protected void resetVisibleStates()
	{
		// m_cbList must hold at least getNumberOfLogos() boxes, or get(i) throws
		// IndexOutOfBoundsException.
		m_visiblePanels = new boolean[getNumberOfLogos()];

		for (int i = 0; i < getNumberOfLogos(); i++)
		{
			m_visiblePanels[i] = false;
			// The listener is removed while unchecking so the reset does not fire itemStateChanged
			// on this editor.
			m_cbList.get(i).removeItemListener(this);
			m_cbList.get(i).setSelected(false);
			m_cbList.get(i).addItemListener(this);
		}
	}

	/**
	 * 
	 * Displayer definition
	 * 
	 */
	protected class MyStepInputComponent extends StepInputComponent
	{
		private static final long serialVersionUID = -1265214803732892580L;
		/**
		 * The main zone (when displayed).
		 */
		private JComponent m_component = null;

		/**
		 * {@inheritDoc}
		 */
		public MyStepInputComponent(TranslatableBundle _translationBundle, String _components, int _buttonNumber)
		{
			// Translation bundle, i18n key and step number.
			super(_translationBundle, _components, _buttonNumber);
		}

		/**
		 * Sets the used component
		 * 
		 * @param _component
		 *            to use
		 */
		// Used to set the panel we want to display in the step.
		protected void setComponent(JComponent _component)
		{
			m_component = _component;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		protected JComponent implInitUI(DocumentListener docListener)
		{
			// Returns whatever setComponent stored, which is null if it was never called.
			return m_component;
		}

	}

	/**
	 * 
	 * Element of the panel with check boxes
	 * 
	 */
	public abstract class AbstractLogoSelectPanel extends JPanel implements ItemListener, ActionListener
	{

		private static final long serialVersionUID = -472909415444469142L;

		// errors
		public static final int NO_ERROR = 0;
		/**
		 * Error codes kept in m_error; NO_ERROR (0) means the last load or selection had no
		 * problem.
		 */
		public static final int ERROR_IMAGE_DIM = 1;
		public static final int ERROR_IMAGE_EXT = 2;
		public static final int ERROR_IMAGE_COL = 3;
		public static final int ERROR_IMAGE_KO = 4;

		protected static final String ICON_ERROR = "selectionPanel.error.ico";
		protected static final String ICON_NO_ERROR = "selectionPanel.noError.ico";
		protected static final String ICON_NOT_SELECTED = "selectionPanel.notSelected.ico";
		protected static final String DUMMY = "+----+----+----+----+----+----+----+----+----+";
		// image
		protected static final int BAD_IMAGE = 1;
		protected static final int STD_IMAGE = 2;

		// Main dialog
		public final AbstractLogoConfigEditor<T> m_configEditor;

		// image displayer
		public final GFXPanel m_imgDisplayer;

		// field
		public String m_name;
		public int m_type;
		public int m_error;
		public File m_logoFile;
		public FileCapsule m_fc;

		public String m_fileName;
		public boolean m_logoSelected;
		public boolean m_logoCustom;
		public boolean m_logoStandard;

		// UI components
		public JLabel m_nameLabel;
		public JCheckBox m_cbCustom;
		public JCheckBox m_cbStandard;
		public JButton m_button;

		/**
		 * Constructor
		 * 
		 * @param type
		 *            of logo
		 * @param name
		 *            of the logo
		 * @param configEditor
		 * 
		 */
		public AbstractLogoSelectPanel(int type, String name, AbstractLogoConfigEditor<T> configEditor)
		{
			super();
			m_configEditor = configEditor;
			// initialize
			m_name = name;
			m_type = type;
			// getImageWidth and getImageHeight are called from the constructor, so subclasses must
			// answer them before their own fields are set.
			m_imgDisplayer = new GFXPanel(getImageWidth(), getImageHeight(), false);
			m_imgDisplayer.loadImage(getDefaultImage(STD_IMAGE));

			// UI impl
			implUI();

			// Internal values
			initValues();

		}

		/**
		 * Initialization of the UI
		 */
		protected abstract void implUI();

		/**
		 * Internal initialization
		 */
		protected void initValues()
		{
			m_logoFile = null;
			m_fc = null;
			m_logoSelected = false;
			setError(NO_ERROR);
			m_imgDisplayer.loadImage(getDefaultImage(STD_IMAGE));
		}

		/**
		 * Enables or disables the UI components
		 * 
		 * @param readOnly
		 */
		public abstract void implSetEditor(boolean readOnly);

		/**
		 * Applies changes
		 * 
		 * @param preparedConfig
		 *            to apply
		 */
		protected abstract void applyChanges(AbstractLogoPreparedConfig preparedConfig);

		/**
		 * Valid or not
		 * 
		 * @return true if valid
		 */
		public abstract boolean isCustomConfigOK();

		/**
		 * Returns if the panel is actually used for download
		 * 
		 * @return the "in use" status
		 */
		public boolean isActive()
		{
			// Active when either the custom or the standard logo is chosen; the two boxes are kept
			// mutually exclusive.
			return m_logoCustom || m_logoStandard;
		}

		/**
		 * Returns whether the custom logo is used
		 * 
		 * @return true if the custom logo is used
		 */
		public boolean isCustomConfig()
		{
			return m_logoCustom;
		}

		/**
		 * Returns whether the standard logo is used
		 * 
		 * @return true if the standard logo is used
		 */
		public boolean isStandardConfig()
		{
			return m_logoStandard;
		}

		/**
		 * Returns the value of the logo selected
		 * 
		 * @return true if a logo is selected
		 */
		public boolean isLogoSelected()
		{
			return m_logoSelected;
		}

		/**
		 * Returns the error code
		 * 
		 * @return the type of error
		 */
		public int getError()
		{
			return m_error;
		}

		/**
		 * Sets the error code
		 * 
		 * @param error
		 *            the type of error
		 */
		private void setError(int error)
		{
			m_error = error;
		}

		/**
		 * Loads image from a lgo file
		 * 
		 * @param pStream
		 *            the input stream
		 * @return true if loading is fine
		 */
		protected boolean loadLgoImage(InputStream pStream)
		{
			File file = null;
			boolean res;
			try
			{
				// first : copy input stream to a TMP file
				file = new File(System.getProperty("user.dir"), "tmp");
				FileOutputStream fos = new FileOutputStream(file);
				// available() is taken as the full length and one read() fills the buffer, so the
				// whole content is expected to be ready at once.
				int size = pStream.available();
				byte[] data = new byte[size];
				pStream.read(data);
				fos.write(data, 0, size);
				fos.close();
				// The file is closed before being read back as an image stream.
				res = loadLgoImage(file);
			}
			catch (Exception e)
			{
				ApplicationContext.debug(1L, e.toString() + getClassName());
				ApplicationContext.printStackTrace(1L, e);
				res = false;
				setError(ERROR_IMAGE_KO);
			}
			finally
			{
				if (null != file && file.exists())
				{
					file.delete();
				}
			}
			return res;
		}

		/**
		 * Loads an image from a lgo file
		 * 
		 * @param pFile
		 *            the lgo file
		 * @return true if loading is fine
		 */
		private boolean loadLgoImage(File pFile)
		{
			boolean res;

			try
			{
				ImageInputStream iIS = new FileImageInputStream(pFile);
				res = loadLgoImage(iIS);
				// If the read throws, the stream is not closed here.
				iIS.close();
			}
			catch (Exception e)
			{
				ApplicationContext.debug(1L, e.toString() + getClassName());
				ApplicationContext.printStackTrace(1L, e);
				res = false;
				setError(ERROR_IMAGE_KO);
			}
			return res;
		}

		/**
		 * Loads image from stream
		 * 
		 * @param iIS
		 *            image input stream
		 * @return true if loading is fine
		 */
		private boolean loadLgoImage(ImageInputStream iIS)
		{
			boolean res;
			try
			{
				// lgo case
				LGOImageReader lgoReader = new LGOImageReader(null);
				lgoReader.setInput(iIS);

				// read dimensions of the first image in
				// the stream
				int w = lgoReader.getWidth(0);
				int h = lgoReader.getHeight(0);

				// check the expected dimensions
				if (w == getImageWidth() && h == getImageHeight())
				{
					BufferedImage image = lgoReader.read(1);
					m_imgDisplayer.loadImage(image);
					res = true;
				}
				else
				{
					// error
					setError(ERROR_IMAGE_DIM);
					res = false;
				}
			}
			catch (Exception e)
			{
				ApplicationContext.debug(1L, e.toString() + getClassName());
				ApplicationContext.printStackTrace(1L, e);
				res = false;
				setError(ERROR_IMAGE_KO);
				m_imgDisplayer.loadImage(getDefaultImage(BAD_IMAGE));
			}
			return res;
		}

		/**
		 * Gets the right image for the displayer
		 * 
		 * @param bI
		 *            the kind of default image (BAD_IMAGE or STD_IMAGE)
		 * @return the image
		 */
		private BufferedImage getDefaultImage(int bI)
		{
			// Builds a fresh image of the logo size filled with the light blue, and for BAD_IMAGE
			// draws both diagonals in red.
			BufferedImage buf = new BufferedImage(getImageWidth(), getImageHeight(), BufferedImage.TYPE_INT_RGB);

			Graphics2D g2 = buf.createGraphics();

			g2.setColor(ColorUtils.SELRIRIA_BLUE_LIGHT1);
			g2.fillRect(0, 0, getImageWidth(), getImageHeight());

			if (bI == BAD_IMAGE)
			{
				g2.setColor(Color.RED);
				g2.drawLine(0, 0, getImageWidth(), getImageHeight());
				g2.drawLine(0, getImageHeight(), getImageWidth(), 0);
			}
			return buf;
		}

		/**
		 * Item changed listener
		 * 
		 * @param e
		 *            the event
		 */
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			int state = e.getStateChange();
			Object o = e.getSource();
			// Any source other than m_cbCustom is treated as the standard check box.
			if ((JCheckBox) o == m_cbCustom)
			{
				if (state == ItemEvent.SELECTED)
				{
					m_button.setEnabled(true);
					// Unchecking the other box fires this listener again, giving the deselect
					// branch for that box before this call finishes.
					m_cbStandard.setSelected(false);
					// init
					setError(NO_ERROR);
					m_logoCustom = true;
					m_logoStandard = false;
				}
				else
				{
					// unselect file
					m_button.setEnabled(false);
					m_imgDisplayer.loadImage(getDefaultImage(STD_IMAGE));
					m_logoCustom = false;
					// Leaving custom mode drops the chosen file, but m_logoFile is kept.
					m_logoSelected = false;
				}

			}
			else
			{
				if (state == ItemEvent.SELECTED)
				{
					// custom not activated
					m_button.setEnabled(false);
					m_cbCustom.setSelected(false);
					m_imgDisplayer.loadImage(getDefaultImage(STD_IMAGE));
					// enable std config
					m_logoCustom = false;
					m_logoSelected = false;
					m_logoStandard = true;
				}
				else
				{
					// disable std config
					m_logoStandard = false;
				}
			}

			// icon display refresh
			refreshIcon();

			// Listeners are notified after every toggle, after the icon has been refreshed.
			fireInputChanges();

		}

		/**
		 * Action event linked to the JButtons
		 * 
		 * @param e
		 *            event
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
			LgoFileProvider fp = buildFileProvider();

			// A return of 0 means a file was chosen and -1 means a failure; any other value, such
			// as a cancel, changes no state.
			int returnVal = fp.loadFile(getLogoTypes()[m_type]);
			if (returnVal == 0)
			{
				m_logoFile = fp.getFile();
				// first loading
				if (loadLgoImage(m_logoFile))
				{
					m_fileName = m_logoFile.getName();
					m_logoSelected = true;
					setError(NO_ERROR);
				}
				else
				{
					m_logoSelected = false;
					// On a failed load the file is forgotten, and the error code set by the loader
					// stays in place.
					m_logoFile = null;
				}
			}
			else if (returnVal == -1)
			{
				m_imgDisplayer.loadImage(getDefaultImage(BAD_IMAGE));
				m_logoSelected = false;
				setError(ERROR_IMAGE_KO);
			}

			refreshIcon();

			fireInputChanges();

		}

		protected abstract LgoFileProvider buildFileProvider();

		/**
		 * Refresh the icon display
		 */
		protected abstract void refreshIcon();
	}

}
