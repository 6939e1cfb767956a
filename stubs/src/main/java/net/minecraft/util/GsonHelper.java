// Stand-in for Minecraft's net.minecraft.util.GsonHelper: called members only.
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static JsonObject parse(Reader reader) {
        // Non-objects throw IllegalStateException; the game throws JsonParseException.
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    public static JsonObject m_13859_(Reader reader) {
        return parse(reader);
    }
}
