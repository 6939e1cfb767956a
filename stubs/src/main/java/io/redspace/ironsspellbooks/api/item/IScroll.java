// Stand-in for Iron's Spells' io.redspace.ironsspellbooks.api.item.IScroll: marker type only.
package io.redspace.ironsspellbooks.api.item;

public interface IScroll {
}
