package ericsson.services.mms.pips.sdk.paroper.operations.byteunitconverter;

/**
 * This class contains a list of the supported conversion units
 * and method for retrieving the conversion factor.
 * 
 */
public class DataUnits
{
    public static final String BITS = "bits";
    public static final String KBITS = "Kbits";
    public static final String MBITS = "Mbits";
    public static final String GBITS = "Gbits";
    public static final String TBITS = "Tbits";
    public static final String BYTES = "bytes";
    public static final String KBYTES = "Kbytes";
    public static final String MBYTES = "Mbytes";
    public static final String GBYTES = "Gbytes";
    public static final String TBYTES = "Tbytes";

    /**
     * Number of entries scanned, which must equal the length of both arrays.
     */
    private static short      FACTORS = 10;

    // Number of bits in each unit, in the same order as S_FACTORS
    private static long[]     L_FACTORS = { 1L, 1024L, 1048576L, 1073741824L, 1099511627776L,
                                            8L, 8192L, 8388608L, 8589934592L, 8796093022208L };
    /**
     * Matching is case-insensitive, so "kbytes" is accepted. This is also why ByteUnitConverter's
     * default "tbytes" resolves to TBYTES.
     */
    private static String[]   S_FACTORS = { BITS, KBITS, MBITS, GBITS, TBITS, 
                                            BYTES, KBYTES, MBYTES, GBYTES, TBYTES };

    /**
     * Returns the conversion factor for the given unit.
     * 
     * @param unit The unit as string for retrieving the factor for
     * @return long The conversion factor for the requested unit
     * @throws UnsupportedUnitException
     */
    public static final long getFactorFor( String unit ) throws UnsupportedUnitException
    {
        for ( int i=0; i<FACTORS; i++ )
        {
            if ( S_FACTORS[ i ].equalsIgnoreCase( unit ) )
            {
                return L_FACTORS[ i ];
            }
        }
        
        // An unknown or null unit falls through to this exception, which ByteUnitConverter turns
        // into an InitException.
        throw new UnsupportedUnitException( "Unit " + unit + " is not supported.");
    }
}
