/*
 * Makes one hit box of a MokeleEntity as a Forge PartEntity with a fixed size, carrying the
 * skeleton joint and anchor point it belongs to. Damage goes to the parent, the parent counts as
 * the same entity, and the part keeps no saved data and refuses to make its own spawn packet.
 */
package net.mcreator.akashiclibrary.boss.mokele;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.entity.PartEntity;

public final class MokelePart extends PartEntity<MokeleEntity> {
	private final EntityDimensions size;
	/**
	 * Set once in the constructor; this class stores them but never reads them.
	 */
	final MokeleMesh.Part joint;
	final MokeleMesh.Point anchor;

	public MokelePart(MokeleEntity parent, MokeleMesh.Part joint, MokeleMesh.Point anchor, float width, float height) {
		super(parent);
		this.joint = joint;
		this.anchor = anchor;
		this.size = EntityDimensions.m_20398_(width, height);
		// Runs only after size is assigned, so m_6972_ reached from here returns the real size.
		m_6210_();
	}

	@Override
	public EntityDimensions m_6972_(Pose pose) {
		// size is still null for any call made during super(parent), which then gets a 1×1
		// fallback.
		return size == null ? EntityDimensions.m_20398_(1, 1) : size;
	}

	@Override
	protected void m_8097_() {
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
	}

	@Override
	public boolean m_6087_() {
		return getParent().m_6084_();
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// Short-circuits: when m_6673_(source) is true it returns false without calling the
		// parent; otherwise the parent gets the same source and amount.
		return !m_6673_(source) && getParent().m_6469_(source, amount);
	}

	@Override
	public boolean m_7306_(Entity entity) {
		// Counts the parent as the same entity as this part.
		return entity == this || entity == getParent();
	}

	@Override
	public boolean m_142391_() {
		return false;
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		throw new UnsupportedOperationException("Parent owns part spawn");
	}
}
