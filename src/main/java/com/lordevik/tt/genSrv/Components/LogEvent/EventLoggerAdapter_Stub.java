/*
 * Acts as the client-side proxy for an EventLogger that lives in another JVM, forwarding each
 * interface method over Java RMI through the RemoteRef held in the inherited ref field. The static
 * initializer chooses one of two call protocols, once, for the whole class. If RemoteRef offers
 * invoke(Remote, Method, Object[], long), each call passes a reflected Method, boxed arguments and
 * a per-method hash. Otherwise each call opens a RemoteCall by its index in the operations table,
 * writes the arguments to that call's stream, invokes it, reads the result and releases the call
 * with done. Each method then rethrows runtime, remote and declared exceptions unchanged and wraps
 * other checked exceptions in UnexpectedException.
 */
package com.lordevik.tt.genSrv.Components.LogEvent;

/**
 * This class is the wrapper for an <code>EventLogger</code> interface.
 * 
 * @see com.lordevik.tt.genSrv.Components.LogEvent.EventLoggerAdapter
 */
public final class EventLoggerAdapter_Stub extends java.rmi.server.RemoteStub implements com.lordevik.tt.genSrv.Components.LogEvent.EventLogger {
	/**
	 * Signature table for the stream-based protocol. A method's position here is the operation
	 * number it passes to newCall, so end is 0 and toTextFile is 15. Reordering or inserting
	 * entries would send calls to the wrong remote method.
	 */
	private static final java.rmi.server.Operation[] operations = { new java.rmi.server.Operation("void end()"),
			new java.rmi.server.Operation("com.lordevik.tt.genSrv.Components.LogEvent.LogEvent getEventAt(int)"),
			new java.rmi.server.Operation("int getEventIndices(com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter)[]"),
			new java.rmi.server.Operation("java.util.Enumeration getEvents(com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter)"),
			new java.rmi.server.Operation("java.util.Vector getEventsAsVector(com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter)"),
			new java.rmi.server.Operation("java.lang.String getId()"),
			new java.rmi.server.Operation("java.util.Enumeration getReverseEvents(com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter)"),
			new java.rmi.server.Operation("int getSize()"),
			new java.rmi.server.Operation("void init(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)"),
			new java.rmi.server.Operation("boolean isPurgable()"), new java.rmi.server.Operation("boolean isRandomAccess()"),
			new java.rmi.server.Operation("boolean isReadable()"), new java.rmi.server.Operation("boolean isReverseEfficient()"),
			new java.rmi.server.Operation("boolean log(com.lordevik.tt.genSrv.Components.LogEvent.LogEvent)"),
			new java.rmi.server.Operation("void purge()"),
			new java.rmi.server.Operation("void toTextFile(java.lang.String, java.util.Locale, boolean, com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter)") };

	/**
	 * Sent with every newCall on the stream-based protocol so that both ends can confirm they use
	 * the same EventLogger interface; it has to stay in step with the operations table.
	 */
	private static final long interfaceHash = 9101067391476510190L;

	/**
	 * Fixes the serialization version of the stub, which is serialized together with its RemoteRef
	 * whenever it is passed between JVMs.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Set once by the static initializer. It is true only when RemoteRef has the four-argument
	 * invoke and every EventLogger method below was found; false sends all calls through the
	 * stream-based protocol.
	 */
	private static boolean useNewInvoke;

	/**
	 * Reflected EventLogger methods for the reflective protocol, filled in by the static
	 * initializer; each is passed to ref.invoke only on the useNewInvoke branch.
	 */
	private static java.lang.reflect.Method $method_end_0;
	private static java.lang.reflect.Method $method_getEventAt_1;
	private static java.lang.reflect.Method $method_getEventIndices_2;
	private static java.lang.reflect.Method $method_getEvents_3;
	private static java.lang.reflect.Method $method_getEventsAsVector_4;
	private static java.lang.reflect.Method $method_getId_5;
	private static java.lang.reflect.Method $method_getReverseEvents_6;
	private static java.lang.reflect.Method $method_getSize_7;
	private static java.lang.reflect.Method $method_init_8;
	private static java.lang.reflect.Method $method_isPurgable_9;
	private static java.lang.reflect.Method $method_isRandomAccess_10;
	private static java.lang.reflect.Method $method_isReadable_11;
	private static java.lang.reflect.Method $method_isReverseEfficient_12;
	private static java.lang.reflect.Method $method_log_13;
	private static java.lang.reflect.Method $method_purge_14;
	private static java.lang.reflect.Method $method_toTextFile_15;

