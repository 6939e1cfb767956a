// Stand-in for Minecraft's net.minecraft.client.KeyMapping (with Forge's additions): a key with a click counter.
package net.minecraft.client;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping implements Comparable<KeyMapping> {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private final String category;
    private final InputConstants.Key defaultKey;
    private InputConstants.Key key;
    private final IKeyConflictContext conflictContext;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this(name, KeyConflictContext.UNIVERSAL, type, keyCode, category);
    }

    public KeyMapping(String name, IKeyConflictContext conflictContext, InputConstants.Type type, int keyCode,
            String category) {
        this.name = name;
        this.category = category;
        this.conflictContext = conflictContext;
        this.defaultKey = type.getOrCreate(keyCode);
        this.key = defaultKey;
        ALL.put(name, this);
    }

    /** Host side: every mapping made so far, by name. */
    public static KeyMapping get(String name) {
        return ALL.get(name);
    }

    public static Collection<KeyMapping> all() {
        return ALL.values();
    }

    public String getName() {
        return name;
    }

    public String m_90860_() {
        return getName();
    }

    public String getCategory() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }

    public IKeyConflictContext getKeyConflictContext() {
        return conflictContext;
    }

    public boolean isDown() {
        return down;
    }

    public boolean m_90857_() {
        return isDown();
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void m_7249_(boolean down) {
        setDown(down);
    }

    /**
     * Host side: one press of the key, as the game's input handler counts it. The key stays down
     * until release() or the next click(), which lets it go first so every click is a new press.
     */
    public void click() {
        if (down) m_7249_(false);
        clickCount++;
        m_7249_(true);
    }

    /** Host side: the key is let go. */
    public void release() {
        m_7249_(false);
    }

    /** Host side: the bound key's short name (K, J, Button 1...). */
    public String getKeyName() {
        return keyName(key);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90859_() {
        return consumeClick();
    }

    public boolean matches(int keyCode, int scanCode) {
        // The scan code is ignored; the game matches on it when the key code is unknown.
        return key.getType() == InputConstants.Type.KEYSYM && key.getValue() == keyCode;
    }

    public boolean m_90832_(int keyCode, int scanCode) {
        return matches(keyCode, scanCode);
    }

    public boolean matchesMouse(int button) {
        return key.getType() == InputConstants.Type.MOUSE && key.getValue() == button;
    }

    public boolean m_90830_(int button) {
        return matchesMouse(button);
    }

    public boolean isActiveAndMatches(InputConstants.Key keyCode) {
        // No key modifier is checked; Forge's version also requires the mapping's modifier to be
        // active.
        return keyCode != null && keyCode.equals(key) && conflictContext.isActive();
    }

    public Component getTranslatedKeyMessage() {
        // This gives keyName's short names, not the game's translated key names.
        return Component.literal(keyName(key));
    }

    public Component m_90863_() {
        return getTranslatedKeyMessage();
    }

    private static String keyName(InputConstants.Key key) {
        int v = key.getValue();
        if (key.getType() == InputConstants.Type.MOUSE) return "Button " + (v + 1);
        if (v >= 32 && v < 127) return String.valueOf((char) v);
        return "Key " + v;
    }

    @Override
    public int compareTo(KeyMapping other) {
        // Plain string order; the game orders categories by its fixed category list and names by
        // their translations.
        int c = category.compareTo(other.category);
        return c != 0 ? c : name.compareTo(other.name);
    }

    @Override
    public String toString() {
        return name;
    }
}
