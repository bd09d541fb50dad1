/*
 * Saves the card identifier filter's active flag and text in the base profile's storage; it adds
 * no state of its own.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

public class TransactionCardSnUserProfile extends CollectNumRangeUserProfile {

    private static final long serialVersionUID = 5747559441304702694L;

    public TransactionCardSnUserProfile() {
    }

    public TransactionCardSnUserProfile(boolean isActive, String filterString) {
        super(isActive, filterString);
    }

}
