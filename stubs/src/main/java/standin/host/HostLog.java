// Stand-in for the game's client and server output: where the host stand-in prints what the player is sent.
package standin.host;

import java.io.PrintStream;

public final class HostLog {
    public static PrintStream out = System.out;

    public static void chat(Object component) {
        out.println("[chat] " + component);
    }

    public static void menu(Object menu) {
        out.println("[menu] " + menu);
    }

    public static void payload(String direction, Object typeId) {
        out.println("[payload " + direction + "] " + typeId);
    }

    public static void screen(Object screen) {
        out.println("[screen] " + (screen == null ? "closed" : screen.getClass().getName()));
    }

    private HostLog() {
    }
}
