/*
 * Java mapping of the two-member IDL enum used to combine filter groups. The only instances are
 * the AND_OP and OR_OP singletons. from_int turns a wire integer back into one of them and rejects
 * any other value.
 */
package cmg.mgmt.alarm.alarmIRP.corbaIF.CosNotifyChannelAdmin;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public final class InterFilterGroupOperator implements IDLEntity {
   private int __value;

   public static final int _AND_OP = 0;

   public static final int _OR_OP = 1;

   public static final InterFilterGroupOperator AND_OP = new InterFilterGroupOperator(_AND_OP);

   public static final InterFilterGroupOperator OR_OP = new InterFilterGroupOperator(_OR_OP);

   public int value() {
      return __value;
   }

   /**
    * Maps 0 to AND_OP and 1 to OR_OP. Any other value, for example 2 or -1, throws BAD_PARAM.
    */
   public static InterFilterGroupOperator from_int(int value) {
      switch (value) {
      case _AND_OP:
         return AND_OP;
      case _OR_OP:
         return OR_OP;
      default:
         throw new BAD_PARAM();
      }
   }

   /**
    * Protected, so outside code and subclasses aside, callers get instances only through the
    * constants or from_int.
    */
   protected InterFilterGroupOperator(int value) {
      __value = value;
   }

   @Override
   public String toString() {
      switch (__value) {
      case _AND_OP:
         return "AND_OP";
      case _OR_OP:
         return "OR_OP";
      default:
         throw new BAD_PARAM();
      }
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;

      if (obj == null)
         return false;

      if (!(obj instanceof InterFilterGroupOperator))
         return false;

      return (__value == ((InterFilterGroupOperator) obj).__value);
   }
}
