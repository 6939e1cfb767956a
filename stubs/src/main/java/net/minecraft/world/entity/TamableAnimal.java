// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal: called members only.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob implements OwnableEntity {
    private UUID ownerUUID;
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public UUID getOwnerUUID() { return ownerUUID; }
    @Override
    public UUID m_21805_() { return getOwnerUUID(); }
    public void setOwnerUUID(UUID owner) { this.ownerUUID = owner; }
    public boolean isTame() { return tame; }
    public boolean m_21824_() { return isTame(); }
    public void setTame(boolean tame) { this.tame = tame; }
    // A saved owner makes the animal tame.
    @Override
    protected void readAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Sitting is not read back, unlike in Minecraft.
        if (!tag.hasUUID("Owner")) return;
        setOwnerUUID(tag.getUUID("Owner"));
        setTame(true);
    }
    @Override
    protected void addAdditionalSaveData(net.minecraft.nbt.CompoundTag tag) {
        // Minecraft also writes a Sitting flag here.
        super.addAdditionalSaveData(tag);
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
    }
    public LivingEntity getOwner() {
        if (ownerUUID == null || level() == null) return null;
        return level().getPlayerByUUID(ownerUUID);
    }
    @Override
    public Entity m_269323_() { return getOwner(); }
    public boolean isOwnedBy(LivingEntity entity) { return entity == getOwner(); }
    public boolean m_21830_(LivingEntity entity) { return isOwnedBy(entity); }
}
