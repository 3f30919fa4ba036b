package cmg.stdapp.parlay.cs;

import cmg.protocols.parlay.cs.ChargingParameter;
import cmg.protocols.parlay.cs.ChargingUnit;
import cmg.services.mapevent.MapEvent;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.csapi.cs.TpChargingParameter;
import org.csapi.cs.TpChargingParameterValue;

/**
 * This class contains different operations to transform Parlay types to map types and vice versa.
 * Also some static methods for fetching parameters from MapEvents.
 */
public class MapOperations
{


	/**
	 * This method converts a TpChargingParameter array to a ChargingParameter array.
	 * @return a ChargingParameter array
	 * @param parameters TpChargingParameter array
	 */
	public static ChargingParameter [] convertChargingParameters(TpChargingParameter [] parameters)
	{
		// A null input array throws NullPointerException here; unlike addToMap, there is no null
		// guard.
		ChargingParameter [] params = new ChargingParameter[parameters.length];

		for (int i=0; i<parameters.length; i++)
		{
			params[i] = new ChargingParameter(parameters[i].ParameterID);
		
			// Discriminator: 0 = int, 1 = float, 2 = string, 3 = boolean
			switch (parameters[i].ParameterValue.discriminator().value())
			{
				case 3:
					params[i].booleanValue(parameters[i].ParameterValue.BooleanValue());
					break;
				case 0:
					params[i].intValue(parameters[i].ParameterValue.IntValue());
					break;
				case 1:
					params[i].floatValue(parameters[i].ParameterValue.FloatValue());
					break;
				case 2:
					params[i].stringValue(parameters[i].ParameterValue.StringValue());
					break;					
			}		
		}

		return params;
		
	}
	
	/**
	 * This method converts a TpChargingParameter to a MapEvent
	 * @return a MapEvent (the same as the one given as input)
	 * @param parameters TpChargingParameter to be added
	 * @param event MapEvent to add the parameters to.
	 */

	public static MapEvent addToMap(TpChargingParameter [] parameters, MapEvent event)
	{

		
		// A null array leaves the event unchanged, so callers can pass optional parameters
		// straight through.
		if (parameters == null){
			return event;
		}

		String name = "";
		String name_param_id = ParlayParameters.PARAM_CHARGING_PARAMETERS_ARRAY+"_";
		String name_param_value = "_"+ParlayParameters.PARAM_PARAMETER_TYPE;
		String name_param_discriminator = "_"+ParlayParameters.PARAM_PARLAY_DISCRIMINATOR_DATATYPE;
		
		for (int i = 0; i < parameters.length; i++)
		{

			// Keys are indexed from 0, e.g. element 2's ID goes under
			// "ParlayChParamArray_2_ParlayParameterID"; getTpChargingParameterFromMap reads them
			// back in the same form.
			name = name_param_id + i + "_" + ParlayParameters.PARAM_PARAMETER_ID;
			event.addParameter(name, new Integer(parameters[i].ParameterID));

			TpChargingParameterValue v = parameters[i].ParameterValue;
			int discriminator = v.discriminator().value();

			name = name_param_id + i + name_param_value;
			// The value key has no type in its name, so the discriminator is stored separately to
			// tell the reader how to cast it back.
			switch (discriminator)
			{
				case 3:
					event.addParameter(name, new Boolean(v.BooleanValue()));
					break;
				case 0:
					event.addParameter(name, new Integer(v.IntValue()));
					break;
				case 1:
					event.addParameter(name, new Float(v.FloatValue()));
					break;
				case 2:
					event.addParameter(name, v.StringValue());
					break;					
			}

			// The discriminator is written even when no value case matched, so the reader still
			// finds both keys for that index.
			name = name_param_id + i + name_param_discriminator;
			event.addParameter(name, new Integer(discriminator));
		}

		return event;
	}

