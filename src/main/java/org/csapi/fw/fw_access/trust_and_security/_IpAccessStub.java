package org.csapi.fw.fw_access.trust_and_security;

/**
 * Client proxy for IpAccess. listInterfaces and obtainInterface are each a request-and-reply call.
 */
public class _IpAccessStub extends org.omg.CORBA.portable.ObjectImpl implements org.csapi.fw.fw_access.trust_and_security.IpAccess
{

  public String[] listInterfaces () throws org.csapi.TpCommonExceptions
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("listInterfaces", true);
               // No arguments are written; the request carries only the operation name.
               $in = _invoke ($out);
               String[] $result = org.csapi.fw.TpInterfaceNameListHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               // TpCommonExceptions is the only declared exception. Any other ID is reported as
               // MARSHAL.
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               // A RemarshalException repeats the call from scratch through this same method.
               return listInterfaces ();
            } finally {
                // Releases the reply stream on success, on exception and on retry alike.
                _releaseReply ($in);
            }
  } // listInterfaces

  public org.csapi.IpInterface obtainInterface (String interfaceName) throws org.csapi.TpCommonExceptions
  {
            org.omg.CORBA.portable.InputStream $in = null;
            try {
               org.omg.CORBA.portable.OutputStream $out = _request ("obtainInterface", true);
               $out.write_string(interfaceName);
               $in = _invoke ($out);
               org.csapi.IpInterface $result = org.csapi.IpInterfaceHelper.read($in);
               return $result;
            } catch (org.omg.CORBA.portable.ApplicationException $ex) {
               $in = $ex.getInputStream ();
               String _id = $ex.getId ();
               if (_id.equals ("IDL:org/csapi/TpCommonExceptions:1.0"))
                  throw org.csapi.TpCommonExceptionsHelper.read ($in);
               throw new org.omg.CORBA.MARSHAL (_id);
            } catch (org.omg.CORBA.portable.RemarshalException $rm) {
               return obtainInterface (interfaceName);
            } finally {
                _releaseReply ($in);
            }
  } // obtainInterface

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:org/csapi/fw/fw_access/trust_and_security/IpAccess:1.0",
    "IDL:org/csapi/IpInterface:1.0"};

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

} // class _IpAccessStub
