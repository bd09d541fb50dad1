/*
 * Tree handler exception raised when a member cannot be stored. It carries the existing member,
 * the rejected one and a numeric error code. Both constructors build the same message from the two
 * members' toString values, and the two-argument form sets the code to ERROR_NOT_DEFINED.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

/**
 * Exception used when an object can't be created in database
 */
public class MemberCreationException extends TreeHandlerException {
	private static final long serialVersionUID = 1L;

	/**
	 * These are the codes returned by getErrorCode(); the constructor does not check the value a
	 * caller passes, so any int may appear.
	 */
	public static int ERROR_NOT_DEFINED = 0;
	public static int ERROR_LABEL_UNDEFINED = 1;
	public static int ERROR_MEMBER_ALREADY_DEFINED = 2;
    private   Member   m_existingMember;
    private   Member   m_rejectedMember;
    private   int   m_errorCode;

    /**
     * Create an exception for User data
     * @param existingMember member already present
     * @param rejectedMember member which could not be created
     */
    public MemberCreationException  (Member existingMember, Member rejectedMember) {
        // String concatenation prints a null member as "null" in this message.
        super("Try to create " + rejectedMember + " but " + existingMember + " already exist");
        m_existingMember = existingMember;
        m_rejectedMember = rejectedMember;
        m_errorCode = ERROR_NOT_DEFINED;
    }
    public MemberCreationException  (int errorCode, Member existingMember, Member rejectedMember) {
        super("Try to create " + rejectedMember + " but " + existingMember + " already exist");
        m_existingMember = existingMember;
        m_rejectedMember = rejectedMember;
        m_errorCode = errorCode;
    }
    //----------------------------------------------------------------------
    public Member   getExistingMember() {
        return m_existingMember;
    }
    //----------------------------------------------------------------------
    public Member   getRejectedMember() {
        return m_rejectedMember;
    }
    //----------------------------------------------------------------------
    public int   getErrorCode() {
        return m_errorCode;
    }
}
