// Stand-in for Epic Fight's yesman.epicfight.skill.SkillContainer: called members only.
package yesman.epicfight.skill;

public class SkillContainer {
    private final SkillDataManager dataManager = new SkillDataManager();
    private Skill skill;

    public SkillDataManager getDataManager() {
        return dataManager;
    }

    public Skill getSkill() {
        return skill;
    }

    public void setSkill(Skill skill) {
        this.skill = skill;
    }
}
