package cmg.stdapp.ccn;

/**
* This class contains return status values
*/
public class ReturnResult {

 /** Return Status Key */
 public static final String RETURN_STATUS_KEY = "ReturnStatus";

 /** Return Status OK */
 public static final Integer OK = 0;
 
 /** Return Status TIMEOUT */
 public static final Integer TIMEOUT = 1;
 
 /** Return Status CONNECTION_FAILURE */
 public static final Integer CONNECTION_FAILURE = 2;
 
 /** Return Status INTERNAL_FAILURE */
 public static final Integer INTERNAL_FAILURE = 3;
 
}
