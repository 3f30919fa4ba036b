/*
 * Adapts a model Signature to SignatureId, converting its identifier to an Integer on each call so
 * it can key inspector maps.
 */
package cmg.runtime.congestion.controller;

import cmg.runtime.congestion.model.Signature;
import cmg.runtime.engine.processing.SignatureId;

public class SignatureIdKey implements SignatureId {

	private Signature signatureRef;

	public SignatureIdKey(Signature signature) {
		signatureRef = signature;
	}

	public Integer getIdentifier() {
		return Integer.valueOf(signatureRef.getIdentifier());
	}

}
