/*
 * Holds one typed configuration value that belongs to a Profile: a number, string, password,
 * boolean or fixed-width matrix of strings, with the type code fixed at construction. A stored
 * value may be a literal or a `${configuration.NAME}` reference; the resolving getters look the
 * name up through the profile and fall back to the stored value when it is not found. serialize
 * and deserialize turn the value into text and back, encrypting passwords and flagged matrix
 * columns to Base64 through CipherUtil and writing matrices as "matrix:{...}" through MatrixUtil.
 * check runs the attached validators first and then type-specific bound, mandatory, reference and
 * reserved-name checks.
 */
package cmg.services.config;

import cmg.services.confidentiality.CipherException;
import cmg.services.confidentiality.CipherUtil;
import cmg.services.parameterDirectoryService.Parameter;
import cmg.services.parameterDirectoryService.ParameterType;
import cmg.stdapp.parameterhandler.profiles.ParameterHandlerProfile;
import cmg.util.propertyvalidation.MatrixPropertyOutOfBoundsException;
import cmg.util.propertyvalidation.MinMaxValidator;
import cmg.util.propertyvalidation.Validator;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Property implements Serializable, Cloneable
{

   private static final long serialVersionUID = -8304486413734971659L;

   /**
    * Package-private and not assigned in this class; getName, getFieldName and
    * getAbsoluteFieldName read these only after calling _profile.initResource(), while getLongName
    * reads _name directly.
    */
   String _name;
   String _help;
   String _field;               // for profiles only
   private final String _unit;  // unit for nongeneric profile

   private String[] headings;      // matrix header - names for columns
   private int[] sizes;          // matrix cell sizes

   /**
    * Holds either a literal or an unresolved reference string. For MATRIX it is an Object[][] of
    * String cells; for INTEGER and BOOLEAN it may be an Integer or Boolean, or a reference kept as
    * text by setValueAsString.
    */
   protected Object _value;
   /**
    * Set only through the seven-argument constructor and null otherwise; check compares an INTEGER
    * value against them only when no MinMaxValidator is attached.
    */
   private final Number _min; // for number
   private final Number _max; // for number

   /**
    * Zero for every non-matrix property. setMatrixValue(Object[][]) requires the first row to be
    * exactly numberOfColumns wide.
    */
   private final int numberOfLines;    // for matrix
   private final int numberOfColumns;  // -"-
   private final int _type;

   private final boolean isMandatory;

   protected final Profile _profile;      // The Profile which this belongs to
   private Object[] columnOptions;      // Pick list instead of edit field
   /**
    * Indexed by column; null means no column is encrypted. When present it needs an entry for each
    * column, because setEncryptedMatrixValue reads it up to getNofColumns().
    */
   private boolean[] passwords; // which columns of the matrix are password fields?


   private boolean hidden = false;

   private boolean greyedOut = false;

   private boolean popupEnabled = true;

   /**
    * Overwritten on each check with the concatenated validator messages, so it is empty after a
    * check in which every validator passed.
    */
   private String errorMessage;

   private String[] columnTooltips;

   public static final int INTEGER = 1;
   public static final int STRING = 2;
   public static final int FLOAT = 3;
   public static final int BOOLEAN = 4;
   public static final int CHOICE = 5;
   public static final int TEXT_AREA = 6;
   /**
    * COLOUR and COLOR share the code 7, so a switch on getType() cannot tell them apart.
    */
   @Deprecated
   public static final int COLOUR = 7;
   public static final int COLOR = 7;
   public static final int PASSWORD = 8; // encrypted string
   public static final int MATRIX = 9;

   /**
    * Neither code has a case in setValueAsString, so setting such a property from text leaves its
    * value unchanged; getValueAsString renders it with toString().
    */
   public static final int JCOMPONENT = 10;
   public static final int BUTTON = 11;

   //These are for serializing matrixes.
   public static final String MATRIX_COL_SEP = "# "; // separates matrix columns in serialize form
   public static final String MATRIX_ROW_SEP = "| ";    // - " - rows -
   /**
    * deserializeMatrixValue chooses the current parser only when the text both starts with the
    * prefix and ends with the suffix; any other text goes to the old parser.
    */
   public static final String MATRIX_PREFIX = "matrix:{";
   public static final String MATRIX_SUFFIX = "}";

   private static final String PARAMETER_PRE = "${";
   /**
    * A value counts as a reference only if it starts with the full prefix and contains a closing
    * "}". For example "${configuration.FOO}" yields the name FOO. The bare "${" is used only by
    * isParameterNameStart.
    */
   private static final String PARAMETER_PREFIX = PARAMETER_PRE + "configuration.";    // start a parameter
   private static final String PARAMETER_SUFFIX = "}";    // finish a parameter

   private boolean isruntimeEditable = false;

   /**
    * Validators run in the order they were added. getValidators hands out this list itself, so
    * callers that add to it change what check runs.
    */
   private final List<Validator> myValidators = new LinkedList<>();

   protected void addValidator(final Validator newComer) {
       myValidators.add(newComer);
   }

   /**
    * Object.clone copies field references only, so the clone shares the validator list and any
    * matrix or option arrays with this property.
    */
   @Override
   public Object clone() throws CloneNotSupportedException {
       return (Property) super.clone();
   }

   public List<Validator> getValidators()
   {
       return myValidators;
   }

   /**
    * Needs a non-null profile. For a profile class a.b.P and field "timeout" the result is
    * "a.b.P#timeout".
    */
   public String getAbsoluteFieldName()
   {
      _profile.initResource();

      return _profile.getClass().getName() + "#" + _field;
   }

   public String getFieldName()
   {
      _profile.initResource();

      return _field;
   }

   /**
    * For system "S", profile "P" and name "port" this gives "S/P/port"; without a system it gives
    * "P/port", and without a profile only "port".
    */
   public String getLongName()
   {
      String profName;

      if (_profile != null)
      {
         profName = (_profile.getSystem() != null ? _profile.getSystem().getName() + "/" : "") + _profile.getName() + "/";
      }
      else
      {
         // no correct profile set.  use default (no long name)
         profName = "";
      }

      return profName + _name;
   }

   /**
    * A string property.
    *
    * @param profile ..
    * @param name    ..
    * @param mandatory ..
    */
    public Property(final Profile profile, final String name, final boolean mandatory, final Validator... validators) {
        // Builds a non-mandatory-by-default STRING property with no bounds and then attaches the
        // given validators.
        this(STRING, name, profile, mandatory);
        addValidators(validators);
    }

    /**
    * A string or password property.
    *
    * @param profile ..
    * @param name    ..
    * @param mandatory ..
    * @param isPassword ..
    */
   public Property(final Profile profile, final String name, final boolean mandatory, final boolean isPassword)
   {
      // Same as the string form but typed PASSWORD, which makes serialize encrypt the value.
      this(isPassword ? PASSWORD : STRING, name, profile, mandatory);
   }

   /**
    * A two dimensional string array.
    *
    * @param profile ...
    * @param lines ...
    * @param columns ...
    * @param columnHeaders ...
    * @param columnWidths ...
    */
    public Property(final Profile profile, final int lines, final int columns, final String[] columnHeaders, final int[] columnWidths, final Validator... validators) {
        // Starts with an empty lines-by-columns array as the value. Headings and widths must each
        // have exactly `columns` entries, otherwise ArrayIndexOutOfBoundsException is thrown.
        this(MATRIX, new Object[lines][columns], profile, lines, columns);

        headings = columnHeaders;
        sizes = columnWidths;

        if (columnWidths.length != columns || columnHeaders.length != columns)
            throw new ArrayIndexOutOfBoundsException("Length of headings and sizes must match number of columns");
        addValidators(validators);
    }

   /**
    * A two dimensional string array.
    *
    * @param profile ...
    * @param lines ...
    * @param columns ...
    * @param columnHeaders ...
    * @param columnWidths ...
    * @param columnPasswords ...
    */
   public Property(final Profile profile, final int lines, final int columns, final String[] columnHeaders, final int[] columnWidths, final boolean[] columnPasswords)
   {
      // The password flags are stored after the base matrix checks; setEncryptedMatrixValue and
      // getValueAsEncryptedString consult them per column.
      this(profile, lines, columns, columnHeaders, columnWidths);

      {
         passwords = columnPasswords;
      }
   }

   /**
    * A two dimensional string array.
    *
    * @param profile ...
    * @param lines ...
    * @param columns ...
    * @param columnHeaders ...
    * @param columnWidths ...
    * @param columnOptions ...
    */
   public Property(final Profile profile, final int lines, final int columns, final String[] columnHeaders, final int[] columnWidths, final Object[] columnOptions, final Validator... validators) {
       // Column options are stored as given and are not checked against the column count.
       this(profile, lines, columns, columnHeaders, columnWidths);
       this.columnOptions = columnOptions;
       addValidators(validators);
   }

   /**
    * A two dimensional string array.
    *
    * @param profile ...
    * @param lines ...
    * @param columns ...
    * @param columnHeaders ...
    * @param columnWidths ...
    * @param columnOptions ...
    * @param tooltips ...
    * @param rowData default values of that to show in matrix
    */
    public Property(final Profile profile, final int lines, final int columns, final String[] columnHeaders, final int[] columnWidths, final Object[] columnOptions, final String[] tooltips, final Object[][] rowData, final Validator... validators) {
        // The delegated constructor already checks the tooltip count. rowData must have at least
        // one row, because only rowData[0] is measured against the column count.
        this(profile, lines, columns, columnHeaders, columnWidths, columnOptions, tooltips);

        if (rowData[0].length != columns) // check that row value as width matching number of columns
            throw new ArrayIndexOutOfBoundsException("Length of default valures array must match number of columns");

        // Replaces the empty lines-by-columns array, so the row count may differ from `lines`.
        _value = rowData;    // for compatibility reasons we store row data here.
        addValidators(validators);
    }

    /**
    * A two dimensional string array.
    * @param profile ...
    * @param lines ...
    * @param columns ...
    * @param columnHeaders ...
    * @param columnWidths ...
    * @param columnOptions ...
    * @param tooltips .
    */
    public Property(final Profile profile, final int lines, final int columns, final String[] columnHeaders, final int[] columnWidths, final Object[] columnOptions, final String[] tooltips, final Validator... validators) {
        this(profile, lines, columns, columnHeaders, columnWidths, columnOptions);

        if (tooltips.length != columns)
            throw new ArrayIndexOutOfBoundsException("Length of header tooltips array must match number of columns");
        columnTooltips = tooltips;
        addValidators(validators);
    }
    
    /**
    * A two dimensional string array.
    *
    * @param profile ...
    * @param lines ...
    * @param columns ...
    * @param columnHeaders ...
    * @param columnWidths ...
    * @param tooltips ...
    * @param rowData default values of that to show in matrix
    */
   public Property(final Profile profile, final int lines, final int columns,
                   final String[] columnHeaders, final int[] columnWidths,
                   final String[] tooltips, final Object[][] rowData)
   {
      // Here the tooltip count is checked only after rowData and tooltips have been stored.
      // rowData must contain at least one row.
      this(profile, lines, columns, columnHeaders, columnWidths);

      if (rowData[0].length != columns) // check that row value as width matching number of columns
      {
         throw new ArrayIndexOutOfBoundsException("Length of default values array must match number of columns");
      }

      _value = rowData;    // for compatibility reasons we store row data here.
      columnTooltips = tooltips;

      if (tooltips.length != columns)
      {
         throw new ArrayIndexOutOfBoundsException("Length of header tooltips array must match number of columns");
      }
   }


   /**
    * A two dimensional string array.
    *
    * @param profile ...
    * @param lines ...
    * @param columns ...
    * @param columnHeaders ...
    * @param columnWidths ...
    * @param columnPasswords ...
    * @param tooltips tooltips ...
    * @param rowData default values of that to show in matrix
    */
   public Property(final Profile profile, final int lines, final int columns, final String[] columnHeaders, final int[] columnWidths, final boolean[] columnPasswords, final String[] tooltips, final Object[][] rowData)
   {
      // Unlike the other rowData constructors, this one does not check the tooltip count.
      this(profile, lines, columns, columnHeaders, columnWidths, columnPasswords);

      if (rowData[0].length != columns) // check that row value as width matching number of columns
      {
         throw new ArrayIndexOutOfBoundsException("Length of default valures array must match number of columns");
      }

      columnTooltips = tooltips;
      _value = rowData;    // for compatibility reasons we store row data here.

   }

   /**
    * @return ...
    */
   public String[] getHeadings()
   {
      return headings;
   }

   /**
    * @return the isruntimeEditable
    */
   public boolean isRunTimeEditable() {
      return isruntimeEditable;
   }

   /**
    * @param isruntimeEditable the isruntimeEditable to set
    */
   public void setRunTimeEditable(boolean isruntimeEditable) {
      this.isruntimeEditable = isruntimeEditable;
   }

   /**
    * @return ...
    */
   public int[] getSizes()
   {
      return sizes;
   }


   /**
    * An INTEGER property that is never mandatory; min and max are kept for the bound check in
    * check().
    */
   public Property(final Profile profile, final Number value, final String unit, final Number min, final Number max, final Validator... validators) {
       this(INTEGER, profile, value, unit, false, min, max, validators);
   }

   /**
    * Lets subclasses pick a numeric type code other than INTEGER while reusing the bounds and
    * validators.
    */
   protected Property(int argType, final Profile profile, final Number value, final String unit, final boolean mandatory, final Number min, final Number max,
               final Validator... validators) {
       this(argType, value, profile, mandatory, unit, min, max);
       addValidators(validators);
   }

   /**
    * An option = default type. Showed as a checker box.
    *
    * @param profile ..
    * @param value   ..
    */
   public Property(final Profile profile, final boolean value)
   {
      // The boolean is autoboxed and stored as a Boolean.
      this(BOOLEAN, value, profile);
   }

   protected Property(final int type, final Object value, final Profile profile)
   {
      this(type, value, profile, false);
   }

   protected Property(final int type, final Object value, final Profile profile, final boolean mandatory)
   {
      this(type, value, profile, mandatory, null, null, null);
   }

   /**
    * Scalar constructor that every non-matrix path ends in; the matrix dimensions are set to zero.
    */
   protected Property(final int type, final Object value, final Profile profile, final boolean mandatory, final String unit, final Number min, final Number max)
   {
      _type = type;
      _value = value;
      _profile = profile;
      isMandatory = mandatory;
      _unit = unit;
      _min = min;
      _max = max;
      numberOfColumns = 0;
      numberOfLines = 0; // - " -
   }

   /**
    * Matrix constructor: never mandatory and without unit or bounds.
    */
   protected Property(final int type, final Object value, final Profile profile, final int lines, final int columns)
   {
      _type = type;
      _value = value;
      _profile = profile;
      numberOfLines = lines;
      numberOfColumns = columns;
      isMandatory = false;
      _unit = null;
      _min = null;
      _max = null;
   }

   /**
    * @return ...
    */
   public int getType()
   {
      return _type;
   }

   public boolean isMandatory()
   {
      return isMandatory;
   }

   /**
    * Show as is. (Number)
    *
    * @return ..
    */
    public Number getNumberValue() {
        // Resolves a reference first. If the stored text is a reference the profile cannot
        // resolve, the cast fails with ClassCastException.
        return (Number) resolveParameter();
    }

   /**
    * @return ...
    */
   public Number getMinValue()
   {
      return _min;
   }

   /**
    * @return ...
    */
   public Number getMaxValue()
   {
      return _max;
   }

   /**
    * @return ...
    */
    public Integer getIntValue() {
        // Requires an Integer. A FLOAT value, or an unresolved reference, makes the cast throw
        // ClassCastException.
        return (Integer) getNumberValue();
    }

   /**
    * @return ...
    */
   public Integer getIntMinValue()
   {
      return (Integer) getMinValue();
   }

   /**
    * @return ...
    */
   public Integer getIntMaxValue()
   {
      return (Integer) getMaxValue();
   }
   
   /**
    * @return the original value without resolving parameters (it may be a reference)
    */
   public String getValueAsDisplayString() {
       // Uses the raw value, so a reference is shown as "${configuration.X}" rather than its
       // target.
       if(_value == null) return "";
       return getValueAsString(_value);
   }

   /**
    * @return value with all {@code ${configuration.*}} references resolved its value
    */
    public String getValueAsString() {
        // The resolved value is rendered: a matrix in serialized form and anything else through
        // toString().
        if (_value == null)
            return "";
        return getValueAsString(resolveParameter());
    }

    /**
     * @return the given value as a string
     */
    protected String getValueAsString(final Object valueIn) {
        // The cast requires an Object[][] when the type is MATRIX.
        if (_type == MATRIX)
            return getMatrixAsString((Object[][]) valueIn);
        else if (_type == JCOMPONENT)
            return valueIn.toString();
        else
            return valueIn.toString();
    }

   /**
    * @return ...
    */
   public String getValueAsEncryptedString() throws CipherException
   {
      // A matrix is serialized from the raw display value, with the password column flags passed
      // along. A password is encrypted from the raw value, so a reference is encrypted as its
      // text, and null becomes "". Every other type falls back to the resolved string.
      if (_type == MATRIX)
         return MatrixUtil.matrixSerialize(getMatrixAsDisplayValue(), this.passwords);
      else if (_type == PASSWORD)
      {
         return CipherUtil.encryptToBase64(null != _value ? _value.toString() : "");
      }
      else
      {
          return getValueAsString();
      }
   }
   
   public String getPasswordValueAsStars() {
       // One star per character of the raw stored value; non-password properties give "".
       if (_type != PASSWORD) return "";
       final StringBuilder stars = new StringBuilder("");
       for (int i = 0; i < _value.toString().length(); i++) {
           stars.append('*');
       }
       return stars.toString();
   }

   /**
    * @return ..
    */
    public boolean getBooleanValue() {
        // A stored Boolean is returned directly. Otherwise the resolved text is parsed, so only
        // "true" in any case gives true; for example "yes" gives false.
        if (_value instanceof Boolean) {
            return (Boolean) _value;
        }
        return Boolean.valueOf(getValueAsString());
    }

   /**
    * Get the object stored (one of Float, Integer, String, Boolean) in native type
    *
    * @return ..
    */
   protected Object getValue()
   {
      return _value;
   }

   /**
    * set the object  to be stored (one of Float, Integer, String, Boolean)
    *
    * @param valueIn ..
    */
   public void setValue(final Object valueIn)
   {
      // A null or non-Serializable argument is ignored without error and the previous value stays.
      if ((null != valueIn) && (valueIn instanceof Serializable)) _value = valueIn;
   }

   /**
    * @param valueIn ..
    */
   public void setIntValue(final int valueIn)
   {
      _value = valueIn;
   }

    /**
     * PASSWORD and STRING store the text as is, including null. INTEGER and BOOLEAN keep a
     * `${configuration.*}` reference as text instead of parsing it, while FLOAT always parses.
     * Types without a case, such as CHOICE or TEXT_AREA, are left unchanged.
     */
    public void setValueAsString(final String value) throws SetPropertyValueException {
        switch (_type) {
            case PASSWORD:
            case STRING:
                _value = value;
                break;
            case INTEGER:
                try {
                    setValue(isParameterName(value) ? value : Integer.valueOf(value));
                } catch (final NumberFormatException e) {
                    // Also reached for null, because Integer.valueOf(null) throws
                    // NumberFormatException. For example "abc" ends here.
                    throw new PropertyOutOfBoundsException("This property field requires an integer value");
                }
                break;
            case FLOAT:
                try {
                    setValue(Float.valueOf(value));
                } catch (final NumberFormatException e) {
                    throw new PropertyOutOfBoundsException("This property field requires a float value");
                }
                break;
            case BOOLEAN:
                // Boolean.valueOf never throws; any text other than "true" in some case becomes
                // false.
                setValue(isParameterName(value) ? value : Boolean.valueOf(value));
                break;
            case MATRIX:
                setMatrixValue(value);
                break;
        }
    }

   /**
    * @param valueIn ..
    */
   public void setTextValue(final String valueIn)
   {
      // Newlines are replaced with '|' so that all text lines are stored on one line.
      // An existing '|' is escaped with a backslash, and an existing backslash is doubled.
      final StringBuilder val = new StringBuilder(valueIn);

      // For example "a|b\nc" becomes "a\|b|c": the '|' gets a backslash in front of it and the
      // newline becomes '|'.
      for (int i = 0; i < val.length(); i++)
      {
         if (val.charAt(i) == '\n')
         {
            val.setCharAt(i, '|');
         }
         else
         {
            if (val.charAt(i) == '|')
            {
               val.insert(i, '\\');
               // Steps past the character that has just been escaped, so it is not examined again;
               // without this the same '|' or '\' would be escaped on every pass without end.
               i++;
            }
            else
            {
               if (val.charAt(i) == '\\')
               {
                  val.insert(i, '\\');
                  i++;
               }
            }
         }
      }

      // Works on any text, but getValueAsText later casts the stored value to String.
      _value = val.toString();
   }

   /**
    * @return ...
    */
   public String getValueAsText()
   {
      if (_value == null)
         return "";
      // see comments on function above 'setTextValue'
      final StringBuilder buffer = new StringBuilder((String) _value);
      boolean ignore = false;


      // Reverses setTextValue. For example "a\|b|c" becomes "a|b\nc": the escaped '|' stays and
      // the bare one turns into a newline.
      for (int i = 0; i < buffer.length(); i++)
      {
         ignore = false;

         // 1. Remove the escape character if any and set we should not handle the
         //    next character as a shrap
         if (buffer.charAt(i) == '\\' && (i + 1 < buffer.length()) && (buffer.charAt(i + 1) == '\\' || buffer.charAt(i + 1) == '|'))
         {
            // After the deletion, position i holds the escaped character itself, and the ignore
            // flag keeps it from being turned into a newline.
            buffer.deleteCharAt(i);
            ignore = true;
         }

         // 2. An unescaped '|' becomes a newline
         if (buffer.charAt(i) == '|' && !ignore)
         {
            buffer.setCharAt(i, '\n');
         }
      }

      return buffer.toString();
   }

   /**
    * Set to the stored Object (Boolean)
    *
    * @param valueIn ..
    */
   public void setBooleanValue(final boolean valueIn) {
       _value = valueIn;
   }

    /**
     * Set the stored matrix
     *
     * @param newValue .
     */
   public void setMatrixValue(final Object[][] newValue) throws SetPropertyValueException {
      // check for bound exceptions
      if (newValue[0].length != numberOfColumns)
         throw new ArrayIndexOutOfBoundsException("Matrix width must be " + numberOfColumns);

      // Only the first row's width is checked, and an empty array fails at newValue[0]. The array
      // is stored by reference and not copied.
      _value = newValue;
   }

  /**
    * Get the matrix as stored
    *
    * @return ...
    */
   public Object[][] getMatrixAsDisplayValue()
   {
      // Returns the stored array itself with references unresolved, so any edit a caller makes
      // changes this property.
      return (Object[][]) _value;
   }

  /**
    * Returns a copy of all values in the matrix where parameters are resolved.
    * For instance, the matrix:
    * 
    * \${configuration.FOO}	true	1
    * 
    * will be returned (assuming the parameter FOO has the {@code _value} "bar"):
    * 
    * bar	true	1
    * 
    * @return ...
    */
   public Object[][] getMatrixValue()
   {
      // Works on a copy, so the stored references stay intact. Each cell whose text is a reference
      // the profile can resolve is replaced by String.valueOf of the parameter value. A null cell
      // is read as "null", which is not a reference, so it stays null.
      final Object[][] copiedMatrixValue = getMatrixValueCopy();
      for(int i = 0; i < copiedMatrixValue.length; i++) {
         for(int j = 0; j < copiedMatrixValue[i].length; j++) {
            final String matrixElementString = String.valueOf(copiedMatrixValue[i][j]);
            if(isParameterName(matrixElementString)) {
               // The default is null, so an unknown name leaves the cell holding its reference
               // text.
               final Object resolvedValue = resolveParameter(getUnresolvedParameterName(matrixElementString), null);
               if(null != resolvedValue) {
                  copiedMatrixValue[i][j] = String.valueOf(resolvedValue);
               }
            }
         }
      }
      return copiedMatrixValue;
   }

    private Object[][] getMatrixValueCopy() {
        final Object[][] originValues = getMatrixAsDisplayValue();
        // Copies one level deep: new row arrays holding the same cell objects.
        final Object[][] copiedMatrixValue = new Object[originValues.length][];

        for(int i = 0; i < originValues.length; i++) {
            final Object[] originColumns = originValues[i];
            copiedMatrixValue[i] = new Object[originColumns.length];
            for(int j = 0; j < originColumns.length; j++) {
               copiedMatrixValue[i][j] = originColumns[j];
            }
        }
        
        return copiedMatrixValue;
    }

   /********************************
    * Returns the name (short description) of the property. Gets the string from the
    * resource.
    */
   public String getName()
   {
      // The profile is asked to initialise its resources before _name is read.
      _profile.initResource();  // make sure that the resource string is set

      return _name;
   }

   /********************************
    * Returns the help (long description) of the property. Gets the string from the
    * resource.
    */
   public String getHelp()
   {
      _profile.initResource();  // make sure that the resource string is set

      return _help;
   }

   /**
    * @return ...
    */
   public String getUnit()
   {
      return _unit;
   }


   public int getNofLines() {
       return numberOfLines;
   }

   public int getNofColumns() {
       return numberOfColumns;
   }

   /**
    * Validators run first and any message aborts the check. For INTEGER without a MinMaxValidator
    * the resolved number is compared with _max and then _min; for example max 10 and value 12
    * fails with "Maximum value is 10".
    */
   public void check() throws SetPropertyValueException {
       checkValidators();
       final Object rawValue = resolveParameter();
       switch (_type) {
           case INTEGER:
               if (!hasMinMaxValidator(getValidators())) {
                   if (rawValue instanceof Number) {
                       if (getIntMaxValue() < getIntValue())
                           throw new SetPropertyValueException("Maximum value exceeded for property " + getName() + ". Maximum value is " + getIntMaxValue());
                       else if (getIntMinValue() > getIntValue())
                           throw new SetPropertyValueException("Value falls below minimum value for property " + getName() + ". Minimum value is " + getIntMinValue());
                   } else if (isParameterName(String.valueOf(rawValue))) {
                       // Reached when the value is still reference text after resolution, meaning
                       // the profile has no such parameter.
                       throw new SetPropertyValueException("Property " + getValueAsDisplayString() + " cannot be resolved in the parameter directory service. " +
                               "It is OK to add it later but it must be defined before starting the configuration.");
                   }
               }
               break;
           case PASSWORD:
           case STRING:
               // For a mandatory string, null or empty text after resolution is an error. A value
               // that still begins with "${" is passed whole to the profile's parameter lookup,
               // and an unknown key is an error.
               if (isMandatory && (null == rawValue || ((String) rawValue).isEmpty()))
                   throw new SetPropertyValueException("Mandatory property " + getName() + " is empty");
               else if (isParameterNameStart(String.valueOf(rawValue)) && null == resolveParameter(String.valueOf(rawValue), null)) {
                   throw new SetPropertyValueException("Property " + getValueAsDisplayString() + " cannot be resolved in the parameter directory service. " +
                           "It is OK to add it later but it must be defined before starting the configuration.");
               }
               break;
           case MATRIX:
               // A matrix is checked only for reserved names; there is no mandatory or bound test
               // for it.
               final Object[][] matrixValue = getMatrixAsDisplayValue();
               checkMatrix(matrixValue);
       }
   }

   /**
    * Gathers every row whose parameter column holds "Config.State" or "State" into one exception
    * and throws it after the loop, so all offending rows are reported together.
    */
   private void checkMatrix(Object[][] matrixValue) throws MatrixPropertyOutOfBoundsException {
       MatrixPropertyOutOfBoundsException exception = null;
       for (int row = 0; row < matrixValue.length; row++) {
           final int parameterPos = getParameterPos();
           // That cell is cast to String, so it must be a String or null.
           if (parameterPos != -1 && matrixValue[row][parameterPos] != null && (((String)matrixValue[row][parameterPos]).equals("Config.State") || ((String)matrixValue[row][parameterPos]).equals("State")) ) {
               exception = appendError(exception, row, parameterPos, "\"Config.State\" is a reserved readonly parameter name");
           }
       }
       if (exception != null) throw exception;
   }

    /**
     * Column 0 for JobConstantsProfile, 1 for ParameterHandlerProfile; -1 for any other profile
     * turns the reserved-name check off.
     */
    private int getParameterPos() {
        if (_profile instanceof JobConstantsProfile) {
            return 0;
        } else if (_profile instanceof ParameterHandlerProfile) {
            return 1;
        }
        return -1;
    }

    private MatrixPropertyOutOfBoundsException appendError(MatrixPropertyOutOfBoundsException exception, int row, int parameterPos, String message) {
        // Created on the first error and labelled with the long name; later errors are appended to
        // the same exception.
        if (exception == null)
            exception = new MatrixPropertyOutOfBoundsException("Illegal values in matrix property " + getLongName());
        exception.addError(message, row, parameterPos);
        return exception;
    }

    private void checkValidators() throws PropertyOutOfBoundsException, SetPropertyValueException {
        // Messages are joined with no separator, so "too long" and "bad" give "too longbad".
        errorMessage = errorsList2String(checkValidators(myValidators));
        if (!errorMessage.isEmpty())
            throw new SetPropertyValueException("Validation error in " + getLongName() + ": " + errorMessage);
    }

    private List<CharSequence> checkValidators(final List<Validator> validators) throws PropertyOutOfBoundsException, SetPropertyValueException {
        final List<CharSequence> returnValue = new LinkedList<>();
        for (final Validator validator : validators) {
            // Every validator receives this property and appends its messages to the shared list;
            // it may also throw directly.
            validator.validate(this, returnValue);
        }
        return returnValue;
    }

    private String errorsList2String(List<CharSequence> errors) {
        final StringBuilder out = new StringBuilder();
        for (final CharSequence error : errors) {
            out.append(error);
        }
        return out.toString();
    }

    /**
     * Any MinMaxValidator in the list takes over the built-in INTEGER bound check in check().
     */
    private boolean hasMinMaxValidator(final List<Validator> validators) {
        boolean returnValue = false;
        for (final Validator validator : validators) {
            if (validator instanceof MinMaxValidator) {
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }

    /**
     * @return the matrix in its serialized form, skipping empty rows
     */
    private String getMatrixAsString(Object[][] value) {
        // Rows whose cells are all null or empty are dropped; rows are joined by "| " and cells by
        // "# ". For example rows [a,b], [null,""] and [c,null] give "matrix:{A# B| C# }", where A,
        // B and C are the escaped cell texts.
        StringBuilder matrixValue = new StringBuilder();
        for (Object[] row : value) {
            String newRow = getMatrixRowAsString(row);
            if (!newRow.isEmpty()) {
                if (matrixValue.length() > 0) {
                    matrixValue.append(MATRIX_ROW_SEP);
                }
                matrixValue.append(newRow.toString());
            }
        }
        return MATRIX_PREFIX + matrixValue.toString() + MATRIX_SUFFIX;
    }

   private String getMatrixRowAsString(final Object[] valueArray)
   {
      final StringBuilder result = new StringBuilder();
      boolean hasData = false;

      // loop the row elements
      for (int j = 0; j < valueArray.length; j++)
      {
         // The separator is written even before empty cells, so each cell keeps its column
         // position.
         if (j > 0)
         {
            result.append(MATRIX_COL_SEP);
         }

         // Cells must be String or null; any other type makes this cast throw.
         final String column = (String) valueArray[j];

         if (column != null && !column.isEmpty())
         {
            result.append(MatrixUtil.escapeString(column));
            hasData = true;
         }
      }

      // A row of empty cells returns "" even though separators were built, which is what lets
      // getMatrixAsString drop it.
      if (hasData)
      {
         return result.toString();
      }

      return "";
   }

   /**
    * @param value .
    * @exception SetPropertyValueException ..
    */
   public void setMatrixValue(final String value) throws SetPropertyValueException
   {
      // Null resets the value to an empty lines-by-columns array, "" gives a 0-by-0 matrix, and a
      // null parse result leaves the previous value untouched.
      if (value == null)
      {
         _value = new Object[getNofLines()][getNofColumns()];
         return;
      }

      if (value.length() == 0)
      {
         _value = new Object[0][0];
         return;
      }
      else
      {
         final Object[][] deserializedValue = deserializeMatrixValue(value, getNofColumns());
         if (deserializedValue != null)
         {
            _value = deserializedValue;
         }
      }
   }

   private Object[][] deserializeMatrixValue(final String valueIn, final int nofCols) {
       if (valueIn.startsWith(Property.MATRIX_PREFIX) && valueIn.endsWith(Property.MATRIX_SUFFIX)) {
           return MatrixUtil.matrixDeserialize(valueIn, nofCols);
       } else {
           return MatrixUtil.oldMatrixDeserialize(valueIn, nofCols);
       }
   }


   /**
    * @param hidden ...
    */
   public void setHidden(boolean hidden)
   {
      this.hidden = hidden;
   }

   /**
    * @return ...
    */
   public boolean isHidden()
   {
      return hidden;
   }
   
   /**
    * @param greyedOut ...
    */
   public void setgreyedOut(boolean greyedOut)
   {
      this.greyedOut = greyedOut;
   }

   /**
    * @return ...
    */
   public boolean isgreyed()
   {
      return greyedOut;
   }

   /**
    * @return the value of popupEnabled
    */
   public boolean isPopupEnabled() {
       return popupEnabled;
   }

   /**
    * @param popupEnabled whether pop up value editor will be enabled for this property
    */
   public void setPopupEnabled(boolean popupEnabled) {
       this.popupEnabled = popupEnabled;
   }

   /**
    * @exception SetPropertyValueException ...
    */
    public void setValueAsEncryptedString(final String value) throws SetPropertyValueException {
        // Reverses getValueAsEncryptedString. A null password becomes "". Every exception, runtime
        // ones included, becomes a SetPropertyValueException that carries only the original
        // message.
        try {
            if (_type == PASSWORD) {
                if (value == null) {
                    _value = "";
                } else {
                    _value = CipherUtil.decryptFromBase64(value);
                }
            } else if (_type == MATRIX) {
                setEncryptedMatrixValue(value);
            } else {
                setValueAsString(value);
            }
        } catch (Exception e) {
            throw new SetPropertyValueException(e.getMessage());
        }
    }

   /**
    * Parses first, then decrypts in place each non-null cell in a flagged column. Each row must be
    * at least getNofColumns() wide.
    */
   private void setEncryptedMatrixValue(String value) throws SetPropertyValueException, CipherException {
      setMatrixValue(value);
      if(passwords != null) {
         final Object[][] _valueMatrix = (Object[][]) this._value;
         final int numCols = this.getNofColumns();
         for (Object[] _valueMatrixRow : _valueMatrix) {
            for (int colInd = 0; colInd < numCols; colInd++) {
               if (passwords[colInd] && _valueMatrixRow[colInd] != null) {
                  _valueMatrixRow[colInd] = CipherUtil.decryptFromBase64(_valueMatrixRow[colInd].toString());
               }
            }
         }
         this._value = _valueMatrix;
      }
   }

   public String serialize() throws SetPropertyValueException
   {
      // Matrices and passwords go through the encrypted form; other types are written unresolved,
      // so references survive a save and load.
      if (_type == Property.MATRIX || _type == Property.PASSWORD)
      {
         try
         {
            return getValueAsEncryptedString();
         }
         catch (CipherException e)
         {
            throw new SetPropertyValueException("Failed to decrypt value for " + getLongName() +":\n" + e.getMessage());
         }
      }

      return getValueAsDisplayString();
   }

   public void deserialize(final String serializedValue) throws SetPropertyValueException
   {
      // Delegates to setValueAsEncryptedString, the reverse of what serialize produces.
      setValueAsEncryptedString(serializedValue);
   }


   /**
    * @return whether or not the property is a matrix
    */
   public boolean isMatrix()
   {
      return (_type == Property.MATRIX);
   }

   /**
    * When _value is not a reference, the name is null and _value itself is returned.
    */
   private Object resolveParameter() {
       return resolveParameter(getUnresolvedParameterName(), _value);
   }

    /**
     * Needs both a profile and a name. The value of a found parameter is returned, and it is
     * decrypted only when both the parameter and this property are password typed. Otherwise the
     * given default is returned.
     */
    private Object resolveParameter(final String name, final Object defaultValue) {
        if (null != _profile && null != name) {
            final Parameter<?> parameter = resolveParameter(name);
            if (null != parameter) {
                final Object value = parameter.getValue();
                if ((parameter.getType() == ParameterType.PASSWORD) && (_type == PASSWORD))
                    return getDecipheredValue((String) value);
                else
                    return value;
            }
        }

        return defaultValue;
    }

    private String getDecipheredValue(String encryptedValue) {
        try {
            return CipherUtil.decryptFromBase64(encryptedValue);
        } catch (CipherException e) {
            // When decryption fails the text is returned unchanged.
            return encryptedValue;
        }
    }

    /**
     * Display form of a lookup that never shows a password parameter's value: "<<UNKNOWN>>" for a
     * missing parameter and "<<ENCRYPTED>>" for a password parameter.
     */
    public String getResolvedParameterDisplayValue(final String name) {
        final Parameter<?> resolved = _profile.resolveParameter(name);
        if (null == resolved) {
            return "<<UNKNOWN>>";
        } else if (resolved.getType() == ParameterType.PASSWORD) {
            return "<<ENCRYPTED>>";
        } else {
            return String.valueOf(resolved.getValue());
        }
    }

    private Parameter<?> resolveParameter(final String key) {
        return _profile.resolveParameter(key);
    }

    private String getUnresolvedParameterName() {
        return getUnresolvedParameterName(String.valueOf(_value));
    }

   public static boolean isParameterName(final String value)
   {
      return (null != getUnresolvedParameterName(value));
   }

   /**
    * Broader than isParameterName: any "${" start matches, not only "${configuration.".
    */
   private static boolean isParameterNameStart(final String value) { return (value.startsWith(PARAMETER_PRE)); }

   /**
    * "${configuration.db.host}" gives "db.host". Text after the first "}" is ignored, so
    * "${configuration.X}tail" gives "X". A different prefix or a missing "}" gives null.
    */
   public static String getUnresolvedParameterName(final String value)
   {
      if (null == value) return null;
      if (!value.startsWith(PARAMETER_PREFIX))
         return null;

      final int suffixIx = value.indexOf(PARAMETER_SUFFIX);
      if (-1 == suffixIx)
         return null;
      
      return value.substring(PARAMETER_PREFIX.length(), suffixIx);
   }


    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(final String errorMsg) {
        this.errorMessage = errorMsg;
    }

    public Object[] getColumnOptions() {
        return columnOptions;
    }

    public String[] getColumnTooltips() {
        return columnTooltips;
    }

    public boolean[] getColumnPasswords()
    {
        return passwords;
    }
    
    protected void addValidators(final Validator... newValidators) {
        // A null array is allowed and an empty one adds nothing.
        if (null == newValidators) return; // we allow no validators...
        
        myValidators.addAll(Arrays.asList(newValidators));
    }
    
    public boolean isMultiChoice() {
        // Always false for this class.
        return false;
    }    
}