	/**
	 * Adds a ChargingUnit array to a MapEvent
	 *@return the MapEvent given as input
	 */
	public static MapEvent addToMap(ChargingUnit [] ChargingUnitsArray, MapEvent event)
	{
		// An empty extension gives the plain keys for actual amounts and units.
		return addToMap(ChargingUnitsArray, event, "");
	}
    
	
    /**
     * This will add a ChargingUnit array, but with an extension to the key (will be used for the optimum amount/unit counters.)
     */
	public static MapEvent addToMap(ChargingUnit [] units, MapEvent event, String extension)
	{
		// The extension is appended after the whole key, e.g.
		// "ParlayChargingUnitsArray_0_ParamValue_OPT" for the optimum amount of unit 0.
		String name_param_id = ParlayParameters.PARAM_UNIT_ARRAY+"_";
		String name_param_value = "_"+ParlayParameters.PARAM_PARAMETER_TYPE;
		String name_param_amount = "_"+ParlayParameters.PARAM_VALUE_STR;
			
		for (int i = 0; i < units.length; i++)
		{
			event.addParameter(name_param_id + i + name_param_value + extension, new Integer(units[i].type));
			event.addParameter(name_param_id + i + name_param_amount + extension, new Double(units[i].amount));
		}

		return event;
	}

	/**
	 * Reads a ChargingUnit array from a MapEvent.
	 * @param event
	 * @return ChargingUnit array, or null if <code>event</code> was null
	 * @throws Exception 
	 */
	public static ChargingUnit [] getChargingUnitArrayFromMap(MapEvent event) throws Exception
	{
		return getChargingUnitArrayFromMap(event, "");
	}
	
    /**
     * Reads the optimum unit counters written with the "_OPT" extension.
     */
    public static ChargingUnit [] getOptChargingUnitArrayFromMap(MapEvent event) throws Exception
    {
        return getChargingUnitArrayFromMap(event, ParlayParameters.PARAM_VALUE_STR_EXTENSION);
    }
    
	/**
	 * This will get a ChargingUnit array from a mapevent, but based on a certain extension to the key (used when having optimum values etc...)
	 * @param event
	 * @param extension
	 * @return
	 * @throws Exception
	 */
	public static ChargingUnit [] getChargingUnitArrayFromMap(MapEvent event, String extension) throws Exception
    {
		if (event == null)
    		return null;

		String name_param_id = ParlayParameters.PARAM_UNIT_ARRAY+"_";
		String name_param_value = "_"+ParlayParameters.PARAM_PARAMETER_TYPE;
		String name_param_amount = "_"+ParlayParameters.PARAM_VALUE_STR;
		// The extension is already part of this name, so it is not appended again when the amount
		// is read.
		name_param_amount += extension;

		Vector v = new Vector(); 
				
		Integer n = null;				
		double d = 0.0;	
		
		// The loop ends at the first index with no type key, so a gap in the indices cuts the
		// array short there.
		for (int i = 0; ; i++)
		{
			n = (Integer) event.getParameter(name_param_id + i + name_param_value + extension);

			if (n == null)
				break;
		
			try
			{
               // A missing amount key makes toString() throw, which the catch below turns into an
               // Exception naming the type key.
               String tmp = event.getParameter(name_param_id + i + name_param_amount).toString();
               if (tmp == null || tmp.length() < 1)
                   throw new Exception("Key '"+name_param_id + i + name_param_amount+"' was null or empty.");
				// Amounts are parsed from their string form, so both Double values and numeric
				// strings are accepted.
				d =  Double.parseDouble(tmp);
			}
			catch (Exception t)
			{
				throw new Exception("getChargingUnitArrayFromMap exception getting value for '"+name_param_id + i + name_param_value + extension+"' : " + t);				
			}

			ChargingUnit cu = new ChargingUnit();
			cu.amount = d;
			cu.type = n.intValue();
			v.addElement(cu);

			if ((i==0) && false)
			{
				return null;
			}
		}//for

		// A present event with no unit keys yields an empty array, not null.
		ChargingUnit [] chargingUnitArray = new ChargingUnit[v.size()];		
		for (int i = 0; i < v.size(); i++)
		{
			chargingUnitArray[i] = (ChargingUnit) v.get(i);
		}

		return chargingUnitArray;
	}

