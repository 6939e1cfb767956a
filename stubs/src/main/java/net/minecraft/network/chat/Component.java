// Stand-in for Minecraft's net.minecraft.network.chat.Component: keeps its text; called members only.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends Message, FormattedText {
    ComponentContents getContents();

    List<Component> getSiblings();

    Style getStyle();

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(getContents().text());
        for (Component sibling : getSiblings()) sb.append(sibling.getString());
        return sb.toString();
    }

    default net.minecraft.util.FormattedCharSequence getVisualOrderText() {
        String text = getString();
        return () -> text;
    }

    default MutableComponent plainCopy() {
        return MutableComponent.create(getContents());
    }

    default MutableComponent copy() {
        MutableComponent copy = plainCopy().setStyle(getStyle());
        for (Component sibling : getSiblings()) copy.append(sibling.copy());
        return copy;
    }

    default ComponentContents m_214077_() {
        return getContents();
    }

    default List<Component> m_7360_() {
        return getSiblings();
    }

    default Style m_7383_() {
        return getStyle();
    }

    default MutableComponent m_6881_() {
        return copy();
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(new PlainTextContents(text == null ? "null" : text));
    }

    static MutableComponent translatable(String key) {
        return MutableComponent.create(new TranslatableContents(key, null, new Object[0]));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args));
    }

    static MutableComponent translatableWithFallback(String key, String fallback) {
        return MutableComponent.create(new TranslatableContents(key, fallback, new Object[0]));
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, fallback, args));
    }

    static MutableComponent empty() {
        return MutableComponent.create(PlainTextContents.EMPTY);
    }

    static Component nullToEmpty(String text) {
        return text != null ? literal(text) : empty();
    }

    static MutableComponent m_237113_(String text) {
        return literal(text);
    }

    static MutableComponent m_237115_(String key) {
        return translatable(key);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return translatable(key, args);
    }

    static MutableComponent m_237119_() {
        return empty();
    }

    // JSON form of a component: {"text"|"translate"+"with", "color", "bold"..., "extra"}.
    class Serializer {
        private Serializer() {
        }

        /**
         * Writes only the content, fallback, with, color, the five format flags and extra. Click
         * and hover events, insertion and font are dropped. A plain literal with no style stays an
         * object instead of collapsing to a bare string as Minecraft's codec does.
         */
        public static JsonElement toJsonTree(Component component) {
            JsonObject json = new JsonObject();
            if (component.getContents() instanceof TranslatableContents t) {
                json.addProperty("translate", t.getKey());
                if (t.getFallback() != null) json.addProperty("fallback", t.getFallback());
                if (t.getArgs().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : t.getArgs()) {
                        if (arg instanceof Component c) with.add(toJsonTree(c));
                        else with.add(String.valueOf(arg));
                    }
                    json.add("with", with);
                }
            } else {
                json.addProperty("text", component.getContents().text());
            }
            Style style = component.getStyle();
            if (style.getColor() != null) json.addProperty("color", style.getColor().toString());
            if (style.isBold()) json.addProperty("bold", true);
            if (style.isItalic()) json.addProperty("italic", true);
            if (style.isUnderlined()) json.addProperty("underlined", true);
            if (style.isStrikethrough()) json.addProperty("strikethrough", true);
            if (style.isObfuscated()) json.addProperty("obfuscated", true);
            if (!component.getSiblings().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.getSiblings()) extra.add(toJsonTree(sibling));
                json.add("extra", extra);
            }
            return json;
        }

        public static String toJson(Component component) {
            return toJsonTree(component).toString();
        }

        /**
         * The registries argument is ignored here, where Minecraft encodes through a
         * registry-aware codec.
         */
        public static String toJson(Component component, HolderLookup.Provider registries) {
            return toJson(component);
        }

        public static String m_130703_(Component component) {
            return toJson(component);
        }

        public static MutableComponent fromJson(JsonElement json) {
            if (json == null || json.isJsonNull()) return null;
            if (json.isJsonPrimitive()) return literal(json.getAsString());
            if (json.isJsonArray()) {
                MutableComponent out = null;
                for (JsonElement e : json.getAsJsonArray()) {
                    MutableComponent part = fromJson(e);
                    if (out == null) out = part;
                    else out.append(part);
                }
                return out == null ? empty() : out;
            }
            JsonObject o = json.getAsJsonObject();
            MutableComponent out;
            if (o.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (o.has("with")) for (JsonElement e : o.getAsJsonArray("with")) args.add(e.isJsonPrimitive() ? e.getAsString() : fromJson(e));
                String fallback = o.has("fallback") ? o.get("fallback").getAsString() : null;
                out = MutableComponent.create(new TranslatableContents(o.get("translate").getAsString(), fallback, args.toArray()));
            } else {
                // Objects with score, selector, keybind or nbt content, or with no content key,
                // become literal text here, which is empty when text is absent; Minecraft decodes
                // those content types.
                out = literal(o.has("text") ? o.get("text").getAsString() : "");
            }
            Style style = Style.EMPTY;
            if (o.has("color")) {
                String color = o.get("color").getAsString();
                if (color.startsWith("#")) {
                    style = style.withColor(Integer.parseInt(color.substring(1), 16));
                } else {
                    style = style.withColor(net.minecraft.ChatFormatting.getByName(color));
                }
            }
            if (o.has("bold")) style = style.withBold(o.get("bold").getAsBoolean());
            if (o.has("italic")) style = style.withItalic(o.get("italic").getAsBoolean());
            if (o.has("underlined")) style = style.withUnderlined(o.get("underlined").getAsBoolean());
            if (o.has("strikethrough")) style = style.withStrikethrough(o.get("strikethrough").getAsBoolean());
            if (o.has("obfuscated")) style = style.withObfuscated(o.get("obfuscated").getAsBoolean());
            // Click and hover events, insertion and font present in the JSON are skipped when
            // reading.
            out.setStyle(style);
            if (o.has("extra")) for (JsonElement e : o.getAsJsonArray("extra")) out.append(fromJson(e));
            return out;
        }

        public static MutableComponent fromJson(String json) {
            return json == null ? null : fromJson(JsonParser.parseString(json));
        }

        /**
         * The registries argument is ignored here too, unlike in Minecraft.
         */
        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            return fromJson(json);
        }

        public static MutableComponent m_130701_(String json) {
            return fromJson(json);
        }
    }
}
