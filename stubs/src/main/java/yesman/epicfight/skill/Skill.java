// Stand-in for Epic Fight's yesman.epicfight.skill.Skill: called members only.
package yesman.epicfight.skill;

public abstract class Skill {
    public enum Resource {
        NONE, WEAPON_CHARGE, COOLDOWN, STAMINA, HEALTH
    }
}
