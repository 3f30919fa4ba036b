/*
 * Defines the grouped AuthorizationAction attribute. Its children are the ActionCode and
 * ActionSpecificData attributes, fetched by name from QMPElementRepository each time an instance
 * is built.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPElementRepository;
import ericsson.services.mms.gtp.quota.QMPValidationException;

import java.util.ArrayList;

/**
 * @uml.dependency   supplier="ericsson.services.mms.gtp.quota.qmpattributes.QMPGroupedBaseAttribute"
 */
public class QMPAuthorizationAction extends QMPGroupedBaseAttribute {
	public QMPAuthorizationAction() {
		super("AuthorizationAction",QMPConstants.QMPAuthorizationAction_Code,16);
		// A new list is assigned here, so the children are exactly these two, in this order.
		childAttributes = new ArrayList<QMPAttribute>();
		childAttributes.add(QMPElementRepository.getAttribute("ActionCode"));
		childAttributes.add(QMPElementRepository.getAttribute("ActionSpecificData"));
	}
	
	@Override
	public void validate(QMPElement element)throws QMPValidationException
	{
		// This adds nothing beyond the grouped superclass's validation.
		super.validate(element);
	}

}