	/**
	 * Lazily filled Class caches. Each use checks for null, loads the class through class$ on
	 * first need and reuses the stored value after that, so the many lookups in the static
	 * initializer load each class only once.
	 */
	static java.lang.Class class$java$rmi$server$RemoteRef;
	static java.lang.Class class$java$rmi$Remote;
	static java.lang.Class class$java$lang$reflect$Method;
	static java.lang.Class array$Ljava$lang$Object;
	static java.lang.Class class$com$slb$tt$genSrv$Components$LogEvent$EventLogger;
	static java.lang.Class class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter;
	static java.lang.Class class$com$slb$tt$genSrv$Components$Utilities$PropertyReader;
	static java.lang.Class class$com$slb$tt$genSrv$Components$LogEvent$LogEvent;
	static java.lang.Class class$java$lang$String;
	static java.lang.Class class$java$util$Locale;

	static {
		// Any NoSuchMethodException raised in this block, whether from the RemoteRef probe or from
		// a missing EventLogger method, lands in the catch below and switches the class to the
		// stream-based protocol.
		try {
			java.lang.Class c = (class$java$rmi$server$RemoteRef == null ? (class$java$rmi$server$RemoteRef = EventLoggerAdapter_Stub
					.class$("java.rmi.server.RemoteRef")) : class$java$rmi$server$RemoteRef);
			// Probes for invoke(Remote, Method, Object[], long). The returned Method is discarded,
			// because only whether the lookup throws matters.
			c.getMethod("invoke",
					new java.lang.Class[] { (class$java$rmi$Remote == null ? (class$java$rmi$Remote = EventLoggerAdapter_Stub
							.class$("java.rmi.Remote")) : class$java$rmi$Remote),
							(class$java$lang$reflect$Method == null ? (class$java$lang$reflect$Method = EventLoggerAdapter_Stub
									.class$("java.lang.reflect.Method")) : class$java$lang$reflect$Method),
							(array$Ljava$lang$Object == null ? (array$Ljava$lang$Object = EventLoggerAdapter_Stub
									.class$("[Ljava.lang.Object;")) : array$Ljava$lang$Object), long.class });
			// Set before the interface methods are resolved, so a later failed lookup can still
			// reset it to false in the catch.
			useNewInvoke = true;
			// Resolves the EventLogger interface; the lookups below reuse the same cached Class
			// through the ternary. Each parameter-type array must match the interface signature
			// exactly, or getMethod throws.
			Class<?> thisClass = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger")) : class$com$slb$tt$genSrv$Components$LogEvent$EventLogger);
			$method_end_0 = thisClass.getMethod("end", new java.lang.Class[] {});
			// getEventAt is looked up with int.class, because getMethod matches a primitive
			// parameter only by its primitive class.
			$method_getEventAt_1 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger).getMethod("getEventAt", new java.lang.Class[] { int.class });
			$method_getEventIndices_2 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger)
					.getMethod(
							"getEventIndices",
							new java.lang.Class[] { (class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter == null ? (class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter = EventLoggerAdapter_Stub
									.class$("com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter"))
									: class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter) });
			$method_getEvents_3 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger)
					.getMethod(
							"getEvents",
							new java.lang.Class[] { (class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter == null ? (class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter = EventLoggerAdapter_Stub
									.class$("com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter"))
									: class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter) });
			$method_getEventsAsVector_4 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger)
					.getMethod(
							"getEventsAsVector",
							new java.lang.Class[] { (class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter == null ? (class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter = EventLoggerAdapter_Stub
									.class$("com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter"))
									: class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter) });
			$method_getId_5 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger).getMethod("getId", new java.lang.Class[] {});
			$method_getReverseEvents_6 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger)
					.getMethod(
							"getReverseEvents",
							new java.lang.Class[] { (class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter == null ? (class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter = EventLoggerAdapter_Stub
									.class$("com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter"))
									: class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter) });
			$method_getSize_7 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger).getMethod("getSize", new java.lang.Class[] {});
			// init is resolved by its PropertyReader parameter type, loaded through the same lazy
			// cache as the other argument classes.
			$method_init_8 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger)
					.getMethod("init",
							new java.lang.Class[] { (class$com$slb$tt$genSrv$Components$Utilities$PropertyReader == null ? (class$com$slb$tt$genSrv$Components$Utilities$PropertyReader = EventLoggerAdapter_Stub
									.class$("com.lordevik.tt.genSrv.Components.Utilities.PropertyReader"))
									: class$com$slb$tt$genSrv$Components$Utilities$PropertyReader) });
			$method_isPurgable_9 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger).getMethod("isPurgable", new java.lang.Class[] {});
			$method_isRandomAccess_10 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger).getMethod("isRandomAccess", new java.lang.Class[] {});
			$method_isReadable_11 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger).getMethod("isReadable", new java.lang.Class[] {});
			$method_isReverseEfficient_12 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger).getMethod("isReverseEfficient", new java.lang.Class[] {});
			$method_log_13 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger)
					.getMethod("log",
							new java.lang.Class[] { (class$com$slb$tt$genSrv$Components$LogEvent$LogEvent == null ? (class$com$slb$tt$genSrv$Components$LogEvent$LogEvent = EventLoggerAdapter_Stub
									.class$("com.lordevik.tt.genSrv.Components.LogEvent.LogEvent"))
									: class$com$slb$tt$genSrv$Components$LogEvent$LogEvent) });
			$method_purge_14 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger).getMethod("purge", new java.lang.Class[] {});
			// toTextFile takes String, Locale, primitive boolean and LogEventFilter, in that
			// order; the call sites below send the arguments in this same order.
			$method_toTextFile_15 = (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger == null ? (class$com$slb$tt$genSrv$Components$LogEvent$EventLogger = EventLoggerAdapter_Stub
					.class$("com.lordevik.tt.genSrv.Components.LogEvent.EventLogger"))
					: class$com$slb$tt$genSrv$Components$LogEvent$EventLogger)
					.getMethod(
							"toTextFile",
							new java.lang.Class[] {
									(class$java$lang$String == null ? (class$java$lang$String = EventLoggerAdapter_Stub
											.class$("java.lang.String")) : class$java$lang$String),
									(class$java$util$Locale == null ? (class$java$util$Locale = EventLoggerAdapter_Stub
											.class$("java.util.Locale")) : class$java$util$Locale),
									boolean.class,
									(class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter == null ? (class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter = EventLoggerAdapter_Stub
											.class$("com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter"))
											: class$com$slb$tt$genSrv$Components$LogEvent$LogEventFilter) });
		} catch (java.lang.NoSuchMethodException e) {
			// Reached when the probe or any interface lookup fails. From then on, every call goes
			// through newCall with the operations table and interfaceHash instead of the reflected
			// methods.
			useNewInvoke = false;
		}
	}

	// constructors
	public EventLoggerAdapter_Stub() {
		// Creates a stub whose inherited ref is null; RemoteObject fills in ref when a serialized
		// stub is read back.
		super();
	}

	/**
	 * Creates a stub that forwards every call through the given RemoteRef.
	 */
	public EventLoggerAdapter_Stub(java.rmi.server.RemoteRef ref) {
		super(ref);
	}

	/**
	 * Loads a class by name for the Class caches and turns ClassNotFoundException into
	 * NoClassDefFoundError. Because that is an Error, the NoSuchMethodException catch does not
	 * take it, so a missing class fails class initialization instead of falling back to the stream
	 * protocol.
	 */
	static java.lang.Class class$(java.lang.String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException ex) {
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void end() throws java.rmi.RemoteException {
		// A void call with no arguments: on the reflective path, null stands for the empty
		// argument array and the result of invoke is ignored.
		try {
			if (useNewInvoke) {
				// The long is this method's RMI hash, by which the remote side picks the method to
				// run; it has to agree with the hash computed there for end().
				ref.invoke(this, $method_end_0, null, 8955468713592660910L);
			} else {
				// Index 0 selects "void end()" from operations.
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
				ref.invoke(call);
				// With no result to read, done runs right after invoke. If invoke throws, done is
				// skipped and the exception goes to the catches below.
				ref.done(call);
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			// Checked exceptions that end() does not declare reach this point and are wrapped,
			// because the method may throw only RemoteException besides unchecked exceptions.
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public com.lordevik.tt.genSrv.Components.LogEvent.LogEvent getEventAt(int $param_int_1) throws com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException,
			java.lang.IndexOutOfBoundsException, java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// The int argument is boxed into an Integer because the reflective protocol
				// carries arguments in an Object array; the returned Object is cast back to
				// LogEvent.
				return (com.lordevik.tt.genSrv.Components.LogEvent.LogEvent) ref.invoke(this, $method_getEventAt_1,
						new java.lang.Object[] { new java.lang.Integer($param_int_1) }, 3005593463514308607L);
			} else {
				// Index 1 selects the getEventAt entry, so the argument written next must match
				// that signature's int parameter.
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					// Written as a raw int, not as an object, to match the primitive parameter; a
					// write failure becomes a MarshalException before invoke runs.
					out.writeInt($param_int_1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				// Sends the call and waits for the answer. An exception thrown by the remote
				// getEventAt surfaces here, and the result is then never read.
				ref.invoke(call);
				com.lordevik.tt.genSrv.Components.LogEvent.LogEvent $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					// Reading can fail with IOException or with ClassNotFoundException, for
					// example when the received LogEvent class cannot be loaded here; both become
					// an UnmarshalException.
					$result = (com.lordevik.tt.genSrv.Components.LogEvent.LogEvent) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					// done runs in finally, so the call is released whether reading succeeds or
					// fails.
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			// IndexOutOfBoundsException is declared, but it is a RuntimeException, so it passes
			// through this first clause.
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException e) {
			// EventLogIOException must be caught before Exception; otherwise it would be wrapped
			// in UnexpectedException instead of reaching the caller as declared.
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int[] getEventIndices(com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter $param_LogEventFilter_1)
			throws com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException, java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// The result arrives as an Object and is cast to int[]. If the remote side returns
				// another type, the cast throws a ClassCastException, which the runtime clause
				// passes on unchanged.
				return (int[]) ref.invoke(this, $method_getEventIndices_2, new java.lang.Object[] { $param_LogEventFilter_1 }, -3255305991957315109L);
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					// writeObject serializes the filter, so the LogEventFilter passed must be
					// serializable; otherwise the write fails and becomes a MarshalException.
					out.writeObject($param_LogEventFilter_1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				int[] $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					// The array comes back as a single object and is cast to int[] here.
					$result = (int[]) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public java.util.Enumeration getEvents(com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter $param_LogEventFilter_1)
			throws com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException, java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// The Enumeration is whatever serializable Enumeration the remote getEvents
				// returns, and it is cast without further checks.
				return (java.util.Enumeration) ref.invoke(this, $method_getEvents_3, new java.lang.Object[] { $param_LogEventFilter_1 },
						2664970568434326055L);
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					out.writeObject($param_LogEventFilter_1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				java.util.Enumeration $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					// Same read-and-cast as on the reflective path; the stream protocol changes
					// only how the call is framed, not the value returned.
					$result = (java.util.Enumeration) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public java.util.Vector getEventsAsVector(com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter $param_LogEventFilter_1)
			throws com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException, java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// Follows the same path as getEvents; only the cast to Vector, the operation index
				// 4 and the hash differ.
				return (java.util.Vector) ref.invoke(this, $method_getEventsAsVector_4, new java.lang.Object[] { $param_LogEventFilter_1 },
						7195593376650273091L);
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					out.writeObject($param_LogEventFilter_1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				java.util.Vector $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$result = (java.util.Vector) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public java.lang.String getId() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// With no arguments, null is passed for the array, and the String result is cast
				// directly.
				return (java.lang.String) ref.invoke(this, $method_getId_5, null, -2624672516422252640L);
			} else {
				// Index 5 selects "java.lang.String getId()"; with no arguments, nothing is
				// written before invoke.
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
				ref.invoke(call);
				java.lang.String $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					// Objects, including String, are read with readObject, while the primitive
					// results further down use readInt or readBoolean.
					$result = (java.lang.String) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public java.util.Enumeration getReverseEvents(com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter $param_LogEventFilter_1)
			throws com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException, java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				return (java.util.Enumeration) ref.invoke(this, $method_getReverseEvents_6, new java.lang.Object[] { $param_LogEventFilter_1 },
						-8286391887520095953L);
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					out.writeObject($param_LogEventFilter_1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				java.util.Enumeration $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$result = (java.util.Enumeration) in.readObject();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} catch (java.lang.ClassNotFoundException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getSize() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// On this path, the primitive int result comes back boxed as an Integer and is
				// unboxed with intValue.
				return ((java.lang.Integer) ref.invoke(this, $method_getSize_7, null, -4419516886758165304L)).intValue();
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
				ref.invoke(call);
				int $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					// Read as a raw int. Only IOException is caught here, because readInt cannot
					// throw ClassNotFoundException.
					$result = in.readInt();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void init(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader $param_PropertyReader_1)
			throws com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException, com.lordevik.tt.genSrv.Components.Utilities.PropertyException,
			java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// The PropertyReader travels in the argument array, and the result of invoke is
				// discarded because init returns nothing.
				ref.invoke(this, $method_init_8, new java.lang.Object[] { $param_PropertyReader_1 }, 2267484081043061545L);
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					// Serialized with writeObject; a failure here surfaces as a MarshalException
					// before the remote init runs.
					out.writeObject($param_PropertyReader_1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				// done follows invoke directly because there is no return value to read.
				ref.done(call);
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException e) {
			// Both declared checked exceptions, EventLogIOException and PropertyException, are
			// rethrown as they are; they must come before the catch of Exception, or they would be
			// wrapped.
			throw e;
		} catch (com.lordevik.tt.genSrv.Components.Utilities.PropertyException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isPurgable() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// The boolean result arrives boxed as a Boolean and is unboxed with booleanValue.
				// isRandomAccess, isReadable and isReverseEfficient below use the same pattern
				// with their own hash and operation index.
				return ((java.lang.Boolean) ref.invoke(this, $method_isPurgable_9, null, -4084138006593808336L)).booleanValue();
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
				ref.invoke(call);
				boolean $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					// Read as a raw boolean to match the primitive return type.
					$result = in.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isRandomAccess() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// Only the reflected method, its hash here and operation index 10 on the stream
				// path set this call apart from isPurgable.
				return ((java.lang.Boolean) ref.invoke(this, $method_isRandomAccess_10, null, -7779382447167059070L)).booleanValue();
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
				ref.invoke(call);
				boolean $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$result = in.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isReadable() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// Operation index 11 and this hash select isReadable; the boolean is unboxed just
				// as in isPurgable.
				return ((java.lang.Boolean) ref.invoke(this, $method_isReadable_11, null, 8033024257426930260L)).booleanValue();
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
				ref.invoke(call);
				boolean $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$result = in.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isReverseEfficient() throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// Operation index 12 and this hash select isReverseEfficient.
				return ((java.lang.Boolean) ref.invoke(this, $method_isReverseEfficient_12, null, -887286455079347871L)).booleanValue();
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
				ref.invoke(call);
				boolean $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					$result = in.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean log(com.lordevik.tt.genSrv.Components.LogEvent.LogEvent $param_LogEvent_1) throws java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// The LogEvent travels in the argument array and the Boolean result is unboxed. A
				// failed remote call shows up as an exception, never as a false return.
				return ((java.lang.Boolean) ref.invoke(this, $method_log_13, new java.lang.Object[] { $param_LogEvent_1 }, -8931862874905298193L))
						.booleanValue();
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					// The event is serialized with writeObject, so its class must be serializable.
					out.writeObject($param_LogEvent_1);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				boolean $result;
				try {
					java.io.ObjectInput in = call.getInputStream();
					// Once the event is written and invoke returns, the remote answer is a single
					// raw boolean.
					$result = in.readBoolean();
				} catch (java.io.IOException e) {
					throw new java.rmi.UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void purge() throws com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException, java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// purge sends no arguments and returns nothing, so only an exception reports a
				// failure.
				ref.invoke(this, $method_purge_14, null, -4522507714668786187L);
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
				ref.invoke(call);
				// As in end, done is reached only when invoke returns normally.
				ref.done(call);
			}
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException e) {
			// EventLogIOException is rethrown as declared instead of being wrapped by the
			// Exception clause.
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void toTextFile(java.lang.String $param_String_1, java.util.Locale $param_Locale_2, boolean $param_boolean_3,
			com.lordevik.tt.genSrv.Components.LogEvent.LogEventFilter $param_LogEventFilter_4) throws com.lordevik.tt.genSrv.Components.LogEvent.EventLogIOException,
			java.io.IOException, java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// The primitive boolean is boxed as Boolean.TRUE or Boolean.FALSE so it can travel
				// in the Object array. The order of the array must match the String, Locale,
				// boolean, LogEventFilter signature resolved in the static initializer.
				ref.invoke(this, $method_toTextFile_15, new java.lang.Object[] { $param_String_1, $param_Locale_2,
						$param_boolean_3 ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE, $param_LogEventFilter_4 }, 7427930480825387444L);
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					// Arguments are written in declaration order, and the remote side reads them
					// back in that same order, so the sequence of writes must not change.
					out.writeObject($param_String_1);
					out.writeObject($param_Locale_2);
					// The boolean is written as a raw primitive here, unlike the boxed form on the
					// reflective path.
					out.writeBoolean($param_boolean_3);
					out.writeObject($param_LogEventFilter_4);
				} catch (java.io.IOException e) {
					throw new java.rmi.MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				// No result is read, so done follows invoke directly.
				ref.done(call);
			}
		} catch (java.lang.RuntimeException e) {
			// Runtime exceptions pass through unchanged.
			throw e;
		} catch (java.io.IOException e) {
			// RemoteException is a subclass of IOException, so this one clause rethrows it along
			// with any other IOException that toTextFile declares.
			throw e;
		} catch (java.lang.Exception e) {
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}
}
