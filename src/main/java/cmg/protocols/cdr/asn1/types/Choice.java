/*
 * Represents an ASN.1 CHOICE whose alternatives are DataUnits registered by name through
 * setChoiceDataUnit. populateValues reads the chosen alternative's name from the parameter ending
 * in ".type", checks that it is registered and has that alternative populate itself from the
 * event. encode then returns only that alternative's bytes, and getUniversalIdentifier parses the
 * selected name as a number.
 */
package cmg.protocols.cdr.asn1.types;

import cmg.protocols.cdr.asn1.exception.CloningException;
import cmg.protocols.cdr.asn1.exception.EncodingException;
import cmg.protocols.cdr.asn1.exception.InvalidParameterValueException;
import cmg.protocols.cdr.asn1.exception.ParameterNotSetException;
import cmg.protocols.cdr.asn1.helper.ASN1ParserHelper;
import cmg.protocols.cdr.asnparser.DataUnit;
import cmg.services.mapevent.MapEvent;

import java.util.HashMap;
import java.util.Map;

public class Choice extends AbstractASN1DataType {

    private final String REQUIRED_SUFFIX = ".type";

    private String type;
    private Map<String, DataUnit> choiceDataUnitsMap;

    public Choice() {
        choiceDataUnitsMap = new HashMap<String, DataUnit>();
    }

    @Override
    public String getASN1Name() {
        return "CHOICE";
    }

    @Override
    public int getUniversalTagNumber() {
        return -9;
    }

    @Override
    public void setChoiceDataUnit(String name, DataUnit du) {
        choiceDataUnitsMap.put(name, du);
    }

    @Override
    public boolean canForecastIdentifier() {
        return true;
    }

    @Override
    public boolean isPrimitive() {
        return false;
    }

    @Override
    public void populateValues(MapEvent event, DataUnit du)
            throws ParameterNotSetException, InvalidParameterValueException {

        type = (String) event.getParameter(du.getSequenceNoSupportedName()
                + REQUIRED_SUFFIX);

        if (type != null) {

            // Validate the type that we have got. 
            this.validate(type); 

            // validate has already confirmed the key exists, so choiceDU is never null here.
            DataUnit choiceDU = choiceDataUnitsMap.get(type);
            isValuePopulated = true;
            choiceDU.populateValues(event);
        }
        else if (!du.isOptional()) {
            throw new ParameterNotSetException(": Manadatory parameter not set");
        }
    }

    @Override
    public void validate(Object value) throws InvalidParameterValueException {
        if (!choiceDataUnitsMap.containsKey(value)) {
            throw new InvalidParameterValueException(": Invalid type value ["
                    + value + "] set.");
        }
    }

    @Override
    public Object getClonedObject() throws CloningException {

        Choice clonedObj = new Choice();
        Map<String, DataUnit> clonedMap = ASN1ParserHelper
                .cloneHashMap(choiceDataUnitsMap);
        // The clone gets its own copy of the alternatives map from ASN1ParserHelper.cloneHashMap
        // but no selected type, so it must be populated again before encode.
        clonedObj.choiceDataUnitsMap = clonedMap;
        return clonedObj;
    }

    @Override
    protected byte[] doEncode() throws EncodingException {
        // type was set in populateValues, and the base encode only reaches this method after that
        // has happened.
        return choiceDataUnitsMap.get(type).encode();
    }

    @Override
    public byte getUniversalIdentifier() {
        if (type == null) {
            // If the type is not set, then return -1.
            return (byte) -1;
        }
        // The selected name must be a decimal number or parseInt throws; for type "3" the result
        // is 3 | 0xa0 = 0xa3.
        int typeId = Integer.parseInt(type);
        // The type number is ORed with the context-specific class and
        // constructed form bits, which gives a0.
        return (byte) (typeId | 0xa0);
    }
}
