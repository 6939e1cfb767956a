// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.entity.spells.void_tentacle.VoidTentacle: mixin target only.
package io.redspace.ironsspellbooks.entity.spells.void_tentacle;

public class VoidTentacle {
}
