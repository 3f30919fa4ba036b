package cmg.stdapp.diameter.frontend.routingTable;

import cmg.services.config.MatrixUtil;
import cmg.stdapp.diameter.frontend.profiles.DiameterProfile;
import cmg.stdapp.diameter.frontend.profiles.DiameterProfileRB;

/**
 * Creates one of:
 * - RoutingEntry
 * - LocalEntry
 * 
 * Based on the objects[][] representing the content of the Routing Table saved in the Diameter Profile.
 * 
 */
public final class EntryFactory {

    private EntryFactory() {
    }

    /**
     * Creates an instance of <code>RoutingEntry</code> class, based on the values from the available row.<br>
     * <br>
     * The values should conform to the columns of <code>DiameterProfileRB.RealmBasedColumnNames</code>. <br> 
     * If the row is invalid for this use-case, such as:<br>
     * 1. values[] does not conform to expected format <br>
     * 2. mandatory field is missing<br>
     * an InvalidRow exception is thrown.<br>
     *  
     * @param discreteValues - conforming to DiameterProfileRB.RealmBasedColumnNames
     * 
     * @return RoutingEntry
     * @throws InvalidRow - Indicating invalid representation of row
     */
    public static RoutingEntry getRoutingEntry(Object[] discreteValues) throws InvalidRow {
        
        String realm = null;
        try{
            realm = discreteValues[DiameterProfileRB.RealmBasedColumnNames.REALM.ordinal()].toString();
            int vendorId = Integer.parseInt(discreteValues[DiameterProfileRB.RealmBasedColumnNames.VENDOR_ID.ordinal()].toString());
            int authAppId = 0;
            int acctAppId = 0;
            // Any type other than Accounting is treated as Auth; the unused id stays 0.
            if (discreteValues[DiameterProfileRB.RealmBasedColumnNames.APP_ID_TYPE.ordinal()].toString().equals(DiameterProfile.AppIdTypeOption.Accounting.toString())) {
                acctAppId = Integer.parseInt(discreteValues[DiameterProfileRB.RealmBasedColumnNames.APP_ID_VALUE.ordinal()].toString());
            }
            else {
                authAppId = Integer.parseInt(discreteValues[DiameterProfileRB.RealmBasedColumnNames.APP_ID_VALUE.ordinal()].toString());
            }
            int realmActionCode = getRealmAction(discreteValues[DiameterProfileRB.RealmBasedColumnNames.ACTION.ordinal()].toString());
    
            String serverIdentifier = discreteValues[DiameterProfileRB.RealmBasedColumnNames.ROUTE_DEST.ordinal()].toString();
            return new RoutingEntry(realm, authAppId, acctAppId, vendorId, realmActionCode, serverIdentifier);
        }
        catch (NumberFormatException e) {
            // Any other failure, such as a null cell or a short row, is also wrapped as
            // InvalidRow.
            throw new InvalidRow(String.format("Not able to read value of one or more parameters [Auth App Id, Acc App Id, Vendor Id] as Integer, for realm [%s] of Routing Table." +
                "Therefore skipping row. Reason:%s",realm,e.getMessage()));
        }
        catch(Exception e){
            throw new InvalidRow(String.format("Not able to read value of one or more parameters present for realm [%s] of Routing Table." +
                " Therefore skipping row. Reason:%s",realm,e.getMessage()));
        }
    }

    /**
     * Creates an instance of <code>LocalEntry</code> class, based on the values from the available row.<br>
     *<br>
     * The values should conform to the columns of <code>DiameterProfileRB.LocallySupportedColumnNames</code>. <br> 
     *This method returns null if the row is empty. If the row is otherwise invalid for this use-case, such as:<br>
     *1. values[] does not conform to expected format <br>
     *2. mandatory field is missing<br>
     *an InvalidRow exception is thrown.<br>
     *  
     * @param discreteValues - conforming to DiameterProfileRB.LocallySupportedColumnNames
     * @param potentialProtocolDefinitions - those retrieved from Profile object
     * 
     * @return LocalEntry
     * @throws InvalidRow - Indicating invalid representation of row
     **/
    public static LocalEntry getLocalEntry(Object[] discreteValues, Object[][] potentialProtocolDefinitions) throws InvalidRow {

        // Unlike getRoutingEntry, an empty row yields null rather than an exception; callers must
        // handle null.
        if (MatrixUtil.isEmpty(discreteValues)) {
            return null; //Row empty, avoid noise
        }
        
        String realm = null;
        try{
            realm = discreteValues[DiameterProfileRB.LocallySupportedColumnNames.REALM.ordinal()].toString();
            int vendorId = Integer.parseInt(discreteValues[DiameterProfileRB.LocallySupportedColumnNames.VENDOR_ID.ordinal()].toString());
            int authAppId = 0;
            int acctAppId = 0;
            if (discreteValues[DiameterProfileRB.LocallySupportedColumnNames.APP_ID_TYPE.ordinal()].toString().equals(DiameterProfile.AppIdTypeOption.Accounting.toString())) {
                acctAppId = Integer.parseInt(discreteValues[DiameterProfileRB.LocallySupportedColumnNames.APP_ID_VALUE.ordinal()].toString());
            }
            else {
                authAppId = Integer.parseInt(discreteValues[DiameterProfileRB.LocallySupportedColumnNames.APP_ID_VALUE.ordinal()].toString());
            }
    
            String protocolDefName = discreteValues[DiameterProfileRB.LocallySupportedColumnNames.PROTOCOL_DEF.ordinal()].toString();
            String protocolDef = "";
            // An empty name or an unmatched name leaves protocolDef as "". If several rows share
            // the name, the last match wins.
            if (!(protocolDefName == null || "".equals(protocolDefName))){
                for (int index = 0; index < potentialProtocolDefinitions.length; index++) {
                    if (protocolDefName.equals(potentialProtocolDefinitions[index][0])) {
                        protocolDef = (String) potentialProtocolDefinitions[index][1];
                    }
                }                
            } 
            return new LocalEntry(realm, authAppId, acctAppId, vendorId, protocolDef);
        }
        catch (NumberFormatException e) {
            throw new InvalidRow(String.format("Not able to read value of one or more parameters [Auth App Id, Acc App Id, Vendor Id] as Integer, for realm [%s] of Routing Table." +
                "Therefore skipping row. Reason:%s",realm,e.getMessage()));
        }        
        catch(Exception e){
            throw new InvalidRow(String.format("Not able to read value of one or more parameters present for realm [%s] of Routing Table." +
                " Therefore skipping row. Reason:%s",realm,e.getMessage()));
        }        
    }

    // 3 = redirect the request, 1 = deliver locally
    private static int getRealmAction(String rowValue) {
        if (rowValue.equals(DiameterProfile.ActionOption.Redirect.toString())) {
            return 3;
        }
        else {
            return 1;
        }
    }
}
