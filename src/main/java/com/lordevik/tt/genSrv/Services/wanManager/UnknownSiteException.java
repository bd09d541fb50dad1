/*
 * Carries a site name as the detail handed to WANManagerException, and can be serialized.
 */
package com.lordevik.tt.genSrv.Services.wanManager;

import java.io.Serializable;

public class UnknownSiteException extends WANManagerException implements Serializable {
    static final long serialVersionUID = -8457203616671626150L;
    public UnknownSiteException(String name) {
        super(name);
    }
}
