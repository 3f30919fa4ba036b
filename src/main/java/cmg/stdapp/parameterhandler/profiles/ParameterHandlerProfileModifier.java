/*
 * Snapshots the "Commands" matrix property of a profile as a five-column String matrix, keeping
 * its old and new values in one DataTransferProperty held in resultMap under the key "Commands".
 * saveOldProperties must run before saveNewProperties, since only it creates that entry and the
 * later call reads it back to set the new value. commitProperties writes the new matrix into the
 * target property, rollbackProperties writes the old one back, and the ActivityProfile hooks do
 * nothing.
 */
package cmg.stdapp.parameterhandler.profiles;

import cmg.services.config.ActivityProfile;
import cmg.services.config.Property;
import cmg.services.config.SetPropertyValueException;
import cmg.services.config.runtimeprofile.DataTransferProperty;
import cmg.services.config.runtimeprofile.RuntimeProfileModifier;
import cmg.services.config.runtimeprofile.RuntimeProfileModifierException;
import cmg.services.config.runtimeprofile.String2DComparator;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile modifier for the ParameterHandler application used for handling the
 * profile of the application instance.
 * 
 */
public class ParameterHandlerProfileModifier extends RuntimeProfileModifier
{
  private static final long serialVersionUID = 1005842296147925200L;
  private String COMMANDS = "Commands";
  /**
   * Holds at most the single "Commands" entry; it is replaced on each saveOldProperties call and
   * handed out as is by getProfileRestoreObject.
   */
  private Map<String, DataTransferProperty<?>> resultMap = new HashMap<String, DataTransferProperty<?>>();
  private static int COMMANDS_COLUMN_LENGTH = 5;

  
  /** 
   * {@inheritDoc} 
   */
  public Map<String, DataTransferProperty<?>> getProfileRestoreObject() 
  {
    return this.resultMap;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void saveNewValues(final ActivityProfile activityProfile)
  {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void saveNewProperties(final Map<String, Property> profileProperties) throws RuntimeProfileModifierException 
  {
    Property property = profileProperties.get(COMMANDS);
    DataTransferProperty dataProperty = this.resultMap.get(COMMANDS);
    String[][] matrix = new String[getActualMatrixLength(property.getMatrixValue(),COMMANDS_COLUMN_LENGTH)][COMMANDS_COLUMN_LENGTH];
    // Rows come from getActualMatrixLength over the property's matrix value with five columns;
    // when that yields zero, a single row of five nulls is used instead, so the stored value is
    // never an empty array.
    if (matrix.length == 0)
    {
      matrix = new String[1][COMMANDS_COLUMN_LENGTH];
    }
    fillMatrixRows(property.getMatrixValue(), matrix, COMMANDS_COLUMN_LENGTH);
    dataProperty.setNewValue(matrix); 
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void saveOldProperties(final Map<String, Property> profileProperties) 
  {
    Property property = profileProperties.get(COMMANDS);
    // A fresh transfer object with a String2DComparator replaces any earlier one, so each save
    // cycle starts from this old value.
    DataTransferProperty  dataProperty = new DataTransferProperty(new String2DComparator());
    String matrix[][] = new String[getActualMatrixLength(property.getMatrixValue(),COMMANDS_COLUMN_LENGTH)][COMMANDS_COLUMN_LENGTH];
    if (matrix.length == 0)
    {
      matrix = new String[1][COMMANDS_COLUMN_LENGTH];
    }    
    // If filling fails, the matrix sized above is still stored as the old value.
    try
    {
      fillMatrixRows(property.getMatrixValue(), matrix, COMMANDS_COLUMN_LENGTH);
    }
    catch (Exception e)
    {
    }
    dataProperty.setOldValue(matrix);
    this.resultMap.put(COMMANDS,dataProperty);    
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void saveOldValues(final ActivityProfile activityProfile)
  {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void commitProperties(final Map<String, Property> origProps, final Map<String, DataTransferProperty<?>> newProps) 
  {
    Property targetProperty = origProps.get(COMMANDS);
    DataTransferProperty sourceProperty = newProps.get(COMMANDS);
    // With either side absent nothing is written; a failed set is rethrown as an unchecked exception.
    if (sourceProperty != null && targetProperty != null)
    {
      try
      {
        // The new value is the String[][] built in saveNewProperties, so the cast to Object[][]
        // holds.
        targetProperty.setMatrixValue((Object [][])sourceProperty.getNewValue());		
      } 
      catch (SetPropertyValueException e) 
      {
        throw new IllegalStateException(e);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void rollbackProperties(final Map<String, Property> origProps, final Map<String, DataTransferProperty<?>> newProps) 
  {
    Property targetProperty = origProps.get(COMMANDS);
    DataTransferProperty sourceProperty = newProps.get(COMMANDS);
    if (sourceProperty != null && targetProperty != null)
    {
      try
      {
        // Restores the String[][] captured by saveOldProperties.
        targetProperty.setMatrixValue( (Object [][])sourceProperty.getOldValue());		
      } 
      catch (SetPropertyValueException e) 
      {
      }
    }
  }

}