	/**
	 * Reads a TpChargingParameter array from a MapEvent.
	 * @param event
	 * @return TpChargingParameter array, or null if <code>event</code> was null
	 * @throws Exception 
	 */
	public static TpChargingParameter [] getTpChargingParameterFromMap(MapEvent event) throws Exception
	{

		if (event == null)
			return null;
		

		String name = "";
		String name_param_id = ParlayParameters.PARAM_CHARGING_PARAMETERS_ARRAY+"_";
		String name_param_value = "_"+ParlayParameters.PARAM_PARAMETER_TYPE;
		String name_param_discriminator = "_"+ParlayParameters.PARAM_PARLAY_DISCRIMINATOR_DATATYPE;

		Vector v = new Vector(); 
				
		TpChargingParameter param;
		TpChargingParameterValue value;
		
		Integer tmpInt = null;		

		
		// As with units, reading stops at the first index with no parameter-ID key.
		for (int i = 0; ; i++)
		{

			name = name_param_id + i + "_" + ParlayParameters.PARAM_PARAMETER_ID;
			tmpInt = (Integer) event.getParameter(name);

			if (tmpInt == null)
				break;

			value = new TpChargingParameterValue();
			int discriminator;
			Object p = null;

			name = name_param_id + i + name_param_value;
			p = event.getParameter(name);
			
			name = name_param_id + i + name_param_discriminator;			
			// A parameter ID with no discriminator key throws NullPointerException here, outside
			// the try below.
			discriminator = ((Integer)event.getParameter(name)).intValue();

			try
			{

				// An unknown discriminator leaves the value unset; a stored value of the wrong
				// class raises ClassCastException, rethrown below with the ID key.
				switch (discriminator)
				{
					case 3:
						value.BooleanValue(((Boolean)p).booleanValue());				
						break;
					case 0:
						value.IntValue(((Integer)p).intValue());				
						break;
					case 1:
						value.FloatValue(((Float)p).floatValue());				
						break;
					case 2:
						value.StringValue((String)p);				
						break;
				}

			}
			catch (Exception t)
			{
				throw new Exception("getTpChargingParameterFromMap exception getting value for '"+name_param_id + i + "_" + ParlayParameters.PARAM_PARAMETER_ID+"' : " + t);				
			}

			param = new TpChargingParameter(tmpInt.intValue(), value);			
			v.addElement(param);

			if ((i==0) && false)
			{
				return null;
			}
		}//for

		TpChargingParameter [] chargingUnitArray = new TpChargingParameter[v.size()];		
		for (int i = 0; i < v.size(); i++)
		{
			chargingUnitArray[i] = (TpChargingParameter) v.get(i);
		}

		return chargingUnitArray;
	}
 
    /**
     * Gets a long from the map or fires a exception if mandatory is true.
     * @param event
     * @param key
     * @param mandatory
     * @param logger
     * @return
     * @throws Exception
     */
    public static long getlongFromMap(MapEvent event, String key, boolean mandatory, Logger logger) throws Exception
    {
        Object o = null;
        
        try
        {
            o = event.getParameter(key);
        }
        catch (Exception e)
        {
            if (mandatory)
                throw new Exception("Mandatory parameter '"+key+"' is missing in MapEvent");
            else
                if (logger.isLoggable(Level.FINER))
                    logger.finer("Parameter '"+key+"' is missing in MapEvent");

            // Sentinels tell the optional cases apart: -9997 when the lookup threw, -9998 when the
            // value is not parsable, -9999 when it is null.
            return -9997;
        }
        
        if (o != null)
        {
            
            // Any Number is accepted and narrowed by longValue(), so a Double loses its fraction.
            if (o instanceof Number)
            {
                return ((Number) o).longValue(); 
            }
            else
            {
               try
               {
                   // A non-String, non-Number value causes ClassCastException, handled like a
                   // parse failure.
                   long d = Long.parseLong((String) o);
                   return d;
               }
               catch (Exception e)
               {
                   if (mandatory)
                       throw new Exception("Mandatory parameter '"+key+"' is not a String or Double in MapEvent");
                   else
                       logger.info("Parameter '"+key+"' is not a String or Double in MapEvent");
               }
               
               return -9998;
            }
            
        }
        else
        {
            if (mandatory)
                throw new Exception("Mandatory parameter '"+key+"' is null in MapEvent");
            else
                if (logger.isLoggable(Level.FINER))
                    logger.finer("Parameter '"+key+"' is null in MapEvent");
            return -9999;
        }
    }
    
