/*
 * Models a tagged union of exchange messages in which one Object slot holds the payload of
 * whichever branch was set last and an int tag records that branch. Each setter writes the tag and
 * the slot and marks the instance initialized. Each payload getter rejects an unset instance, then
 * rejects any tag but its own, both with CORBA BAD_OPERATION, and only then casts the slot. The
 * two _default methods select a tag that has no payload. toString, equals and hashCode read the
 * same tag and slot to render and compare messages. A fresh instance needs one setter or _default
 * call before discriminator(), any getter or toString can succeed.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Instances are mutable: calling a different setter switches the branch in place. IDLEntity
 * extends Serializable, so the three private fields below make up the serialized state.
 */
public final class Message_t implements org.omg.CORBA.portable.IDLEntity {
	/**
	 * Typed as Object because the branches carry different payload types; the two int branches
	 * keep a boxed Integer here. It stays null until a setter runs, and a setter may also store
	 * null.
	 */
	private Object storedObject = null;

	/**
	 * Reads 0 both on a fresh instance and after _default(), so only the uninitialized flag tells
	 * those two states apart.
	 */
	private int discriminatorValue;

	/**
	 * Starts true and no method sets it back to true, so once any setter or _default call has run
	 * the instance can change branch but never becomes unset again.
	 */
	private boolean uninitialized = true;

