// Stand-in for the stub base class of the ORB API the generated CORBA code was written for: the
// served ORB's ObjectImpl, typed as that API's object reference.
package com.inprise.vbroker.CORBA.portable;

public abstract class ObjectImpl extends org.omg.CORBA_2_3.portable.ObjectImpl
		implements com.inprise.vbroker.CORBA.Object {
}
