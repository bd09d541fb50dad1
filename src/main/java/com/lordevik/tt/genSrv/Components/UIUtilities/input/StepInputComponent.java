/*
 * Base panel for one numbered step of an input form, stacking a title, a subclass-supplied body
 * and a status line that reads done or in progress. The constructor builds the title and status
 * parts but adds nothing to the panel. initUI must be called to obtain the body from implInitUI
 * and add the three parts. setValidityStatus maps a boolean onto the two status codes, and those
 * codes index a static StatusParam table shared by every step.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.input;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

public abstract class StepInputComponent extends JPanel {
    private static final long serialVersionUID = -2614252115967498401L;

    public static final Font g_fontBold  = new Font("dialog", Font.BOLD, 12);

    /**
     * These codes double as indexes into g_statusParams, so they must stay 0 and 1 and match that
     * array's order.
     */
    public final static int g_statusDone        = 0;
    public final static int g_statusInProgress  = 1;

    
	private final static StatusParam g_statusParamDone = new StatusParam(
			"status.done", "status.done.ico");
	private final static StatusParam g_statusParamInProgress = new StatusParam(
			"status.inProgress", "status.inProgress.ico");
	/**
	 * Index 0 is done and index 1 is in progress, matching the status codes above.
	 */
	private final static StatusParam[] g_statusParams = new StatusParam[] {
            g_statusParamDone, g_statusParamInProgress };
    
    private StepInputTitle  m_stepTitlePanel;
    private StatusPanel   	m_stepStatusPanel;

    private int          	m_status;
    private TranslatableBundle  m_hostTranslatableBundle;
    

    /**
     * Constructor.
     */
    public StepInputComponent(TranslatableBundle translatableBundle, String i18nKey, int stepNumber)
    {
        this.setLayout(new StackLayout());
        this.setBorder(new EmptyBorder(10, 10, 0, 10));
        this.setBackground(ColorUtils.IVORY);
        
        m_hostTranslatableBundle = translatableBundle;
        m_stepTitlePanel = new StepInputTitle(m_hostTranslatableBundle, i18nKey, stepNumber);
        m_stepTitlePanel.setOpaque(false);
        m_stepTitlePanel.setTitleFont(g_fontBold);
        
        // Step is done by default.
        m_status = g_statusDone;
        m_stepStatusPanel = new StatusPanel(g_statusParams[m_status]);
        m_stepStatusPanel.setOpaque(false);
    }

    /**
     * return the component that must have be used for characteristic
     * of mask step
     */
    protected abstract JComponent implInitUI(DocumentListener listener);

    /**
     * initialize the ui of the current mask step.
     */
    public void initUI(DocumentListener listener)
    {
        // The body is built first, then the parts are added in the order title, body, status,
        // which is the order they are stacked.
        JComponent subPanel = implInitUI(listener);
        
        add(m_stepTitlePanel);
        add(subPanel);
        add(m_stepStatusPanel);
    }
    
    
    /**
     * Sets the status to done when valid, to in progress otherwise.
     *
     * @param validity
     */
    public void setValidityStatus(boolean validity)
    {
        if (true == validity)
        {
            setStatus(g_statusDone);
        }
        else
        {
            setStatus(g_statusInProgress);
        }
    }

    /**
     * Sets the label of the step title.
     *
     * @param i18nLbl
     */
    public void setTitleLabel(String i18nLbl)
    {
    	m_stepTitlePanel.setTitleLbl(i18nLbl);
    }
    
    /**
     * @return the m_status
     */
    public int getStatus()
    {
        return m_status;
    }

    /**
     * set the status for  current input info.
     */
    public void setStatus(int status)
    {
        m_status = status;
        // Only 0 and 1 are valid here; any other value throws ArrayIndexOutOfBoundsException after
        // m_status has already been stored.
        m_stepStatusPanel.setStatusParam(g_statusParams[m_status]);
    }
}
