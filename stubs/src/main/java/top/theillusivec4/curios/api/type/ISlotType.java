// Stand-in for Curios' top.theillusivec4.curios.api.type.ISlotType: called members only.
package top.theillusivec4.curios.api.type;

public interface ISlotType {
    String getIdentifier();

    int getSize();
}
