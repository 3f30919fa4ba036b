// Stand-in for the ORB class of the ORB API the generated CORBA code was written for. The Helpers
// call its bind methods only when the ORB they are given is one of these; the served ORB is not,
// so they answer BAD_PARAM there as the code says.
package com.inprise.vbroker.CORBA;

public abstract class ORB extends org.omg.CORBA_2_3.ORB {

	/**
	 * Looks up an object by repository id (or name) and object or adapter name on a host.
	 */
	public abstract com.inprise.vbroker.CORBA.Object bind(String repositoryId, String objectName, String host,
			BindOptions options);

	/**
	 * Looks up an object by adapter name and object id on a host.
	 */
	public abstract com.inprise.vbroker.CORBA.Object bind(String name, byte[] objectId, String host, BindOptions options);
}
