/*
 * Shows the hopper statuses of one collect for a single payment-mean type, as a list of channels.
 * On construction it fetches the collect's hopper operations for its device and chrono id over the
 * financial connection. It keeps only STATUS operations whose payment-mean type matches, turns
 * each into a Channel and passes the list to buildGui. getTitle uses the same payment-mean value
 * to choose between the bill and coin title keys.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.AdvancedTitlePanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.HopperOperation;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.HopperOperationType;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;

public class HoppersStatusPanel extends ChannelListPanel {

	/**
	 * UID for serialization.
	 */
	private static final long serialVersionUID = 1L;

	// Message for the coins title
    public static final String I18N_COINS_HOPPERS_STATUSES_TITLE = "hopperStatusesTitle.coin";
    // Message for the bills title
    public static final String I18N_BILLS_HOPPERS_STATUSES_TITLE = "hopperStatusesTitle.bill";


	/**
	 * The payment mean type whose hopper statuses are shown.
	 */
    private short m_paymentMean;
  	/**
  	 * The applet used to get a connection to the server.
  	 */
  	private FinancialModuleApplet m_applet;

	public HoppersStatusPanel(CollectViewerPanel parent, Collect collect, short paymentMean, FinancialModuleApplet applet){
		super(parent.getTicketFont(), CollectViewerPanel.getTranslatableBundle());
		m_paymentMean = paymentMean;
		m_applet = applet;
		// For a collect that is not an ACollect, buildGui is never called and the panel stays
		// empty.
		if (collect instanceof ACollect) {
			fillHoppersPanel(collect);
		}
	}

	private void fillHoppersPanel(Collect collect) {
		Collection<Channel> channels = new ArrayList<Channel>();
		// chronoId is declared outside the try so that the failure message can include it.
		Integer chronoId = null;
		try {
			// chronoId reported on the origin collect
			chronoId = ((ACollect) collect).getCollectCore().getChronoId();
			List<HopperOperation> operations = m_applet.getFinancialConnection().getHopperOperations(collect.getDevice(), chronoId);
			for (HopperOperation operation : operations) {
				// Any other operation type, or a status for a different payment mean, is skipped.
				if (operation.getOperationType() == HopperOperationType.STATUS && operation.getPaymentMean().getType() == m_paymentMean) {
					// Each matching status becomes a Channel made of the hopper identifier, unit
					// value, quantity as an int and currency.
					Channel ch = new Channel(operation.getHopperIdentifier(), operation.getUnitValue(), operation.getQuantity().intValue(), operation.getCurrency(), true);
					channels.add(ch);
				}
			}
			this.buildGui(channels);
		} catch (RemoteException e) {
			// Only RemoteException is caught; it is logged and no GUI is built, while other
			// exceptions propagate out of the constructor.
			ApplicationContext.debug(Log.EXCEPTION.getMask(), "Unable to get hopper operations related to this chronoId : "+chronoId+" Device = "+collect.getDevice());
		}
	}
	
    public JPanel getTitle() {
        String title;

        // Payment mean 2 gives the bills title; every other value, coins included, gives the coins
        // title.
        switch (this.m_paymentMean) {
            case 2:
                title = I18N_BILLS_HOPPERS_STATUSES_TITLE;
            break;

            default:
                title = I18N_COINS_HOPPERS_STATUSES_TITLE;
            break;
        }
        return new AdvancedTitlePanel(CollectViewerPanel.getTranslatableBundle(), title);
    }

}
