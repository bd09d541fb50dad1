/*
 * Base Swing action whose name, icon, short and long descriptions are read once, in the
 * constructor, from a TranslatableBundle under four fixed keys and stored as standard Action
 * values. Each setter writes one value through putValue, which notifies property-change listeners
 * such as bound buttons when the value changes, so later calls update the shown label, icon or
 * tooltip. Subclasses only supply actionPerformed and, optionally, their own bundle.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.actions;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/******************************************************
 * Class SmaAbstractAction
 * 
 ******************************************************/

public abstract class SmaAbstractAction
extends AbstractAction
{
	/*------------------------------------------------------------------------*/
  /* CONSTANT                                                                  */
  /*------------------------------------------------------------------------*/

	public static final String I18N_NAME = "sma.action.name";
	/**
	 * The icon key is read with getIcon; the other three keys are read with getMessage.
	 */
	public static final String I18N_ICON = "sma.action.icon";
	public static final String I18N_SHORT_DESCRIPTION = "sma.action.shortDescription";
	public static final String I18N_LONG_DESCRIPTION = "sma.action.longDescription";
	
  /*------------------------------------------------------------------------*/
  /* ATTRIBUTES          																						   */
  /*------------------------------------------------------------------------*/

  protected TranslatableBundle m_bundle;

  /*------------------------------------------------------------------------*/
  /*  CONSTRUCTOR                                                                */
  /*------------------------------------------------------------------------*/

  public SmaAbstractAction(final TranslatableBundle bundle)
  {
  	super();
  	// Null means no bundle was chosen; the fallback is built from this, the runtime instance,
  	// rather than from a class literal.
  	if (null == bundle)
  	{
  		m_bundle = new TranslatableBundle(this);
  	}
  	else
  	{
  		m_bundle = bundle;
  	}
    // m_bundle must be set before these four lookups, which is why the null check comes first. The
    // setters are public and overridable, so an override runs here before the subclass's own
    // fields are initialised.
    setName(m_bundle.getMessage(I18N_NAME));
  	setIcon(m_bundle.getIcon(I18N_ICON));
  	setShortDescription(m_bundle.getMessage(I18N_SHORT_DESCRIPTION));
  	setLongDescription(m_bundle.getMessage(I18N_LONG_DESCRIPTION));
  }

  /*------------------------------------------------------------------------*/
  /* METHODS                                                                    */
  /*------------------------------------------------------------------------*/

  /********************************************************
   * Set the name of the action
   ********************************************************/

	public void setName(final String name)
  {
  	// NAME is the text shown by buttons and menu items built from this action.
  	putValue(AbstractAction.NAME, name);
  }

  /********************************************************
   * Set the icon of the action
   ********************************************************/

	public void setIcon(final Icon icon)
  {
  	putValue(AbstractAction.SMALL_ICON, icon);
  }

  /********************************************************
   * Set the short decription of the action.<br>
   * used to set tooltip
   ********************************************************/

	public void setShortDescription(final String description)
  {
  	putValue(AbstractAction.SHORT_DESCRIPTION, description);
  }

  /********************************************************
   * Set the long decription of the action.<br>
   * used to set status bar text
   ********************************************************/

	public void setLongDescription(final String description)
  {
  	putValue(AbstractAction.LONG_DESCRIPTION, description);
  }
}
