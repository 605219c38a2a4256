/*
 * Exposes the package's C2D_MESSAGE permission name as a string constant.
 */
package es.lanvadex.godutch;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE=
                "es.lanvadex.godutch.permission.C2D_MESSAGE";
    }
}
