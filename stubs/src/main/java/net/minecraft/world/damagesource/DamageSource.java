// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: called members only.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;
    private final Entity directEntity;
    private final Vec3 damageSourcePosition;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 position) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = position;
    }

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public DamageSource(Holder<DamageType> type, Vec3 position) {
        this(type, null, null, position);
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null, null, null);
    }

    public Holder<DamageType> typeHolder() { return type; }
    public Holder<DamageType> m_269150_() { return typeHolder(); }
    public DamageType type() { return type.value(); }
    public String getMsgId() { return type().msgId(); }

    public Entity getEntity() { return causingEntity; }
    public Entity m_7639_() { return getEntity(); }
    public Entity getDirectEntity() { return directEntity; }
    public Entity m_7640_() { return getDirectEntity(); }
    public boolean isDirect() { return causingEntity == directEntity; }

    public Vec3 getSourcePosition() {
        if (damageSourcePosition != null) return damageSourcePosition;
        return directEntity != null ? directEntity.position() : null;
    }
    public Vec3 m_7270_() { return getSourcePosition(); }
    public Vec3 sourcePositionRaw() { return damageSourcePosition; }

    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
    public boolean m_276093_(ResourceKey<DamageType> key) { return is(key); }
    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }
    public boolean m_269533_(TagKey<DamageType> tag) { return is(tag); }

    /**
     * With a causing entity this stub picks the ".player" key; the game uses the plain key with
     * the killer's name then, or ".item" when the killer holds a named item. The game keeps
     * ".player" for a source with no entity whose victim has a kill credit.
     */
    public Component getLocalizedDeathMessage(LivingEntity killed) {
        String base = "death.attack." + getMsgId();
        return causingEntity == null
                ? Component.translatable(base, killed.getDisplayName())
                : Component.translatable(base + ".player", killed.getDisplayName(), causingEntity.getDisplayName());
    }
    public Component m_6157_(LivingEntity killed) { return getLocalizedDeathMessage(killed); }

    @Override
    public String toString() { return "DamageSource (" + getMsgId() + ")"; }
}
