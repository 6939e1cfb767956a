// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.capabilities.magic.SummonedEntitiesCastData: type only.
package io.redspace.ironsspellbooks.capabilities.magic;

public class SummonedEntitiesCastData {
}
