/*
 * Lists the game's registered attributes as small value entries, each with a readable name.
 * getAllAttributes walks the built-in attribute registry and builds one entry per keyed attribute
 * through createDisplayName. It then sorts the entries by namespace and then by display name.
 * getAttributesByNamespace, findById and exists filter that list, so each of those calls rebuilds
 * and re-translates the whole registry. getAvailableAttributes builds and sorts the same way but
 * keeps only attributes the given player's attribute map holds. No state is kept between calls.
 */
package net.mcreator.akashiclibrary.set;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;

public final class LibrarySetAttributeRegistry {

    private LibrarySetAttributeRegistry() {
    }

    /**
     * Immutable snapshot of one registry attribute: id is the full "namespace:path" string of its
     * ResourceLocation, namespace and path are its two halves, and displayName comes from
     * createDisplayName.
     */
    public static final class AttributeEntry {
        private final String id;
        private final String namespace;
        private final String path;
        private final String displayName;

        public AttributeEntry(String id, String namespace, String path, String displayName) {
            this.id = id;
            this.namespace = namespace;
            this.path = path;
            this.displayName = displayName;
        }

        public String getId() {
            return id;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getPath() {
            return path;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    public static List<AttributeEntry> getAllAttributes() {
        List<AttributeEntry> result = new ArrayList<>();

        for (Attribute attribute : BuiltInRegistries.ATTRIBUTE) {
            ResourceLocation id = BuiltInRegistries.ATTRIBUTE.getKey(attribute);

            if (id == null) {
                continue;
            }

            result.add(
                    new AttributeEntry(
                            id.toString(),
                            id.getNamespace(),
                            id.getPath(),
                            createDisplayName(id)
                    )
            );
        }

        // Sorting by display name makes the order within a namespace follow the translated text,
        // so it can differ between languages.
        result.sort(
                Comparator
                        .comparing(AttributeEntry::getNamespace)
                        .thenComparing(AttributeEntry::getDisplayName)
        );

        return Collections.unmodifiableList(result);
    }

    public static List<AttributeEntry> getAttributesByNamespace(String namespace) {
        if (namespace == null || namespace.isBlank()) {
            return List.of();
        }

        List<AttributeEntry> result = new ArrayList<>();

        // Matching is exact and case-sensitive, so "Minecraft" finds nothing where "minecraft"
        // finds the vanilla entries.
        for (AttributeEntry entry : getAllAttributes()) {
            if (!entry.getNamespace().equals(namespace)) {
                continue;
            }

            result.add(entry);
        }

        return Collections.unmodifiableList(result);
    }

    public static List<AttributeEntry> getAvailableAttributes(Player player) {
        if (player == null) {
            return List.of();
        }

        List<AttributeEntry> result = new ArrayList<>();

        // The holder id map is walked instead of the registry itself because Player.getAttribute
        // here takes a Holder, not a bare Attribute.
        BuiltInRegistries.ATTRIBUTE.asHolderIdMap().forEach(holder -> {
            Attribute attribute = holder.value();
            ResourceLocation id = BuiltInRegistries.ATTRIBUTE.getKey(attribute);

            if (id == null) {
                return;
            }

            // A null instance means the player's attribute map has no entry for this attribute, so
            // it is left out of the result.
            if (player.getAttribute(holder) == null) {
                return;
            }

            result.add(
                    new AttributeEntry(
                            id.toString(),
                            id.getNamespace(),
                            id.getPath(),
                            createDisplayName(id)
                    )
            );
        });

        result.sort(
                Comparator
                        .comparing(AttributeEntry::getNamespace)
                        .thenComparing(AttributeEntry::getDisplayName)
        );

        return Collections.unmodifiableList(result);
    }

    public static AttributeEntry findById(String attributeId) {
        if (attributeId == null || attributeId.isBlank()) {
            return null;
        }

        for (AttributeEntry entry : getAllAttributes()) {
            if (entry.getId().equals(attributeId)) {
                return entry;
            }
        }

        return null;
    }

    public static boolean exists(String attributeId) {
        return findById(attributeId) != null;
    }

    public static int getAttributeCount() {
        return BuiltInRegistries.ATTRIBUTE.size();
    }

    private static String createDisplayName(ResourceLocation id) {
        // Any failure while looking up or translating is swallowed, so a name always comes out of
        // the path-based fallback below.
        try {
            Attribute attribute = BuiltInRegistries.ATTRIBUTE.get(id);

            if (attribute != null) {
                String key = attribute.getDescriptionId();
                // A translatable component resolves to the key itself when no translation is
                // loaded, so a result equal to the key counts as missing.
                String translated = Component.translatable(key).getString();

                if (!translated.isBlank() && !translated.equals(key)) {
                    return translated;
                }
            }
        } catch (Exception ignored) {
        }

        // Fallback: take the part after the last dot, split it on underscores and capitalise each
        // word, so a path "player.block_break_speed" becomes "block_break_speed" and then "Block
        // Break Speed".
        String path = id.getPath();
        int lastDot = path.lastIndexOf('.');

        // A trailing dot keeps the whole path, since cutting after it would leave nothing: "foo."
        // stays "foo." and becomes "Foo.".
        if (lastDot >= 0 && lastDot < path.length() - 1) {
            path = path.substring(lastDot + 1);
        }

        String[] parts = path.split("_");
        StringBuilder builder = new StringBuilder();

        for (String part : parts) {
            if (part.isBlank()) {
                continue;
            }

            if (!builder.isEmpty()) {
                builder.append(' ');
            }

            builder.append(Character.toUpperCase(part.charAt(0)));

            if (part.length() > 1) {
                builder.append(part.substring(1));
            }
        }

        // Reached when no non-blank word remains, as for a path made only of underscores; the full
        // id is shown instead.
        if (builder.isEmpty()) {
            return id.toString();
        }

        return builder.toString();
    }
}
