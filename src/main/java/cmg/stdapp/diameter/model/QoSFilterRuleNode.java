package cmg.stdapp.diameter.model;

/**
 * Stored and checked exactly like an ASCII string; only the reported AVP type differs.
 */
class QoSFilterRuleNode extends AsciiStringNode  // TODO: Should add well formedness checking...
 {
  public QoSFilterRuleNode (String name, int id, int avpCode, boolean mBitSet)
   {
    super (name, id, avpCode, mBitSet);
   }

  @Override
  public int getAvpType() 
   {
    // Type code for this node kind in the model's numbering.
    return 15;
   }

 }

/* END OF FILE */
