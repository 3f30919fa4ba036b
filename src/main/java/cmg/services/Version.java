package cmg.services;

/**
 * Provides version information.
 */
public class Version {

	/**
	 * The current version.
	 */
	public static final String VERSION = "7.0";

	/**
	 * The build number of the released version.
	 */
	public static final int BUILD_NUMBER = 4363;

	/**
	 * The build date of the released version.
	 */
	public static final String BUILD_DATE = "Mon Jul 11 09:24:08 2011";

	/**
	 * The vendor name of BMP.
	 */
	public static final String VENDOR_NAME = "Example Vendor";

	/**
	 * The vendor url of BMP.
	 */
	public static final String VENDOR_URL = "http://www.vendor.example";

	/**
	 * The vendor location of BMP.
	 */
	public static final String VENDOR_LOCATION = "Sweden";

	/**
	 * The product name of BMP.
	 */
	public static final String PRODUCT_NAME = "Example Mediation Product";

	/**
	 * Combines PRODUCT_NUMBER and PRODUCT_REVISION with underscores; keep all three in step.
	 */
	public static final String PRODUCT_CODE = "CXC_172_8170_R4C";
	public static final String PRODUCT_NUMBER = "CXC 172 8170";
	public static final String PRODUCT_REVISION = "R4C";
	public static final String MODULE_NAME = "Online mediation";

	// Copyright text
	public static final String COPYRIGHT_TEXT = "Copyright 1999-2010"
			+ " Example Vendor, " + Version.VENDOR_URL;

	//License generator product number
	public static final String LICENSE_GENERATOR_PRODUCT_NUMBER = "CAX 106 0084/21 R2A";
	
	/**
	 * For example "CXC_172_8170_R4C-4363", built when the class is initialized.
	 */
	public static final String PRODUCT_BUILD_ID = PRODUCT_CODE + "-" + BUILD_NUMBER;
}
