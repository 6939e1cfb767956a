// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.spells.CastType: called members only.
package io.redspace.ironsspellbooks.api.spells;

public enum CastType {
    NONE, INSTANT, LONG, CONTINUOUS;
}
