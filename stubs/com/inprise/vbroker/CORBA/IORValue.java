// Stand-in for the IOR value the ORB API of the generated CORBA code hands out for a reference:
// the repository id and the stringified reference, printable.
package com.inprise.vbroker.CORBA;

public class IORValue {

	private final String repositoryId;
	private final String ior;

	public IORValue(String repositoryId, String ior) {
		this.repositoryId = repositoryId;
		this.ior = ior;
	}

	public String prettyPrint() {
		return "IOR {type_id=" + repositoryId + "} " + ior;
	}

	public String toString() {
		return ior;
	}
}
