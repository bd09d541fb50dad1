/*
 * Pairs an indicator state, fixed at construction, with a tooltip that can be replaced.
 * IndicColumnFactory builds one per call as the value of the global state column.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

public class GlobalState {

    private IndicState m_state;
    /**
     * The only mutable field; setToolTip changes this object alone.
     */
    private String m_toolTip;

    public GlobalState(IndicState state, String toolTip) {
        super();
        m_state = state;
        m_toolTip = toolTip;
    }

    public IndicState getState() {
        return m_state;
    }

    public String getToolTip() {
        return m_toolTip;
    }

    public void setToolTip(String toolTip) {
        m_toolTip = toolTip;
    }

}