	/**
	 * Callers switch on this value to pick the matching getter. A fresh instance throws here
	 * rather than reporting 0, which keeps "never set" distinct from _default().
	 */
	public int discriminator() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		return discriminatorValue;
	}

	/** ID Msg <p> */

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Identity_t ident() {
		// The two checks run before the cast. After mode(m) the tag is 257, so ident() throws
		// BAD_OPERATION instead of casting a ComMode_t to Identity_t, which would fail with
		// ClassCastException.
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 256)
			throw new org.omg.CORBA.BAD_OPERATION();

		// The cast holds because tag 256 is written only by ident(Identity_t) and _default(int)
		// refuses 256; a null stored by the setter comes back as null.
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Identity_t) storedObject;
	}

	public void ident(
			com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Identity_t value) {
		// Replaces whatever branch was active; the earlier payload is dropped from the slot, since
		// the union holds one value at a time.
		discriminatorValue = 256;
		storedObject = value;
		uninitialized = false;
	}

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_t mode() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Example: after mode(m), discriminator() returns 257 and mode() returns m, while ident()
		// on the same instance now throws.
		if (discriminatorValue != 257)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_t) storedObject;
	}

	public void mode(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_t value) {
		discriminatorValue = 257;
		storedObject = value;
		uninitialized = false;
	}

	/** OBJECT MSGS <p> */

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t obj() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Object payloads use tags 769 to 771 here, apart from the request-side tags 768, 784, 800
		// and 816 further down, and each getter accepts exactly one of them.
		if (discriminatorValue != 769)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t) storedObject;
	}

	public void obj(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t value) {
		// No validation of value takes place; any Object_t, including null, becomes the payload.
		discriminatorValue = 769;
		storedObject = value;
		uninitialized = false;
	}

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectSigned_t objSigned() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// objSigned() and obj() carry different payload types under neighbouring tags 770 and 769,
		// so a message built with obj(x) cannot be read back through objSigned().
		if (discriminatorValue != 770)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectSigned_t) storedObject;
	}

	public void objSigned(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectSigned_t value) {
		discriminatorValue = 770;
		storedObject = value;
		uninitialized = false;
	}

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectAccepted_t obj_accepted() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Tag 785 differs from obj_timed's 784 by one; mixing up the two accessors therefore
		// throws BAD_OPERATION rather than returning a wrong type.
		if (discriminatorValue != 785)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectAccepted_t) storedObject;
	}

	public void obj_accepted(
			com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectAccepted_t value) {
		discriminatorValue = 785;
		storedObject = value;
		uninitialized = false;
	}

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectApplied_t obj_applied() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 786)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectApplied_t) storedObject;
	}

	public void obj_applied(
			com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectApplied_t value) {
		discriminatorValue = 786;
		storedObject = value;
		uninitialized = false;
	}

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCanceled_t obj_canceled() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// obj_canceled (801) and obj_cancel (800) are separate branches with separate payload
		// types; reading one after setting the other throws.
		if (discriminatorValue != 801)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCanceled_t) storedObject;
	}

	public void obj_canceled(
			com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCanceled_t value) {
		discriminatorValue = 801;
		storedObject = value;
		uninitialized = false;
	}

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectHash_t obj_hash() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Distinct from obj_hash_to_send (816), which carries a String; only a value set through
		// obj_hash(ObjectHash_t) passes this check.
		if (discriminatorValue != 817)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectHash_t) storedObject;
	}

	public void obj_hash(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectHash_t value) {
		discriminatorValue = 817;
		storedObject = value;
		uninitialized = false;
	}

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectError_t obj_error() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Tag 771 sits among the object tags even though the getter is listed after obj_hash;
		// order in the class has no effect, only the numeric tag matters.
		if (discriminatorValue != 771 )
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectError_t) storedObject;
	}

	public void obj_error(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectError_t value) {
		discriminatorValue = 771;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_t file() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// file() accepts only 1025; file_error() uses the adjacent 1026, so the two are easy to
		// swap by mistake when adding cases.
		if (discriminatorValue != 1025 )
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_t) storedObject;
	}

	public void file(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_t value) {
		discriminatorValue = 1025;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileAccepted_t file_accepted() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Tags 1041 and 1042 belong to file_accepted and file_applied; 1043 is taken by
		// file_version_timed below.
		if (discriminatorValue != 1041 )
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileAccepted_t) storedObject;
	}

	public void file_accepted(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileAccepted_t value) {
		discriminatorValue = 1041;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileApplied_t file_applied() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 1042 )
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileApplied_t) storedObject;
	}

	public void file_applied(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileApplied_t value) {
		discriminatorValue = 1042;
		storedObject = value;
		uninitialized = false;
	}

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCanceled_t file_canceled() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// file_canceled (1057) pairs with the request-side file_cancel (1056); each getter still
		// accepts only its own tag.
		if (discriminatorValue != 1057 )
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCanceled_t) storedObject;
	}

	public void file_canceled(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCanceled_t value) {
		discriminatorValue = 1057;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_t file_hash() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 1073 )
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_t) storedObject;
	}

	public void file_hash(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_t value) {
		discriminatorValue = 1073;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDir_t file_dir() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Only a FileDir_t set through file_dir(...) is returned here; file_dir_to_list uses 1088
		// and carries a FileType_e instead.
		if (discriminatorValue != 1089 )
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDir_t) storedObject;
	}

	public void file_dir(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDir_t value) {
		discriminatorValue = 1089;
		storedObject = value;
		uninitialized = false;
	}

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDeleted_t file_deleted() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 1105 )
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDeleted_t) storedObject;
	}

	public void file_deleted(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDeleted_t value) {
		discriminatorValue = 1105;
		storedObject = value;
		uninitialized = false;
	}

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileError_t file_error() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Tag 1026 is written only by file_error(FileError_t), so this cast matches the stored
		// type or the value is null.
		if (discriminatorValue != 1026 )
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileError_t) storedObject;
	}

	public void file_error(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileError_t value) {
		discriminatorValue = 1026;
		storedObject = value;
		uninitialized = false;
	}

	
	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ConfigTransfered_t configTransfered() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// configTransfered is the only branch using tag 1281, and like every getter it throws on a
		// fresh instance before checking the tag.
		if (discriminatorValue != 1281 )
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ConfigTransfered_t) storedObject;
	}

	public void configTransfered(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ConfigTransfered_t value) {
		discriminatorValue = 1281;
		storedObject = value;
		uninitialized = false;
	}

	/** TIMING INFO <p> */
	public int pnd_time() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 2560)
			throw new org.omg.CORBA.BAD_OPERATION();

		// The slot holds an Integer created by pnd_time(int), so this unboxing never meets null
		// and the cast never fails.
		return ((java.lang.Integer) storedObject).intValue();
	}

	public void pnd_time(int value) {
		discriminatorValue = 2560;
		// Boxing is needed because the shared slot is an Object; the getter unboxes it again.
		storedObject = new java.lang.Integer(value);
		uninitialized = false;
	}

	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.NoResponse_t no_response() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 2816)
			throw new org.omg.CORBA.BAD_OPERATION();

		// no_response (2816) and more_data (2817) are separate branches with their own payload
		// types.
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.NoResponse_t) storedObject;
	}

	public void no_response(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.NoResponse_t value) {
		discriminatorValue = 2816;
		storedObject = value;
		uninitialized = false;
	}

	/** REQUESTS FOR INFO <p> */
	public java.lang.String obj_to_send() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 768)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Returns null if obj_to_send(null) was called; toString prints that case as a bare null
		// without quotes.
		return (java.lang.String) storedObject;
	}

	public void obj_to_send(java.lang.String value) {
		discriminatorValue = 768;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_t obj_timed() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 784)
			throw new org.omg.CORBA.BAD_OPERATION();

		// obj_timed (784) is independent of obj_accepted (785); a message carries only one of them
		// at a time.
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_t) storedObject;
	}

	public void obj_timed(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_t value) {
		discriminatorValue = 784;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCancel_t obj_cancel() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 800)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Payload type ObjectCancel_t is not the same as ObjectCanceled_t returned by
		// obj_canceled.
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCancel_t) storedObject;
	}

	public void obj_cancel(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCancel_t value) {
		discriminatorValue = 800;
		storedObject = value;
		uninitialized = false;
	}


	public java.lang.String obj_hash_to_send() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Shares the String payload type with obj_to_send, yet uses tag 816 instead of 768, so a
		// String stored by either setter is reachable only through its own getter.
		if (discriminatorValue != 816)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (java.lang.String) storedObject;
	}

	public void obj_hash_to_send(java.lang.String value) {
		discriminatorValue = 816;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t files_to_send() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 1024)
			throw new org.omg.CORBA.BAD_OPERATION();

		// FileDesc_t is the payload of three branches: files_to_send (1024), file_hash_to_send
		// (1072) and file_delete (1104). The tag, not the payload type, decides which getter
		// succeeds.
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t) storedObject;
	}

	public void files_to_send(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t value) {
		discriminatorValue = 1024;
		storedObject = value;
		uninitialized = false;
	}

	
	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileTimed_t file_timed() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// file_timed (1040) and file_version_timed (1043) carry different payload types even
		// though both are timed file requests by name.
		if (discriminatorValue != 1040)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileTimed_t) storedObject;
	}

	public void file_timed(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileTimed_t value) {
		discriminatorValue = 1040;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileVersTimed_t file_version_timed() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 1043)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileVersTimed_t) storedObject;
	}

	public void file_version_timed(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileVersTimed_t value) {
		discriminatorValue = 1043;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCancel_t file_cancel() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// file_cancel (1056) rejects a message set through file_canceled (1057) and the reverse.
		if (discriminatorValue != 1056)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCancel_t) storedObject;
	}

	public void file_cancel(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCancel_t value) {
		discriminatorValue = 1056;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_hash_to_send() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 1072)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Example: after files_to_send(d), discriminator() returns 1024, so this getter throws
		// even though the slot already holds a FileDesc_t.
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t) storedObject;
	}

	public void file_hash_to_send(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t value) {
		discriminatorValue = 1072;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e file_dir_to_list() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 1088)
			throw new org.omg.CORBA.BAD_OPERATION();

		// The payload here is a FileType_e value rather than a struct; the cast matches because
		// only file_dir_to_list writes tag 1088.
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e) storedObject;
	}

	public void file_dir_to_list(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e value) {
		discriminatorValue = 1088;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_delete() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 1104)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Same payload type as files_to_send and file_hash_to_send; only tag 1104 passes this
		// check.
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t) storedObject;
	}

	public void file_delete(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t value) {
		discriminatorValue = 1104;
		storedObject = value;
		uninitialized = false;
	}


	public int time_correction() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 2561)
			throw new org.omg.CORBA.BAD_OPERATION();

		// Both int branches unbox the same way; time_correction is 2561 and pnd_time is 2560, so
		// time_correction(5) followed by pnd_time() throws.
		return ((java.lang.Integer) storedObject).intValue();
	}

	public void time_correction(int value) {
		discriminatorValue = 2561;
		storedObject = new java.lang.Integer(value);
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.MoreData_t more_data() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 2817)
			throw new org.omg.CORBA.BAD_OPERATION();

		// more_data is the last payload getter before the authentication and protocol branches
		// below.
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.MoreData_t) storedObject;
	}

	public void more_data(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.MoreData_t value) {
		discriminatorValue = 2817;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Auth_t auth() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		// auth uses tag 513, below every other tag, but numeric order carries no meaning in the
		// checks.
		if (discriminatorValue != 513)
			throw new org.omg.CORBA.BAD_OPERATION();

		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Auth_t) storedObject;
	}

	public void auth(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Auth_t value) {
		discriminatorValue = 513;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.AuthDenied_x auth_denied() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 750)
			throw new org.omg.CORBA.BAD_OPERATION();

		// AuthDenied_x is stored as a payload like any other branch value; reading it does not
		// throw it.
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.AuthDenied_x) storedObject;
	}

	public void auth_denied(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.AuthDenied_x value) {
		discriminatorValue = 750;
		storedObject = value;
		uninitialized = false;
	}


	public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ProtocolViolation_x prot_viol() {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();

		if (discriminatorValue != 3585)
			throw new org.omg.CORBA.BAD_OPERATION();

		// ProtocolViolation_x is likewise returned as a value under tag 3585, not raised.
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ProtocolViolation_x) storedObject;
	}

	public void prot_viol(com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ProtocolViolation_x  value) {
		discriminatorValue = 3585;
		storedObject = value;
		uninitialized = false;
	}


	/**
	 * Selects tag 0, which no setter uses, so every payload getter throws afterwards. storedObject
	 * keeps whatever the last setter put there, and no getter can reach it.
	 */
	public void _default() {
		discriminatorValue = 0;
		uninitialized = false;
	}

	/** Selects a discriminator that has no branch of its own; named branches are rejected. */
	public void _default(int discriminator) {
		// This case list must match every tag a setter writes. A setter tag missing here could be
		// chosen through _default(int), and its getter would then cast whatever the slot holds.
		// Example: _default(5) sets tag 5, while _default(769) throws.
		switch (discriminator) {
		case 257:
		case 256:
		case 768:
		case 785:
		case 817:
		case 769:
		case 770:
		case 771:
		case 784:
		case 786:
		case 800:
		case 801:
		case 816:
		case 1024:
		case 1025:
		case 1026:
		case 1040:
		case 1041:
		case 1042:
		case 1043:
		case 1056:
		case 1057:
		case 1072:
		case 1073:
		case 1088:
		case 1089:
		case 1104:
		case 1105:
		case 1281:
		case 2560:
		case 2561:
		case 2816:
		case 2817:
		case 513:
		case 750:
		case 3585:
			// Throws before any field is written, so a rejected call leaves tag, slot and flag as
			// they were.
			throw new org.omg.CORBA.BAD_OPERATION();

		default:
			// Any other int is accepted, including 0 and negatives; _default(0) has the same
			// effect as _default().
			discriminatorValue = discriminator;
			uninitialized = false;
			return;
		}
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("union Message_t {");
		// Uses discriminator() rather than the field, so toString on a fresh instance throws
		// BAD_OPERATION before building any text, which matters when logging such a message.
		switch (this.discriminator()) {
		case 257:
			// Each case calls its matching getter, which checks the tag again; append(Object) then
			// prints the payload's own toString, or "null" for a null payload.
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.ComMode_t mode=").append(this
					.mode());
			
			break;
		case 256:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.Identity_t ident=").append(this
					.ident());
			
			break;
			
		case 768:
			// A char plus a String concatenates as text. For example, obj_to_send("abc") prints
			// the line java.lang.String obj_to_send="abc", and a null string prints a bare null.
			sb.append("\njava.lang.String obj_to_send=")
					.append(this.obj_to_send() != null ? '"' + this.obj_to_send() + '"' : null);
			
			break;
		case 785:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectAccepted_t obj_accepted=").append(this
					.obj_accepted());
			
			break;
		case 817:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectHash_t obj_hash=").append(this
					.obj_hash());
			
			break;
		case 769:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t obj=").append(this
					.obj());
			
			break;
		case 770:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectSigned_t objSigned=").append(this
					.objSigned());
			
			break;
		case 771:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectError_t obj_error=").append(this
					.obj_error());
			
			break;
		case 784:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_t obj_timed=").append(this
					.obj_timed());
			
			break;
		case 786:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectApplied_t obj_applied=").append(this
					.obj_applied());
			
			break;
		case 800:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCancel_t obj_cancel=").append(this
					.obj_cancel());
			
			break;
		case 801:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectCanceled_t obj_canceled=").append(this
					.obj_canceled());
			
			break;
		case 816:
			sb.append("\njava.lang.String obj_hash_to_send=")
					.append(this.obj_hash_to_send() != null ? '"' + this.obj_hash_to_send() + '"' : null);
			
			break;
		case 2560:
			// append(int) prints the plain number, so pnd_time(30) gives the line "int
			// pnd_time=30".
			sb.append("\nint pnd_time=").append(this
					.pnd_time());
			
			break;
		case 2816:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.NoResponse_t no_response=").append(this
					.no_response());
			
			break;
		case 1024:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t files_to_send=").append(this
					.files_to_send());
			
			break;
		case 1025:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.File_t file=").append(this
					.file());
			
			break;
		case 1026:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileError_t file_error=").append(this
					.file_error());
			
			break;
		case 1040:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileTimed_t file_timed=").append(this
					.file_timed());
			
			break;
		case 1041:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileAccepted_t file_accepted=").append(this
					.file_accepted());
			
			break;
		case 1042:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileApplied_t file_applied=").append(this
					.file_applied());
			
			break;
		case 1043:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileVersTimed_t file_version_timed=").append(this
					.file_version_timed());
			
			break;
		case 1056:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCancel_t file_cancel=").append(this
					.file_cancel());
			
			break;
		case 1057:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileCanceled_t file_canceled=").append(this
					.file_canceled());
			
			break;
		case 1072:
			// The label text names the branch, which tells apart the three FileDesc_t branches
			// that would otherwise print alike.
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_hash_to_send=").append(this
					.file_hash_to_send());
			
			break;
		case 1073:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_t file_hash=").append(this
					.file_hash());
			
			break;
		case 1088:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e file_dir_to_list=").append(this
					.file_dir_to_list());
			
			break;
		case 1089:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDir_t file_dir=").append(this
					.file_dir());
			
			break;
		case 1104:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_delete=").append(this
					.file_delete());
			
			break;
		case 1105:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDeleted_t file_deleted=").append(this
					.file_deleted());
			
			break;
		case 1281:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.ConfigTransfered_t configTransfered=").append(this
					.configTransfered());
			
			break;
		case 2561:
			sb.append("\nint time_correction=").append(this
					.time_correction());
			
			break;
		case 2817:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.MoreData_t more_data=").append(this
					.more_data());
			
			break;
		case 513:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.Auth_t auth=").append(this
					.auth());
			
			break;
		case 750:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.AuthDenied_x auth_denied=").append(this
					.auth_denied());
			
			break;
		case 3585:
			sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.xchg.msg.ProtocolViolation_x prot_viol=").append(this
					.prot_viol());
			
			break;
		// Tag 0 or any tag chosen through _default(int) has no payload to show, so the result is
		// just "union Message_t {" followed by a newline and "}".
		default:
			break;
		}
		sb.append("\n}");
		
		return sb.toString();
	}
	
	@Override
	public boolean equals(Object obj) {
		// The same reference is equal even when uninitialized, without reading any field.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (obj instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t) {
			boolean res;
			com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t objMsg;
			objMsg = (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t)obj;
			// Tags are compared before payloads; the uninitialized flag takes no part in the
			// comparison.
			res = this.discriminatorValue == objMsg.discriminatorValue;
			if (!res)
				return false;
			// The null handling means two null slots are equal and one null slot is never equal to
			// a non-null one. Otherwise the result rests on the payload type's own equals; two
			// pnd_time(7) messages hold distinct Integer objects that compare equal.
			res = (storedObject == objMsg.storedObject) || (storedObject != null) && (objMsg.storedObject != null) && storedObject.equals(objMsg.storedObject);
			return res;
		} else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		// A constant keeps hashCode consistent with equals for every pair of equal messages,
		// whatever the payload types do; in hash-based collections every Message_t then lands in
		// the same bucket.
		return 0;
	}


	/**
	 * A fixed value keeps the serialized form readable across recompilations as long as the three
	 * instance fields keep their names and types.
	 */
	private static final long serialVersionUID = -4021467156982631270L;

}
