// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents: called members only.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args == null ? new Object[0] : args;
    }

    public String getKey() {
        return key;
    }

    public String getFallback() {
        return fallback;
    }

    public Object[] getArgs() {
        return args;
    }

    public String m_237508_() {
        return getKey();
    }

    public Object[] m_237523_() {
        return getArgs();
    }

    /** The few vanilla lines the stand-in ships (assets/minecraft/lang): the tooltip's attribute lines; no other language is loaded. */
    private static final java.util.Map<String, String> VANILLA = new java.util.HashMap<>();

    static {
        try (var in = TranslatableContents.class.getResourceAsStream("/assets/minecraft/lang/en_us.json")) {
            if (in != null) com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().entrySet().forEach(entry -> VANILLA.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // The vanilla line, else the key, with its %s / %n$s slots filled from the arguments.
    @Override
    public String text() {
        // A given fallback wins over the loaded line here; Minecraft uses the language's line and
        // takes the fallback only for a missing key.
        String format = fallback != null ? fallback : VANILLA.getOrDefault(key, key);
        if (args.length == 0) return format;
        Matcher m = FORMAT.matcher(format);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if ("%".equals(m.group(2))) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An out-of-range index leaves the slot text in place here; in Minecraft it is a
                // format error and the whole line shows unformatted.
                replacement = index >= 0 && index < args.length ? argText(args[index]) : m.group();
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static String argText(Object arg) {
        return arg instanceof Component c ? c.getString() : String.valueOf(arg);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args);
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
