package cmg.protocols.parlay.cs;

import java.io.Serializable;

/**
 * ChargingUnit is used as a Unit type in ChargingEvent.
 */

public final class ChargingUnit implements Serializable{

	private static final long serialVersionUID = -3179533342715239300L;
	
	public static final int UNIT_TYPE_UNDEFINED = 0;
	public static final int UNIT_TYPE_NUMBER = 1;
	public static final int UNIT_TYPE_OCTETS = 2;
	public static final int UNIT_TYPE_SECONDS = 3;
	public static final int UNIT_TYPE_MINUTES = 4;
	public static final int UNIT_TYPE_HOURS = 5;
	public static final int UNIT_TYPE_DAYS = 6;

    public double amount;
    public int type;
    
    /**
     * Changes units1 in place and returns it. Types are matched by position first, then by search.
     * A unit in units2 whose type is missing from units1 is dropped, and units2 must not be longer
     * than units1.
     */
    public static ChargingUnit[] calculateUnits(ChargingUnit[] units1, ChargingUnit[] units2, boolean isAdding){
    	//All array has to be of same size (should be) and in same order

    	for(int i=0;i<units2.length;i++){
    		//the following should be true, but if not
    		if(units2[i].type!=units1[i].type){
    			//find UNIT in u1 corresponding to u2
    			for(int l=0;l<units1.length;l++){
    				if(units2[i].type==units1[l].type){
    					if(isAdding)
    						units1[l].amount+=units2[i].amount;
    					else {
							// Subtraction is not floored, so an amount can go below zero; for
							// example, 5 minus 8 gives -3.
							units1[l].amount-=units2[i].amount;
							//TODO this will give minus numbers, set to zero if needed?
						}
    					break;
    				}
    			}
    		} else {
    			if(isAdding)
    				units1[i].amount+=units2[i].amount;
    			else {
					units1[i].amount-=units2[i].amount;
					//TODO this will give minus numbers, set to zero if needed?
				}
    		}
    	}
    	
    	return units1;
    }

    
    public static String allAsString(ChargingUnit[] u)
    {
    	StringBuilder sb = new StringBuilder();
    	for (int i=0; i<u.length; i++)
    	{
    		sb.append("["+u[i].toString()+"]");
    		if (i<u.length-1)
    			sb.append(' ');
    	}
    	return sb.toString();
    }
    
    public String toString()
    {
    	// The amount is cast to float for printing, so a value of 2.0 prints as "3:2.0" for type
    	// SECONDS.
    	return type+":"+(float)amount;
    }

}
