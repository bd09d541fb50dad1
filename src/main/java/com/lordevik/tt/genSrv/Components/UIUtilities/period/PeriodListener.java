package com.lordevik.tt.genSrv.Components.UIUtilities.period;

import java.awt.event.ActionListener;
import java.awt.event.TextListener;

/**
 * Listener to events from the Period component.
 */
public interface PeriodListener extends ActionListener, TextListener
{
	
}
