/*
 * Pairs a SAM card with one of four fixed event types and passes the pair to observers. EventType
 * has a protected constructor and no equals method, so event types are told apart by reference
 * against the DISCONNECT, CONNECT, CRYPT and VERIFYPIN constants.
 */
package com.lordevik.tt.cmmtool.security;

/**
 *
 * Event raised for a SAM card, with its type.
 *
 */
public class SAMEvent {
    /**
     * The label is used only by toString. Two instances with the same label are still different
     * types.
     */
    public static class EventType {
        private String m_type = "";

        protected EventType(String type) {
            m_type = type;
        }

        @Override
        public String toString() {
            return "[EventType="+m_type+"]";
        }
    }

    public static final EventType DISCONNECT  = new EventType("DISCONNECT");
    public static final EventType CONNECT = new EventType("CONNECT");
    public static final EventType CRYPT = new EventType("CRYPT");
    public static final EventType VERIFYPIN = new EventType("VERIFYPIN");

    private SAMCard m_card;
	private EventType m_evtType;

    /**
     *
     * @param card
     * @param evtType
     */
    public SAMEvent(SAMCard card, EventType evtType) {
        m_card = card;
		m_evtType = evtType;
    }


    /**
     * @return the m_card
     */
    public SAMCard getCard() {
        return m_card;
    }


    public EventType getType() {
        return m_evtType;
    }

    public String toString() {
        return "[SAMEvent : [SAMCard="+m_card+"], "+m_evtType;
    }
}
