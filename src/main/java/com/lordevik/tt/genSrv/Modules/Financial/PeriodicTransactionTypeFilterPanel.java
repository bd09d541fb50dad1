/*
 * Rebuilds the transaction-type checkbox list in m_east for periodic transactions. Parking always
 * comes first and reimburse always last; reload and fine appear only when the combined
 * financial-option mask sets their bits.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

public class PeriodicTransactionTypeFilterPanel extends TransactionTypeFilterPanel 
{
	private static final long serialVersionUID = 3258411712041793330L;

	public PeriodicTransactionTypeFilterPanel(TranslatableBundle translatableBundle, IUser user) {
		this(translatableBundle, user, new TransactionTypeUserProfile());
	}

	public PeriodicTransactionTypeFilterPanel(TranslatableBundle translatableBundle, IUser user,  TransactionTypeUserProfile userProfile) {
		super(translatableBundle, user, userProfile);
	}

	/**
	 * Example: mask 2 gives parking, fine, reimburse. If reading the mask fails, only the optional
	 * boxes are skipped. The final call reapplies the enabled state to the rebuilt list.
	 */
	public void rebuildTransactionList() {
		m_east.removeAll();
		m_east.add(m_parkingCheckBox);
		
		try
		{
		     int maskValue = getAccessibleFinancialOptions();
		     
		    if ((maskValue & 1) != 0) //FINANPROP_RELOAD
		         m_east.add(m_reloadCheckBox);
		    if ((maskValue & 2) != 0) //FINANPROP_FINE
		         m_east.add(m_fineCheckBox);
		}
		catch (Exception ex)
		{
			ApplicationContext.debug(0L, ex.getMessage());
		}
		
		m_east.add(m_reimburseCheckBox);
		setSelectionActive(isActive());
	}

}
