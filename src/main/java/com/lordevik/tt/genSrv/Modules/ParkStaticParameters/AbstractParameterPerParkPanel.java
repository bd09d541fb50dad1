/*
 * Base for panels that show one kind of parameter for a Park. initView stores the viewer, the
 * message bundle and the parent. The parent must be a ParkEditor. It then sets a transparent
 * leading flow layout with a border titled by the translated label. Subclasses supply display,
 * applying, cancelling, enabling and the modified state.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.ParkEditor.ParkEditor;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public abstract class AbstractParameterPerParkPanel extends JPanel
{
	protected AbstractAttributesViewer m_viewer;
	protected Park m_park;
	protected ParkEditor m_parent;
	protected TranslatableBundle m_bundle;
	protected boolean m_hasBeenModified;
	
	public void initView(AbstractAttributesViewer v, TranslatableBundle messageBundle, ModuleApplet parent)
	{
		m_viewer = v;
		m_bundle = messageBundle;
		// Throws ClassCastException if the parent is not a ParkEditor.
		m_parent = (ParkEditor)parent;
		
		setOpaque( false );

		setLayout(new FlowLayout(FlowLayout.LEADING));

		// getTitle reads m_bundle, so the bundle must be stored before the border is created.
		TitledBorder titledBorder = BorderFactory.createTitledBorder(getTitle());
		this.setBorder(titledBorder);
	}
	
	public String getTitle()
	{
		return m_bundle.getMessage( getLabel() );
	}
	
	public abstract void view(Park p, boolean bGroup);
	public abstract String getLabel();
	public abstract Class<?> getAttributeClass();
	public abstract IAttributes getAttribute();
	/**
	 * The default accepts any input. Subclasses override this to validate.
	 */
	public boolean checkData(){return true;}
	public abstract boolean applyChanges(String strid);
	public abstract void setEnabled(boolean bEnabled);
	public abstract void cancelChanges();
	public abstract Icon getIcon();
	public abstract boolean hasBeenModified();
	
}