    /**
     * Gets a int from the map or fires a exception if <code>mandatory</code> is true.
     * @param event
     * @param key
     * @param mandatory
     * @param logger
     * @return
     * @throws Exception
     */
    public static int getintFromMap(MapEvent event, String key, boolean mandatory, Logger logger) throws Exception
    {
        Object o = null;
        
        try
        {
            o = event.getParameter(key);
        }
        catch (Exception e)
        {
            if (mandatory)
                throw new Exception("Mandatory parameter '"+key+"' is missing in MapEvent");
            else if (logger.isLoggable(Level.FINER))
                logger.finer("Parameter '"+key+"' is missing in MapEvent");

            return -9997;
        }
        
        if (o != null)
        {
            
            // A Long or Double is narrowed by intValue(), which can truncate or wrap large values.
            if (o instanceof Number)
            {
                return ((Number) o).intValue(); 
            }
            else
            {
               try
               {
                   int d = Integer.parseInt((String) o);
                   return d;
               }
               catch (Exception e)
               {
                   // Unlike getlongFromMap, the info message is logged even on the mandatory path,
                   // just before throwing.
                   if (mandatory)
                       throw new Exception("Mandatory parameter '"+key+"' is not a String in MapEvent");
                   
                   logger.info("Parameter '"+key+"' is not a String in MapEvent");
                  
               }
               
               return -9998;
            }
            
        }
        else
        {
            if (mandatory)
                throw new Exception("Mandatory parameter '"+key+"' is null in MapEvent");
            {
                // This lookup runs even when FINER logging is off; a missing action key is logged
                // as null and -9999 is still returned.
                Integer i = (Integer) event.getParameter(ParlayParameters.PARAM_ACTION);
                if (logger.isLoggable(Level.FINER))
                    logger.finer("Parameter '"+key+"' is null in MapEvent for action  = "+i);
            }
            return -9999;
        }
    }
    
    /**
     * Gets a double from a map parameter or fires a exception if <code>mandatory</code> is true.
     * @param event
     * @param key
     * @param mandatory
     * @param logger
     * @return
     * @throws Exception
     */
    public static double getdoubleFromMap(MapEvent event, String key, boolean mandatory, Logger logger) throws Exception
    {
        Object o = null;
        
        try
        {
            o = event.getParameter(key);
        }
        catch (Exception e)
        {
            if (mandatory)
                throw new Exception("Mandatory parameter '"+key+"' is missing in MapEvent");
            else if (logger.isLoggable(Level.FINER))
                logger.finer("Parameter '"+key+"' is missing in MapEvent");

            return -9997;
        }
        
        if (o != null)
        {
            
            // Negative sentinels can clash with real negative amounts, so callers must check
            // mandatory or test for these values.
            if (o instanceof Number)
            {
                return ((Number) o).doubleValue(); 
            }
            else
            {
               try
               {
                   double d = Double.parseDouble((String) o);
                   return d;
               }
               catch (Exception e)
               {
                   if (mandatory)
                       throw new Exception("Mandatory parameter '"+key+"' is not a String or Double in MapEvent");
                   
                   logger.info("Parameter '"+key+"' is not a String or Double in MapEvent");
                  
               }
               
               return -9998;
            }
            
        }
        else
        {
            if (mandatory)
                throw new Exception("Mandatory parameter '"+key+"' is null in MapEvent");
            {
                // As in getintFromMap, a missing action key is tolerated here.
                Integer i = (Integer) event.getParameter(ParlayParameters.PARAM_ACTION);
                // A null amount or optimal amount on a release is expected, so that case is left
                // out of the FINER log.
                if (logger.isLoggable(Level.FINER) && (i == null || i.intValue() != ParlayParameters.ACTION_RELEASE || 
                        (!ParlayParameters.PARAM_OPTIONAL_AMOUNT.equals(key) && !ParlayParameters.PARAM_AMOUNT.equals(key))))
                    logger.finer("Parameter '"+key+"' is null in MapEvent for action = "+i);
            }
            return -9999;
        }
                
    }
}
