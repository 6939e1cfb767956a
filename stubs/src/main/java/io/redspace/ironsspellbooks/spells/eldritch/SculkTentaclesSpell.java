// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.spells.eldritch.SculkTentaclesSpell: mixin target only.
package io.redspace.ironsspellbooks.spells.eldritch;

public class SculkTentaclesSpell {
}
