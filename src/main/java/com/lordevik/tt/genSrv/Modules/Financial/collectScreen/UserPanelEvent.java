/*
 * Amount/number event that also carries the index of the user row it concerns.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

public class UserPanelEvent
    extends AmountNumberEvent {

    /**
     * Row index set by the sender; it is stored as given.
     */
    private int m_userNumber;


    public int getUserNumber() {
        return m_userNumber;
    }


    public void setUserNumber(final int userNumber) {
        m_userNumber = userNumber;
    }
}
