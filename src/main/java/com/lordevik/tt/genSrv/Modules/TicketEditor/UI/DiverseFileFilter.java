package com.lordevik.tt.genSrv.Modules.TicketEditor.UI;

import com.lordevik.tt.genSrv.Components.Utilities.SimpleFileFilter;

/**
 * File chooser filter of the ticket editor on one file extension (tickets, images).
 */
public class DiverseFileFilter extends SimpleFileFilter
{
    public DiverseFileFilter(String extension, String description)
    {
        // Matching on the extension and the description text are left entirely to
        // SimpleFileFilter.
        super(extension, description);
    }
}
