// Stand-in for the game's client and server output: where the host stand-in prints what the player is sent.
package standin.host;

import java.io.PrintStream;
import java.lang.reflect.Method;

public final class HostLog {
    public static PrintStream out = System.out;

    public static void chat(Object component) {
        out.println("[chat] " + component);
    }

    public static void menu(Object menu) {
        out.println("[menu] " + menu);
    }

    /** Prints a payload by its type id: the mod's channel wraps each payload in a one-field envelope record. */
    public static void payload(String direction, Object message) {
        out.println("[payload " + direction + "] " + typeId(message));
    }

    private static Object typeId(Object message) {
        try {
            Object payload = message;
            if (message instanceof Record && message.getClass().getRecordComponents().length == 1) {
                Method accessor = message.getClass().getRecordComponents()[0].getAccessor();
                accessor.setAccessible(true);
                payload = accessor.invoke(message);
            }
            Method type = payload.getClass().getMethod("type");
            type.setAccessible(true);
            Object value = type.invoke(payload);
            Method id = value.getClass().getMethod("id");
            id.setAccessible(true);
            return id.invoke(value);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return message;
        }
    }

    public static void screen(Object screen) {
        out.println("[screen] " + (screen == null ? "closed" : screen.getClass().getName()));
    }

    private HostLog() {
    }
}
