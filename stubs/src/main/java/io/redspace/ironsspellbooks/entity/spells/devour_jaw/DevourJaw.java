// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.entity.spells.devour_jaw.DevourJaw: named by reflection only.
package io.redspace.ironsspellbooks.entity.spells.devour_jaw;

public class DevourJaw {
}
