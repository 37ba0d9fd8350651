/*
 * Exposes the media content control permission name as a constant string.
 */
package com.drabevel.radiosportugal;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String MEDIA_CONTENT_CONTROL = "android.permission.MEDIA_CONTENT_CONTROL";
    }
}
