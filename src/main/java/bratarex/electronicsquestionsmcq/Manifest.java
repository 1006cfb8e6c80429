/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package bratarex.electronicsquestionsmcq;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "bratarex.electronicsquestionsmcq.permission.C2D_MESSAGE";
    }
}
