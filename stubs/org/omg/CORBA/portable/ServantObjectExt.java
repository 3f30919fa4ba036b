// Stand-in for org.omg.CORBA.portable.ServantObjectExt, which the served CORBA API
// (glassfish-corba-omgapi) lacks: a ServantObject that wants to hear how a local call ended. The
// served ORB hands out plain ServantObjects, so the stubs' guarded calls are not made there.
package org.omg.CORBA.portable;

public abstract class ServantObjectExt extends ServantObject {

	public abstract void normalCompletion();

	public abstract void exceptionalCompletion(Throwable thr);
}
