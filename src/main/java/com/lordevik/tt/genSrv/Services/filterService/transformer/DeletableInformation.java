/*
 * Wraps an email message as dispatchable information whose delete step removes each attachment
 * file from disk, logging every file through the host context when one is present and through
 * standard output otherwise.
 */
package com.lordevik.tt.genSrv.Services.filterService.transformer;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.messageDispatcher.Information;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailMessage;

import java.io.File;
import java.io.Serializable;

public class DeletableInformation extends Information implements Serializable {

    private EmailMessage _msg;

    /**
     * Transient, so a deserialized copy has a null host and debug falls back to standard output.
     */
    private transient HostContext _host;

    public DeletableInformation(EmailMessage msg, HostContext host) {
        super(msg);
        _msg = msg;
        _host = host;
    }

    @Override
    public void delete() {
        for (EmailMessage.Attachment attach : _msg.getAttach()) {
            // delete attachment
            File f = attach.getFile();
            debug("deleting attachment " + f);
            f.delete();
        }
    }

    private void debug(String s) {
        if (_host == null) {
            System.out.println(s);
        } else {
            _host.debug(1L, s);
        }
    }
}
