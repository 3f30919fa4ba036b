/*
 * Treats the address range of an SMPP bind as a regular expression, compiled once in either
 * constructor, so an invalid expression throws PatternSyntaxException there.
 */
package cmg.protocols.smpp;

import com.logica.smpp.pdu.AddressRange;
import com.logica.smpp.pdu.WrongLengthOfStringException;

import java.util.regex.Pattern;

public class BindAddressRange extends AddressRange {

    private Pattern addressRangePattern;

    public BindAddressRange(String address) throws WrongLengthOfStringException {
        super(address);
        addressRangePattern = Pattern.compile(getAddressRange());
    }

    public BindAddressRange(byte ton, byte npi, String address) throws WrongLengthOfStringException {
        super(ton, npi, address);
        addressRangePattern = Pattern.compile(getAddressRange());
    }

    public boolean isAddressInAddressRange(String destinationAddress) {
        // find() accepts a match anywhere in the address, so range 44 matches 0044123.
        return addressRangePattern.matcher(destinationAddress).find();
    }
}
