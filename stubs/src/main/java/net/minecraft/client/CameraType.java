// Stand-in for Minecraft's net.minecraft.client.CameraType: called members only.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT;

    public boolean isFirstPerson() {
        return this == FIRST_PERSON;
    }

    public boolean m_90612_() {
        return isFirstPerson();
    }

    public boolean isMirrored() {
        return this == THIRD_PERSON_FRONT;
    }
}
