// Stand-in for Minecraft's net.minecraft.client.OptionInstance: a named value holder.
package net.minecraft.client;

public class OptionInstance<T> {
    private final String key;
    private T value;

    public OptionInstance(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public T get() {
        return value;
    }

    public T m_231551_() {
        return get();
    }

    /**
     * Stores any value; the game validates it and runs the option's change callback.
     */
    public void set(T value) {
        this.value = value;
    }

    public void m_231514_(T value) {
        set(value);
    }

    @Override
    public String toString() {
        return key;
    }
}
