// Stand-in for player-animator's dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode: called members only.
package dev.kosmx.playerAnim.api.firstPerson;

public enum FirstPersonMode {
    NONE, VANILLA, THIRD_PERSON_MODEL, DISABLED;

    private static final ThreadLocal<Boolean> FIRST_PERSON_PASS = ThreadLocal.withInitial(() -> false);

    public static boolean isFirstPersonPass() {
        return FIRST_PERSON_PASS.get();
    }

    public static void setFirstPersonPass(boolean value) {
        FIRST_PERSON_PASS.set(value);
    }
}
