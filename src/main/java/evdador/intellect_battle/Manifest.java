/*
 * Exposes one permission name as a string constant inside a nested permission class.
 */
package evdador.intellect_battle;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "evdador.intellect_battle.permission.C2D_MESSAGE";
    }
}
