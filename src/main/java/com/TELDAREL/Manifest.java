package com.TELDAREL;

/**
 * Manifest.permission.C2D_MESSAGE grants permission to c2dm
 */

public final class Manifest { 
	public static final class permission { 
		/**
		 * Permission name as a string constant, prefixed with this app's package com.TELDAREL.
		 */
		public static final String C2D_MESSAGE = "com.TELDAREL.permission.C2D_MESSAGE"; 
	} 
}
