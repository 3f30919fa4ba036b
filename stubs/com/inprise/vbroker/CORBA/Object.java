// Stand-in for the object reference interface of the ORB API the generated CORBA code was written
// for: a plain org.omg.CORBA.Object with the two extra queries the product calls.
package com.inprise.vbroker.CORBA;

public interface Object extends org.omg.CORBA.Object {

	/**
	 * The most derived repository id of the reference: the first id a stub answers to, otherwise
	 * the id the object's type code names.
	 */
	default String _repository_id() {
		if (this instanceof org.omg.CORBA.portable.ObjectImpl) {
			String[] ids = ((org.omg.CORBA.portable.ObjectImpl) this)._ids();
			if (ids != null && ids.length > 0)
				return ids[0];
		}
		return null;
	}

	/**
	 * The reference in its stringified form, wrapped so that it can be printed.
	 */
	default IORValue _ior_value() {
		String ior = null;
		if (this instanceof org.omg.CORBA.portable.ObjectImpl)
			ior = ((org.omg.CORBA.portable.ObjectImpl) this)._orb().object_to_string(this);
		return new IORValue(_repository_id(), ior);
	}
}
