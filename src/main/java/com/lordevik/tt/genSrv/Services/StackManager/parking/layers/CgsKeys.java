/*
 * Constants for classes that implement or refer to this interface: string keys for a message
 * attribute map, the values the message type key can take, and lists grouping those keys by
 * message kind and direction. The lists hold the same key strings, so callers can compare a map's
 * key set against the list that fits the message being read or written.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers;

import java.util.Arrays;
import java.util.List;

public interface CgsKeys {

	static final public String MSG_TYPE_KEY = "MSG_TYPE";

	static final public String MSG_ID_KEY = "MSG_ID";

	static final public String RETRY_COUNT_KEY = "RETRY_COUNT";

	static final public String COMM_RES_ID_KEY = "COMM_RES_ID";

	static final public String DATA_SIZE_KEY = "DATA_SIZE";

	static final public String RECPT_DATE_KEY = "RECPT_DATE";

	static final public String NETWORK_TYPE_KEY = "NETWORK_TYPE";

	static final public String NETWORK_ADRESS_KEY = "NETWORK_ADDRESS";

	static final public String DATA_MSG_TYPE = "DATA";

	static final public String ACK_MSG_TYPE = "ACK";

	static final public String NACK_MSG_TYPE = "NACK";

	/**
	 * Arrays.asList gives a fixed-size list, so add or remove on any of these lists throws, while
	 * set would still change the shared constant for every user.
	 */
	static final public List ALL_KEYS = Arrays.asList(MSG_TYPE_KEY, MSG_ID_KEY, RETRY_COUNT_KEY,
			COMM_RES_ID_KEY, DATA_SIZE_KEY, RECPT_DATE_KEY, NETWORK_TYPE_KEY, NETWORK_ADRESS_KEY);

	/**
	 * Differs from DATA_IN_ALLOWED_KEYS only by leaving out the network address key, so an inbound
	 * data message may omit the address but every other key appears in both lists.
	 */
	static final public List DATA_IN_REQUESTED_KEYS = Arrays.asList(MSG_TYPE_KEY, MSG_ID_KEY,
			RETRY_COUNT_KEY, COMM_RES_ID_KEY, DATA_SIZE_KEY, RECPT_DATE_KEY, NETWORK_TYPE_KEY);

	static final public List DATA_IN_ALLOWED_KEYS = Arrays.asList(MSG_TYPE_KEY, MSG_ID_KEY,
			RETRY_COUNT_KEY, COMM_RES_ID_KEY, DATA_SIZE_KEY, RECPT_DATE_KEY, NETWORK_TYPE_KEY,
			NETWORK_ADRESS_KEY);

	/**
	 * Outbound data uses a smaller set: no retry count, reception date or network keys.
	 */
	static final public List DATA_OUT_KEYS = Arrays.asList(MSG_TYPE_KEY, MSG_ID_KEY,
			COMM_RES_ID_KEY, DATA_SIZE_KEY);

	static final public List ACK_IN_REQUESTED_KEYS = Arrays.asList(MSG_TYPE_KEY, MSG_ID_KEY);

	/**
	 * The three ack lists are one shared object: the message type and id keys are both required
	 * and the only ones allowed, and the same pair is written out.
	 */
	static final public List ACK_IN_ALLOWED_KEYS = ACK_IN_REQUESTED_KEYS;

	static final public List ACK_OUT_KEYS = ACK_IN_REQUESTED_KEYS;

}
