/*
 * Describes the "CHARGE" message: a fixed, ordered list of seventeen parameters, eight of them
 * mandatory. The base class constructor reads these parameters from the event and writes them out
 * in this order. Only the type string and this list differ from the shared build logic.
 */
package cmg.protocols.abm.messages;

import cmg.services.mapevent.MapEvent;

import java.util.ArrayList;
import java.util.List;

public class AbmReserve extends AbstractAbmMessage
{
	public static final String MESSAGE_TYPE = "CHARGE";
	public static final Integer COUNTER_ID = 2;
	public static final String COUNTER_NAME = "Reserve";
	
	/**
	 * The list is static so that it already exists when the base constructor calls
	 * getOperationParameters, and that call runs before this subclass's constructor body. TDT is
	 * mandatory but is never missing, because the base constructor fills ABM_TDT with the current
	 * time when it is absent.
	 */
	protected static final List<Parameter> operationParameters;
	static
	{
		operationParameters = new ArrayList<Parameter>();
		operationParameters.add(new Parameter(TT,true));
		operationParameters.add(new Parameter(PA,true));
		operationParameters.add(new Parameter(TDT,true));
		operationParameters.add(new Parameter(TTID1,false));
		operationParameters.add(new Parameter(TTID2,false));
		operationParameters.add(new Parameter(CUR,true));
		operationParameters.add(new Parameter(BT1,false));
		operationParameters.add(new Parameter(BT2,false));
		operationParameters.add(new Parameter(UN,false));
		operationParameters.add(new Parameter(UT,false));
		operationParameters.add(new Parameter(DA,false));
		operationParameters.add(new Parameter(TA,false));
		operationParameters.add(new Parameter(RATING,true));
		operationParameters.add(new Parameter(BNO,false));
		operationParameters.add(new Parameter(RN,true));
		operationParameters.add(new Parameter(RT,true)); 
		operationParameters.add(new Parameter(SI,true));
	}
	
	public AbmReserve(MapEvent mapEvent,long transactionNumber,List<String> additionalParameters) throws IllegalArgumentException 
	{
		super(mapEvent, transactionNumber, additionalParameters);
	}

	@Override
	public String getType() 
	{
		return MESSAGE_TYPE;
	}
	
	
	protected List<Parameter> getOperationParameters()
	{
		return operationParameters;
	}

}
