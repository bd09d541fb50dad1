/*
 * Mirrors a process's progress into optional Swing components: a progress bar, a note label and a
 * title label.
 */
package com.lordevik.tt.cmmtool.process;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProcessMonitorWithGui extends ProcessMonitor {

    private JLabel m_titleLabel;

    private JProgressBar m_myBar;

    private JLabel m_noteLabel;

    /**
     * Field initializers run after the superclass constructor, so m_pattern is already set when
     * this one runs.
     */
    private int m_progressBarValue = m_pattern.getFirstStep().getValue();

    private int m_reportDelta;

    public ProcessMonitorWithGui(IProcessPattern pattern) {
        super(pattern);
        // The bar moves only when progress rises by at least one percent of the pattern's range; 0
        // to 1000 gives a delta of 10, and any range under 100 gives 1.
        m_reportDelta = (m_pattern.getLastStep().getValue() - m_progressBarValue) / 100;
        if (m_reportDelta < 1) {
            m_reportDelta = 1;
        }
    }


    public void setCurrentStep(ProcessStep newStep) {
        super.setCurrentStep(newStep);
        int nv = newStep.getValue();
        // The step is compared with the last value shown on the bar, not with the stored current
        // step, so small increments add up until one passes the delta.
        if (nv >= (m_progressBarValue + m_reportDelta)) {
            m_progressBarValue = nv;
            if (m_myBar != null) {
                m_myBar.setValue(nv);
            }
        }
        if (m_noteLabel != null) {
            m_noteLabel.setText(newStep.getNote());
        }
    }

    /**
     * Drops the component references once the process ends, so later step calls no longer touch
     * the bar or the note label.
     */
    protected void end() {
        super.end();
        m_myBar = null;
        m_noteLabel = null;
    }

    public void setProgressBar(JProgressBar bar) {
        m_myBar = bar;
    }

    public void setNoteLabel(JLabel noteLabel) {
        m_noteLabel = noteLabel;
    }

    public void setTitleLabel(JLabel messageLabel) {
        m_titleLabel = messageLabel;
    }

    public void setTitleMessage(String message) {
        if (m_titleLabel != null) {
            m_titleLabel.setText(message);
        }
    }
}
