/*
 * Records and replays edits to two properties of a lookup profile: a two-column outgoing-parameter
 * matrix and an incoming-parameter text. saveOldProperties snapshots the current values into
 * aResultMap as fresh DataTransferProperty entries, and saveNewProperties adds the edited values
 * to those same entries. commitProperties writes the new values back onto live Property objects
 * and rollbackProperties writes the old ones. aResultMap is the state all of these share, and
 * saveOldProperties must run before saveNewProperties because the latter only looks entries up and
 * never creates them.
 */
package cmg.stdapp.lookups.lookup;

import cmg.services.config.ActivityProfile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.runtimeprofile.DataTransferProperty;
import cmg.services.config.runtimeprofile.RuntimeProfileModifier;
import cmg.services.config.runtimeprofile.RuntimeProfileModifierException;
import cmg.services.config.runtimeprofile.String2DComparator;

import java.util.HashMap;
import java.util.Map;

public class LookUpProfileModifier extends
		RuntimeProfileModifier {

	private static final long serialVersionUID = -8335801816710249187L;
	/**
	 * These keys are used for the temporary, saved-result and live property maps alike, so they
	 * must match the property names exactly as spelled here.
	 */
	private static final String INCOMING_PARAMETERS="Incoming Parameter";	
	private static final String OUTGOING_PARAMETERS="Outgoing Parameters";
	/*
	 * HashMap for saving results.
	 */
	private final Map<String,DataTransferProperty<?>> aResultMap;

	public LookUpProfileModifier(){
		super();
		this.aResultMap=new HashMap<String,DataTransferProperty<?>>();
	}
	/**
	 * Every matrix built here has exactly two columns; this width is passed to both
	 * getActualMatrixLength and fillMatrixRows.
	 */
	private static final int OUTGOING_COLUMN_LENGTH=2;
	@Override
	public Map<String,DataTransferProperty<?>> getProfileRestoreObject(){
		// Returns the field itself, so callers share this map with later save, commit and rollback
		// calls rather than getting a copy.
		return this.aResultMap;
	}
	
	

	@SuppressWarnings("unchecked")
	@Override
	public void saveNewProperties(Map<String, Property> aTemporarryProperties)
			throws RuntimeProfileModifierException{
		Property temporaryOutgoingParameters=aTemporarryProperties.get(OUTGOING_PARAMETERS);
		// This entry exists only if saveOldProperties ran first; otherwise it is null and
		// setNewValue below throws NullPointerException.
		DataTransferProperty transferOutgoingParameters=aResultMap.get(OUTGOING_PARAMETERS);
		String[][]matrix=new String[getActualMatrixLength(temporaryOutgoingParameters.getMatrixValue(),OUTGOING_COLUMN_LENGTH)][OUTGOING_COLUMN_LENGTH];
		
		// A zero row count is replaced by one row of two null cells, so the stored value is never
		// an empty array; for example a length of 0 gives String[1][2] holding {null, null}.
		if(matrix.length == 0)
		{
			matrix = new String[1][OUTGOING_COLUMN_LENGTH];
		}
		// Unlike saveOldProperties, an exception from fillMatrixRows here propagates to the caller
		// and no new value is stored.
		fillMatrixRows(temporaryOutgoingParameters.getMatrixValue(),matrix,OUTGOING_COLUMN_LENGTH);
		transferOutgoingParameters.setNewValue(matrix);
	
		Property temporaryIncomingParameters=
			aTemporarryProperties.get(INCOMING_PARAMETERS);
		((DataTransferProperty<String>)this.aResultMap.get(INCOMING_PARAMETERS))
			.setNewValue(temporaryIncomingParameters.getValueAsText());	
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void saveOldProperties(Map<String,Property> aTemporarryProperties){

		Property temporaryOutgoingParameters=aTemporarryProperties.get(OUTGOING_PARAMETERS);
		DataTransferProperty<String[][]> transferOutgoingParameters=new DataTransferProperty<String[][]>(new String2DComparator());
		// A missing outgoing property in the map makes getMatrixValue throw NullPointerException
		// before any entry is stored.
		String[][]matrix=new String[getActualMatrixLength(temporaryOutgoingParameters.getMatrixValue() ,OUTGOING_COLUMN_LENGTH)][OUTGOING_COLUMN_LENGTH];
		if(matrix.length == 0)
		{
			matrix = new String[1][OUTGOING_COLUMN_LENGTH];
		}
		// A failure while filling is swallowed, so the old value is stored with any cells that
		// were not filled left null.
		try{
			fillMatrixRows(temporaryOutgoingParameters.getMatrixValue(),matrix,OUTGOING_COLUMN_LENGTH);	
		}catch(Exception ex){
			//Not a big deal.
		}
		
		transferOutgoingParameters.setOldValue(matrix);
		// put replaces any entry from an earlier call, so each snapshot starts a fresh old/new
		// pair.
		this.aResultMap.put(OUTGOING_PARAMETERS,transferOutgoingParameters);
	
		Property temporaryIncomingParameters=
			aTemporarryProperties.get(INCOMING_PARAMETERS);
		
		DataTransferProperty<String> transferIncomingParameters=new DataTransferProperty<String>();
		transferIncomingParameters.setOldValue(temporaryIncomingParameters.getValueAsText());
		this.aResultMap.put(INCOMING_PARAMETERS, transferIncomingParameters);
	}
	/**
	 * Copies each saved new value onto its live property; a key is skipped when either the
	 * property or its saved result is missing, so one key can be committed without the other.
	 */
	@Override
	protected void commitProperties(Map<String, Property> aProperties,
			Map<String, DataTransferProperty<?>> aSavedResults) {
		Property originalOutgoingParameters=
			(aProperties.get(OUTGOING_PARAMETERS));
		DataTransferProperty transferOutgoingParameters=(DataTransferProperty)
			aSavedResults.get(OUTGOING_PARAMETERS);
		if(null !=transferOutgoingParameters && null != originalOutgoingParameters)
		{
			try{
				// A SetPropertyValueException is swallowed, so the incoming-parameter step below
				// still runs.
				originalOutgoingParameters.setMatrixValue((Object[][])
						transferOutgoingParameters.getNewValue());
			}catch(SetPropertyValueException ex){
				//Ignored.
			}
		}
	
		Property originalIncomingParameters=aProperties.get(INCOMING_PARAMETERS);
		DataTransferProperty transferIncomingParameters=
			(DataTransferProperty)aSavedResults.get(INCOMING_PARAMETERS);
		if(null !=transferIncomingParameters && null != originalIncomingParameters)
			originalIncomingParameters.setTextValue((String)transferIncomingParameters.getNewValue());
	}

	/**
	 * The profile-level hooks do nothing; all saving goes through the Map-based methods.
	 */
	@Override
	public void saveNewValues(ActivityProfile aActivityProfile) {
		//DO NOTHING.
	}

	@Override
	public void saveOldValues(ActivityProfile aActivityProfile) {
		//DO NOTHING.
	}
	
	/**
	 * Mirrors commitProperties but restores the old values, with the same null checks and the same
	 * swallowed SetPropertyValueException.
	 */
	@Override
	protected void rollbackProperties(Map<String, Property> aProperties,
			Map<String, DataTransferProperty<?>> aSavedResults) {
		Property originalOutgoingParameters=
			(aProperties.get(OUTGOING_PARAMETERS));
		DataTransferProperty transferOutgoingParameters=(DataTransferProperty)
			aSavedResults.get(OUTGOING_PARAMETERS);
		if(null !=transferOutgoingParameters && null != originalOutgoingParameters)
		{
			try{
				originalOutgoingParameters.setMatrixValue((Object[][])
						transferOutgoingParameters.getOldValue());
			}catch(SetPropertyValueException ex){
				//Ignored.
			}
		}
	
		Property originalIncomingParameters=aProperties.get(INCOMING_PARAMETERS);
		DataTransferProperty transferIncomingParameters=
			(DataTransferProperty)aSavedResults.get(INCOMING_PARAMETERS);
		if(null !=transferIncomingParameters && null != originalIncomingParameters)
			originalIncomingParameters.setTextValue((String)transferIncomingParameters.getOldValue());
	
	}

}
