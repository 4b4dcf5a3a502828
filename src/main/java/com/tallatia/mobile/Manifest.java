package com.tallatia.mobile;

/**
 * Wrapper for resources from the Android manifest.
 *
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name string; it has to match the custom permission declared in the Android
         * manifest, or checks against it will not line up.
         */
        public static final String C2D_MESSAGE = "com.tallatia.examplebrand.permission.C2D_MESSAGE";
    }
}
