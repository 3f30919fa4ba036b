package org.csapi.cs;

/**
 * Union over TpChargingParameterValueType with five branches: int, float, String, boolean and byte
 * array. Only the branch named by the discriminator can be read.
 */
public final class TpChargingParameterValue implements org.omg.CORBA.portable.IDLEntity
{
  private org.csapi.cs.TpChargingParameterValueType __discriminator;
  private boolean __uninitialized = true;

  public TpChargingParameterValue ()
  {
  }

  /**
   * Throws BAD_OPERATION until one of the branch setters has run.
   */
  public org.csapi.cs.TpChargingParameterValueType discriminator ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return __discriminator;
  }

  private int ___IntValue;

  public int IntValue ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyIntValue (__discriminator);
    return ___IntValue;
  }

  /**
   * Each setter switches the discriminator. Values stored for other branches stay in their fields,
   * but their getters then throw BAD_OPERATION.
   */
  public void IntValue (int value)
  {
    __discriminator = org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_INTEGER;
    ___IntValue = value;
  }

  private void verifyIntValue (org.csapi.cs.TpChargingParameterValueType discriminator)
  {
    if (discriminator != org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_INTEGER)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private float ___FloatValue;

  /**
   * After IntValue(5), this throws BAD_OPERATION rather than returning 5.0, because there is no
   * conversion between branches.
   */
  public float FloatValue ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyFloatValue (__discriminator);
    return ___FloatValue;
  }

  public void FloatValue (float value)
  {
    __discriminator = org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_REAL;
    ___FloatValue = value;
  }

  private void verifyFloatValue (org.csapi.cs.TpChargingParameterValueType discriminator)
  {
    if (discriminator != org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_REAL)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private String ___StringValue;

  public String StringValue ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyStringValue (__discriminator);
    return ___StringValue;
  }

  /**
   * Stores the reference as given, null included.
   */
  public void StringValue (String value)
  {
    __discriminator = org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_STRING;
    ___StringValue = value;
  }

  private void verifyStringValue (org.csapi.cs.TpChargingParameterValueType discriminator)
  {
    if (discriminator != org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_STRING)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private boolean ___BooleanValue;

  public boolean BooleanValue ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyBooleanValue (__discriminator);
    return ___BooleanValue;
  }

  public void BooleanValue (boolean value)
  {
    __discriminator = org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_BOOLEAN;
    ___BooleanValue = value;
  }

  private void verifyBooleanValue (org.csapi.cs.TpChargingParameterValueType discriminator)
  {
    if (discriminator != org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_BOOLEAN)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  private byte[] ___OctetValue;

  public byte[] OctetValue ()
  {
    if (__discriminator == null)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyOctetValue (__discriminator);
    return ___OctetValue;
  }

  /**
   * The array reference is stored and later returned as is, without copying, so changes made to it
   * by the caller show through.
   */
  public void OctetValue (byte[] value)
  {
    __discriminator = org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_OCTETSET;
    ___OctetValue = value;
  }

  private void verifyOctetValue (org.csapi.cs.TpChargingParameterValueType discriminator)
  {
    if (discriminator != org.csapi.cs.TpChargingParameterValueType.P_CHS_PARAMETER_OCTETSET)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

} // class TpChargingParameterValue
