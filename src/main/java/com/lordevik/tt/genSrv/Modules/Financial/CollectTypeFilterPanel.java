/*
 * Offers one check box per collect operation type, labelled through CollectTableLine's i18n keys
 * for types 1, 2, 3, 4, 6 and 10. It turns the selection into a filter, a text summary and a user
 * profile. The boxes start from a CollectTypeUserProfile and can be reset from one later, and
 * getUserProfile writes them back. The reload box is stored in the profile's deposit flag, while
 * the profile's own reload, cheque and debit flags are always written as false.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.CollectOperationTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;

public class CollectTypeFilterPanel extends OperationTypeFilterPanel<CollectTypeUserProfile> 
{
    private static final long serialVersionUID = -7880901313191416289L;

    public CollectTypeFilterPanel(TranslatableBundle translatableBundle, IUser user)  {
		// A fresh profile has every flag false, so all boxes start unchecked.
		this(translatableBundle, user, new CollectTypeUserProfile());
	}

	public CollectTypeFilterPanel(TranslatableBundle translatableBundle, IUser user, CollectTypeUserProfile userProfile)  {
		super(translatableBundle);
		
	    m_parkingCheckBox = new JCheckBox(getTranslatableBundle().getMessage(CollectTableLine.getI18NOperationTypeKey(1)), userProfile.isParking());
		m_reloadCheckBox = new JCheckBox(getTranslatableBundle().getMessage(CollectTableLine.getI18NOperationTypeKey(2)), userProfile.isDeposit());
		m_fineCheckBox = new JCheckBox(getTranslatableBundle().getMessage(CollectTableLine.getI18NOperationTypeKey(3)), userProfile.isFine());
		m_reimburseCheckBox = new JCheckBox(getTranslatableBundle().getMessage(CollectTableLine.getI18NOperationTypeKey(4)), userProfile.isReimburse());
		m_reclaimCheckBox = new JCheckBox(getTranslatableBundle().getMessage(CollectTableLine.getI18NOperationTypeKey(6)), userProfile.isReimburseDeposit());
		m_externServiceCheckBox = new JCheckBox(getTranslatableBundle().getMessage(CollectTableLine.getI18NOperationTypeKey(10)), userProfile.isExternService());
		
		commonInit();		
		// the user cannot toggle the active check box
		getActiveCheckBox().setEnabled(false);
	}	
	
	public IFdp getFdp() {
		// An inactive panel contributes no filter, and callers get null rather than an empty
		// filter.
		if( ! isActive() )
			return null;
		// The arguments follow the FDP constructor's order, not the order of the check box fields.
		// The fifth, seventh and eighth arguments are fixed to false.
		return new CollectOperationTypeFDP(m_parkingCheckBox.isSelected(), m_reloadCheckBox.isSelected(), m_fineCheckBox.isSelected(), 
							m_reimburseCheckBox.isSelected(), false, m_reclaimCheckBox.isSelected(),false,false);
	}

	public Collection<String> getSummary() {
		// Labels are added in the order parking, fine, reload, reimburse, reclaim, each with a
		// trailing space. With none checked, checkDisplaySummary adds the "none" label.
		Collection<String> displays = new ArrayList<String>();
		if(m_parkingCheckBox.isSelected() ) {
			displays.add(getTranslatableBundle().getMessage(CollectTableLine.getI18NOperationTypeKey(1)) + " ");
		}
		if(m_fineCheckBox.isSelected() )
				displays.add(getTranslatableBundle().getMessage(CollectTableLine.getI18NOperationTypeKey(3)) + " ");
		if(m_reloadCheckBox.isSelected() )
			displays.add(getTranslatableBundle().getMessage(CollectTableLine.getI18NOperationTypeKey(2)) + " ");
		if(m_reimburseCheckBox.isSelected() )
			displays.add(getTranslatableBundle().getMessage(CollectTableLine.getI18NOperationTypeKey(4)) + " ");
		if(m_reclaimCheckBox.isSelected() )
			displays.add(getTranslatableBundle().getMessage(CollectTableLine.getI18NOperationTypeKey(6)) + " ");
		return checkDisplaySummary(displays);
	}

	public CollectTypeUserProfile getUserProfile() {
		// The reload box fills the deposit slot and reclaim fills reimburseDeposit, matching how
		// the constructor reads them back.
		return new CollectTypeUserProfile(isActive(), m_parkingCheckBox.isSelected(), m_reloadCheckBox.isSelected(), 
				m_fineCheckBox.isSelected(), m_reimburseCheckBox.isSelected(), false, m_reclaimCheckBox.isSelected(),false, false, m_externServiceCheckBox.isSelected());
	}
	

	// apply the given user profile to the check boxes
	public void setUserProfile(CollectTypeUserProfile userProfile) {
		// Restores the active state and five of the boxes; the external service box keeps its
		// current state.
		setActive(userProfile.isActive());
		m_parkingCheckBox.setSelected( userProfile.isParking() );
		m_reloadCheckBox.setSelected( userProfile.isDeposit() );
		m_fineCheckBox.setSelected( userProfile.isFine() );
		m_reimburseCheckBox.setSelected( userProfile.isReimburse() );
		m_reclaimCheckBox.setSelected( userProfile.isReimburseDeposit() );		
	}


}
