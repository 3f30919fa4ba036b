/*
 * Defines a grouped attribute registered under the name GrantedQuadrans. Its four children are
 * fetched from QMPElementRepository in this order: QualifiedQuadransChild, Units, Flags and
 * Threshold.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPElementRepository;
import ericsson.services.mms.gtp.quota.QMPValidationException;

import java.util.ArrayList;

/**
 * @uml.dependency   supplier="ericsson.services.mms.gtp.quota.qmpattributes.QMPGroupedBaseAttribute"
 */
public class QMPGrantedQuadrons extends QMPGroupedBaseAttribute {
	public QMPGrantedQuadrons(){
		super("GrantedQuadrans",45,45);
		childAttributes = new ArrayList<QMPAttribute>();
		childAttributes.add(QMPElementRepository.getAttribute("QualifiedQuadransChild"));
		childAttributes.add(QMPElementRepository.getAttribute("Units"));
		childAttributes.add(QMPElementRepository.getAttribute("Flags"));
		childAttributes.add(QMPElementRepository.getAttribute("Threshold"));
	}
	
	/**
	 * The empty override replaces any inherited check, so validating this element never throws.
	 */
	@Override
	public void validate(QMPElement element)throws QMPValidationException {

	}

}
