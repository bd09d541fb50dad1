/*
 * Fills the inherited channel table from a collect. initGui hands this panel to the stored
 * collect's buildCollectGUI, and the coin and banknote overloads pass that collect's channels to
 * buildGui.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectViewer;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.ABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ICollectPanel;

public class CollectChannelListPanel extends ChannelListPanel implements ICollectPanel {

	private static final long serialVersionUID = 1L;
	private Collect m_collect;
	
	public CollectChannelListPanel(CollectViewerPanel parent, Collect collect) {
		super(parent.getTicketFont(), CollectViewerPanel.getTranslatableBundle());
		m_collect = collect;
	}
	
	/**
	 * A plain Collect builds nothing, leaving the panel empty.
	 */
	public void buildCollectGUI(Collect collect) {}

	public void buildCollectGUI(ACoinsCollect collect) {
		buildGui(collect.getChannels());
	}

	public void buildCollectGUI(ABanknotesCollect collect) {
		buildGui(collect.getChannels());
	}

	public void initGui() {
		m_collect.buildCollectGUI(this);
	}
}
