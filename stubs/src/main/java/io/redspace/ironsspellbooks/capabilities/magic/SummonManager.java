// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.capabilities.magic.SummonManager: mixin target only.
package io.redspace.ironsspellbooks.capabilities.magic;

public class SummonManager {
}
