// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier: 1.20.1 (UUID, name) and 1.21 (ResourceLocation) forms over one state.
package net.minecraft.world.entity.ai.attributes;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public final class AttributeModifier {
    // 1.20.1 names (ADDITION...) and 1.21 names (ADD_VALUE...) for the same three operations:
    // a modifier keeps the 1.21 one, m_22217_() answers with the 1.20.1 twin.
    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL, ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL;

        public Operation current() { return ordinal() < 3 ? values()[ordinal() + 3] : this; }
        public Operation legacy() { return ordinal() >= 3 ? values()[ordinal() - 3] : this; }
        public int id() { return current().ordinal() - 3; }
    }

    private final UUID uuid;
    private final ResourceLocation id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID uuid, String name, double amount, Operation operation) {
        this.uuid = uuid;
        this.id = ResourceLocation.fromNamespaceAndPath("minecraft", uuid.toString());
        this.name = name;
        this.amount = amount;
        this.operation = operation.current();
    }

    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public AttributeModifier(ResourceLocation id, double amount, Operation operation) {
        // Minecraft 1.21 modifiers have no UUID. Here a name-based one is made from the id text,
        // so one id always gives the UUID that AttributeInstance keys on.
        this.uuid = UUID.nameUUIDFromBytes(id.toString().getBytes(StandardCharsets.UTF_8));
        this.id = id;
        this.name = id.toString();
        this.amount = amount;
        this.operation = operation.current();
    }

    public ResourceLocation id() { return id; }
    public double amount() { return amount; }
    public Operation operation() { return operation; }
    public boolean is(ResourceLocation other) { return id.equals(other); }

    public UUID m_22209_() { return uuid; }
    public String m_22214_() { return name; }
    public double m_22218_() { return amount; }
    public Operation m_22217_() { return operation.legacy(); }

    @Override
    public boolean equals(Object o) {
        // The UUID, id, amount and operation must all match. Minecraft 1.20.1 compares the UUID
        // alone.
        return o instanceof AttributeModifier m && uuid.equals(m.uuid) && id.equals(m.id)
                && Double.compare(amount, m.amount) == 0 && operation == m.operation;
    }

    @Override
    public int hashCode() { return Objects.hash(uuid, amount, operation); }

    @Override
    public String toString() { return "AttributeModifier{" + id + ", " + name + ", " + amount + ", " + operation + "}"; }
}
