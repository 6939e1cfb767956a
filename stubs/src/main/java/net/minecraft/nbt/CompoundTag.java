// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: called members only.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags;

    public CompoundTag() {
        // Keys keep insertion order here, so getAllKeys, copy and getAsString list them as they
        // were put; Minecraft backs the compound with a hash map that promises no order.
        this(new LinkedHashMap<>());
    }

    protected CompoundTag(Map<String, Tag> tags) {
        this.tags = tags;
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        Map<String, Tag> copy = new LinkedHashMap<>();
        tags.forEach((k, v) -> copy.put(k, v.copy()));
        return new CompoundTag(copy);
    }

    @Override
    public CompoundTag m_6426_() {
        return copy();
    }

    @Override
    public String getAsString() {
        // Minecraft writes SNBT with keys sorted and quoted where needed; this stub writes them
        // unquoted in insertion order, each value by its own toString.
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }

    @Override
    public String toString() {
        return getAsString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public int size() {
        return tags.size();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public Tag put(String key, Tag value) {
        if (value == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    public void putByte(String key, byte value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    public void putShort(String key, short value) {
        tags.put(key, ShortTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    public void putLong(String key, long value) {
        tags.put(key, LongTag.valueOf(value));
    }

    public void putFloat(String key, float value) {
        tags.put(key, FloatTag.valueOf(value));
    }

    public void putDouble(String key, double value) {
        tags.put(key, DoubleTag.valueOf(value));
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    public void putByteArray(String key, byte[] value) {
        tags.put(key, new ByteArrayTag(value));
    }

    public void putIntArray(String key, int[] value) {
        tags.put(key, new IntArrayTag(value));
    }

    public void putLongArray(String key, long[] value) {
        tags.put(key, new LongArrayTag(value));
    }

    public void putUUID(String key, UUID value) {
        tags.put(key, new IntArrayTag(NbtUtils.uuidToInts(value)));
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public byte getTagType(String key) {
        Tag tag = tags.get(key);
        return tag == null ? TAG_END : tag.getId();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean contains(String key, int type) {
        int id = getTagType(key);
        if (id == type) return true;
        return type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    public boolean hasUUID(String key) {
        Tag tag = tags.get(key);
        return tag instanceof IntArrayTag a && a.size() == 4;
    }

    public UUID getUUID(String key) {
        Tag tag = tags.get(key);
        if (!(tag instanceof IntArrayTag a) || a.size() != 4) throw new IllegalArgumentException("No UUID under " + key);
        return NbtUtils.uuidFromInts(a.getAsArray());
    }

    private NumericTag numeric(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    public byte getByte(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0 : n.getAsByte();
    }

    public short getShort(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0 : n.getAsShort();
    }

    public int getInt(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0 : n.getAsInt();
    }

    public long getLong(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0L : n.getAsLong();
    }

    public float getFloat(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0F : n.getAsFloat();
    }

    public double getDouble(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0D : n.getAsDouble();
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    public String getString(String key) {
        Tag tag = tags.get(key);
        return tag instanceof StringTag ? tag.getAsString() : "";
    }

    public byte[] getByteArray(String key) {
        return tags.get(key) instanceof ByteArrayTag a ? a.getAsArray() : new byte[0];
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof IntArrayTag a ? a.getAsArray() : new int[0];
    }

    public long[] getLongArray(String key) {
        return tags.get(key) instanceof LongArrayTag a ? a.getAsArray() : new long[0];
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new ListTag();
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public CompoundTag merge(CompoundTag other) {
        for (String key : other.tags.keySet()) {
            Tag value = other.tags.get(key);
            if (value instanceof CompoundTag oc && tags.get(key) instanceof CompoundTag mine) {
                mine.merge(oc);
            } else {
                tags.put(key, value.copy());
            }
        }
        return this;
    }

    // Production (SRG) names of the members above.
    public Set<String> m_128431_() { return getAllKeys(); }
    public int m_128440_() { return size(); }
    public boolean m_128456_() { return isEmpty(); }
    public Tag m_128365_(String key, Tag value) { return put(key, value); }
    public void m_128344_(String key, byte value) { putByte(key, value); }
    public void m_128376_(String key, short value) { putShort(key, value); }
    public void m_128405_(String key, int value) { putInt(key, value); }
    public void m_128356_(String key, long value) { putLong(key, value); }
    public void m_128350_(String key, float value) { putFloat(key, value); }
    public void m_128347_(String key, double value) { putDouble(key, value); }
    public void m_128359_(String key, String value) { putString(key, value); }
    public void m_128379_(String key, boolean value) { putBoolean(key, value); }
    public void m_128382_(String key, byte[] value) { putByteArray(key, value); }
    public void m_128385_(String key, int[] value) { putIntArray(key, value); }
    public void m_128362_(String key, UUID value) { putUUID(key, value); }
    public Tag m_128423_(String key) { return get(key); }
    public byte m_128435_(String key) { return getTagType(key); }
    public boolean m_128441_(String key) { return contains(key); }
    public boolean m_128425_(String key, int type) { return contains(key, type); }
    public boolean m_128403_(String key) { return hasUUID(key); }
    public UUID m_128342_(String key) { return getUUID(key); }
    public byte m_128445_(String key) { return getByte(key); }
    public short m_128448_(String key) { return getShort(key); }
    public int m_128451_(String key) { return getInt(key); }
    public long m_128454_(String key) { return getLong(key); }
    public float m_128457_(String key) { return getFloat(key); }
    public double m_128459_(String key) { return getDouble(key); }
    public boolean m_128471_(String key) { return getBoolean(key); }
    public String m_128461_(String key) { return getString(key); }
    public byte[] m_128463_(String key) { return getByteArray(key); }
    public int[] m_128465_(String key) { return getIntArray(key); }
    public CompoundTag m_128469_(String key) { return getCompound(key); }
    public ListTag m_128437_(String key, int type) { return getList(key, type); }
    public void m_128473_(String key) { remove(key); }
    public CompoundTag m_128391_(CompoundTag other) { return merge(other); }
}
