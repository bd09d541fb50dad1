package com.lordevik.tt.genSrv.Services.StackManager;

/** Pseudo-layer hook : may have an operational down interface. */
class UpHook extends Hook
    {
    /** Connect this hook with a bottom interface : not supported.
      *
      *@param argSession the session state.
      *@param argBottom  the bottom interface.
      *
      *@throws StackTopologyException every time.
      */
    void connectBottom(ProtocolSession argSession, ProtocolLayerContext argBottom)
            throws StackTopologyException
        {
        // An up hook only ever has something above it, so any attempt to attach a bottom layer is
        // a topology error.
        throw new StackTopologyException("Cannot connect bottom to uphook for "+
                argBottom.getName());
        }

    } /* end of class UpHook */
