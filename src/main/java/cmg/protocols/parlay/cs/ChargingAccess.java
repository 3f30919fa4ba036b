package cmg.protocols.parlay.cs;

import cmg.logging.LoggerFactory;
import cmg.protocols.parlay.FrameworkConstants;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.csapi.TpCommonExceptions;
import org.csapi.fw.TpServiceProperty;

/**
 * Keeps, per charging operation, whether the framework's service properties grant it. The int
 * constants below index operationsArray and FrameworkConstants.ACCESSIBLE_OPERATIONS.
 */
public class ChargingAccess
{
  //Constants used to find the correct check rule
  public static final int CREATE_CHARGING_SESSION               = 0;
  /**
   * CREATE_SPLIT_CHARGING_SESSION is 17, the last slot in operationsArray, not the position after
   * CREATE_CHARGING_SESSION.
   */
  public static final int CREATE_SPLIT_CHARGING_SESSION         = 17;
  public static final int CREDIT_AMOUNT_REQ                     = 1;
  public static final int CREDIT_UNIT_REQ                       = 2;
  public static final int DEBIT_AMOUNT_REQ                      = 3;
  public static final int DEBIT_UNIT_REQ                        = 4;
  public static final int DIRECT_CREDIT_AMOUNT_REQ              = 5;
  public static final int DIRECT_CREDIT_UNIT_REQ                = 6;
  public static final int DIRECT_DEBIT_AMOUNT_REQ               = 7;
  public static final int DIRECT_DEBIT_UNIT_REQ                 = 8;
  public static final int EXTEND_LIFETIME_REQ                   = 9;
  public static final int GET_AMOUNT_LEFT                       = 10;
  public static final int GET_LIFETIME_LEFT                     = 11;
  public static final int GET_UNIT_LEFT                         = 12;
  public static final int RATE_REQ                              = 13;
  public static final int RELEASE                               = 14;
  public static final int RESERVE_AMOUNT_REQ                    = 15;
  public static final int RESERVE_UNIT_REQ                      = 16;

  //The array containing all the rule values
  private boolean[] operationsArray = {false, //CREATE_CHARGING_SESSION
                                       false, //CREDIT_AMOUNT_REQ
                                       false, //CREDIT_UNIT_REQ
                                       false, //DEBIT_AMOUNT_REQ
                                       false, //DEBIT_UNIT_REQ
                                       false, //DIRECT_CREDIT_AMOUNT_REQ
                                       false, //DIRECT_CREDIT_UNIT_REQ
                                       false, //DIRECT_DEBIT_AMOUNT_REQ
                                       false, //DIRECT_DEBIT_UNIT_REQ
                                       false, //EXTEND_LIFETIME_REQ
                                       false, //GET_AMOUNT_LEFT
                                       false, //GET_LIFETIME_LEFT
                                       false, //GET_UNIT_LEFT
                                       false, //RATE_REQ
                                       false, //RELEASE
                                       false, //RESERVE_AMOUNT_REQ
                                       false, //RESERVE_UNIT_REQ
                                       false};//CREATE_SPLIT_CHARGING_SESSION

  //If this variable is true the access rules wont be taken into account. Set when no serviceProperties are provided
  private boolean allowAll = false;

  //logging
  private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";
  private Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);

  
  /**
   * Looks for access rules based on the P_OPERATION_SET property in the provided array.
   */
  public ChargingAccess(TpServiceProperty[] serviceProperties)
  {
    if(myLogger.isLoggable(Level.FINER))
      myLogger.finer("Setting up charging access. ServiceProperties: " + Arrays.toString(serviceProperties));

    //If properties are not set all methods are allowed
    if(serviceProperties == null)
    {
      // Only a null property array grants everything. An empty array, or one without
      // P_OPERATION_SET, goes through setAccess instead.
      allowAll = true;
      return;
    }

    //Find all accessible operations and write to operationSet array
    String[] operationSet = findAccessibleOperations(serviceProperties);

    //Set the access rules
    setAccess(operationSet);
  }


  /**
   * Finds all accessible methods and returns the in a String array.
   *
   * @param serviceProperties An array including all the service properties sent from the framework
   * @return A String array with all accessible methods
   */
  private String[] findAccessibleOperations(TpServiceProperty[] serviceProperties)
  {
    // Only the first P_OPERATION_SET entry counts; the result is empty when none is present.
    String[] operationSet = new String[0];

    for(int i = 0; i < serviceProperties.length; i++)
    {
      // Assumes no property has a null name.
      if(serviceProperties[i].ServicePropertyName.equals("P_OPERATION_SET"))
      {
        // The caller passes this result straight to setAccess, which reads its length.
        operationSet = serviceProperties[i].ServicePropertyValueList;
        break;
      }
    }

    return operationSet;
  }


  /**
   * Goes through the operation list and sets the positions of the operation array to true representing allowed methods.
   *
   * @param grantedOperations An array of String values containing all the operations granted by the operator
   */
  private void setAccess(String[] grantedOperations)
  {
    //Holder for all operations in the array of the constants
    String[] accessibleOperations =  FrameworkConstants.ACCESSIBLE_OPERATIONS;

    //Loop the granted Operations array
    for(int i = 0; i < grantedOperations.length; i++)
    {
      //Search through the allowed operations array
      for(int i1 = 0; i1 < accessibleOperations.length; i1++)
      {
        //If the two strings match
        if(grantedOperations[i].equals(accessibleOperations[i1]))
        {
          //Set the operation array of this index to true
          operationsArray[i1] = true;
        }
      }
    }
  }


  /**
   * Checks if the specific method is allowed.
   *
   * @param operationIndex The index of the method in the operation array
   */
  public void check(int operationIndex) throws TpCommonExceptions
  {
    //If allow all has been setup no checks are performed
    if(allowAll)
    {
      if(myLogger.isLoggable(Level.FINER))
        myLogger.finer("All methods allowed");

      return; //Method is allowed
    }

    //If the operation is not allowed the FW must be notified
    if(!operationsArray[operationIndex])
    {
      // The value 22 is passed as the exception type code, and the same operation name appears in
      // both message texts.
      throw new TpCommonExceptions("Method "+FrameworkConstants.ACCESSIBLE_OPERATIONS[operationIndex]+" is not allowed.",
                                    22,
                                    "Method "+FrameworkConstants.ACCESSIBLE_OPERATIONS[operationIndex]+" is not allowed. " +
                                    "Check your service level agreement!");
    }
    //The check passed and the method exectution should continue, IF no execptions is thrown
  }


  /**
   * Writes the accessRules to the system output.
   */
  public void printAccessRules()
  {
    //Holder for all operations in the array of the constants
    String[] accessibleOperations =  FrameworkConstants.ACCESSIBLE_OPERATIONS;

    //Loop the granted Operations array
    for(int i = 0; i < accessibleOperations.length; i++)
      System.out.println("Operation access rule "+i+": "+accessibleOperations[i]+" "+operationsArray[i]);
  }



}
