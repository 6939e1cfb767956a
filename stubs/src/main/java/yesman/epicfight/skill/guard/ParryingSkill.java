// Stand-in for Epic Fight's yesman.epicfight.skill.guard.ParryingSkill: called members only.
package yesman.epicfight.skill.guard;

public class ParryingSkill extends GuardSkill {
    private static final int PARRY_WINDOW = 8;
}
