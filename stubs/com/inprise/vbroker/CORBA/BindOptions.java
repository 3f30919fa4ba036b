// Stand-in for the bind options of the ORB API the generated CORBA code was written for. Only
// named in the signatures of the Helpers' bind methods, which work on that ORB alone.
package com.inprise.vbroker.CORBA;

public class BindOptions {

	public BindOptions() {
	}
}
