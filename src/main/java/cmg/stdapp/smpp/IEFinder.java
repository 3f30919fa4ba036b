package cmg.stdapp.smpp;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.smpp.exception.SecuredHeaderNotFoundException;

import java.util.Collections;
import java.util.Vector;

/**
 * Iterates through the MapEvent and produces ordered list of informationelements and
 * finds the correct secured header. If secured header is not found exception 
 * SecuredHeaderNotFoundException will be thrown.
 */
public class IEFinder {

	/**
	 * Indicates that the ie belongs to smpp fe.
	 */
	private static final String IE_IDENTIFIER = "IEI";

	/**
	 * Seperator between different components of the smpp formatted ie e.g. IEI_90_10_ONCE
	 */
	private static final String SEPARATOR = "_";

	/**
	 * Stays -1 until a 0x70 key is met; the value from an earlier call is kept, so one instance
	 * should serve one event.
	 */
	private int securedHeader = -1;

	/**
	 * Iterate over the keys of the mapEvent and produce an vector of informationElements.
	 * The found secured header (TAR) will be given to a private variable, that is read with public method
	 * getSecuredHeader. 
	 * @param mapEvent map event holding the ie parameters
	 * @return ordered vector of information elements
	 * @throws SecuredHeaderNotFoundException secured header must be put in correct fields, exception thrown otherwise
	 */
	public Vector<InformationElement> findIEs(MapEvent mapEvent) throws SecuredHeaderNotFoundException {
		Vector<InformationElement> tmpIes = new Vector<InformationElement>();
		if (mapEvent != null) {
			for (Object obj : mapEvent.keySet()) {
				if (obj instanceof String) {
					String value = (String) obj;
					if (value.startsWith(IE_IDENTIFIER)) {
						// Keys look like IEI_tag, IEI_tag_position or IEI_tag_position_once; for
						// example "IEI_90_10_ONCE" gives tag 0x90, position 10, sent once.
						String parts[] = value.split(SEPARATOR);
						// The tag part is hex, so "90" becomes 144; a key without a tag part or
						// with a non-hex tag throws a runtime exception.
						int tag = Integer.parseInt(parts[1], 16);
						// Find secure header values (IE 0x70).
						if (tag == 0x70) {
							// An IE 0x70 key carries no value of its own; the TAR is read from
							// CP_01_TAR and must hold an Integer.
							if (mapEvent.get(KeyDeclarations.SMPP_CP_TAR) != null) {
								securedHeader = (Integer) mapEvent.get(KeyDeclarations.SMPP_CP_TAR);
							} else {
								throw new SecuredHeaderNotFoundException("Map-Event parameter CP_01_TAR and CP_01_Payload should be set if IE_70 is present.");
							}
						} else {
							byte[] ieValue = (byte[]) mapEvent.get(value);
							// Keys with more than four parts are silently ignored.
							if (parts.length == 2) {
								tmpIes.add(new InformationElement(tag, ieValue));
							} else if (parts.length == 3) {
								int position = Integer.parseInt(parts[2]);
								tmpIes.add(new InformationElement(tag, ieValue, position));
							} else if (parts.length == 4) {
								int position = Integer.parseInt(parts[2]);
								// Any fourth part other than "once", in any case, means the IE may
								// repeat in every fragment.
								boolean onceOnly = "once".equalsIgnoreCase(parts[3]) ?
										true : false;
								tmpIes.add(new InformationElement(tag, ieValue, position, onceOnly));
							}
						}
					}
				}
			}
		}
		// Order ieList
		Collections.sort(tmpIes);
		return tmpIes;
	}

	/**
	 * Return the found secured header.
	 * @return secured header or -1 if not found
	 */
	public int getSecuredHeader() {
		return securedHeader;
	}
}
