package com.lordevik.tt.genSrv.Components.filters.ui;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import javax.swing.Icon;

/**
 * This class is used to describe a filter type to the UI.
 *
 * It contains informations about the filter like:
 * <ul>
 * <li> Short description that is the translated name for the filter.
 * <li> Type description that is the description of the filter class implementation.
 * <li> A icon exhibiting the filter type
 * </ul>
 */
public class FdpGUIContext
{

	//--------------------------------------------------------------------------
	// ATTRIBUTS BLOCK
	//--------------------------------------------------------------------------
	/** i18n key for a short filter description */
	public static final String	I18N_SHORT_DESC = "shortDescription";	//$NON-NLS-1$
	/** i18n key for a type filter description */
	public static final String	I18N_TYPE_DESC = "typeDescription";		//$NON-NLS-1$
	/** i18n key for a icon filter ui description description */
	public static final String	I18N_ICON = "icon";						//$NON-NLS-1$


	//! user short description of the filter
	private String		m_strShortDesc	= "";	//$NON-NLS-1$
	//! type description of the filter
	private String		m_strTypeDesc	= "";	//$NON-NLS-1$
	//! icon of the filter
	private Icon		m_Icon			= null;


	//--------------------------------------------------------------------------
	// CONSTRUCTORS
	//--------------------------------------------------------------------------

	public FdpGUIContext()
	{
	}

	/**
	 * Uses the factory to get the informations from a bundle stored near
	 * itself.
	 *
	 * @param factory
	 */
	public FdpGUIContext(IFdpFactory factory)
	{
		// A null factory, or any failure while loading the bundle, leaves the empty descriptions
		// and a null icon.
		if ( factory != null )
		{
			try
			{
				TranslatableBundle	bundle =
					new TranslatableBundle(factory);
				m_strShortDesc = bundle.getMessage(I18N_SHORT_DESC);
				m_strTypeDesc = bundle.getMessage(I18N_TYPE_DESC);
				m_Icon = bundle.getIcon(I18N_ICON)	;
			}
			catch (Exception ex)	
			{
				ex.printStackTrace();
				// The exception is logged both to stderr and through ApplicationContext, then
				// suppressed so construction still succeeds.
				ApplicationContext.printStackTrace(2L, ex);
			}
		}
	}


	//--------------------------------------------------------------------------
	// ACCESSORS
	//--------------------------------------------------------------------------

	public String getShortDescription(IFdp fdp)
	{
		// The fdp argument is ignored; every filter of this type gets the same description.
		return	m_strShortDesc;
	}

	public String getTypeDescription()
	{
		return	m_strTypeDesc;
	}

	public Icon getIcon()
	{
		return	m_Icon;
	}

}
