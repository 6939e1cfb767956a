// Stand-in for player-animator's dev.kosmx.playerAnim.api.firstPerson.FirstPersonConfiguration: called members only.
package dev.kosmx.playerAnim.api.firstPerson;

public class FirstPersonConfiguration {
    private boolean showRightArm;
    private boolean showLeftArm;
    private boolean showRightItem = true;
    private boolean showLeftItem = true;

    public FirstPersonConfiguration() {
    }

    public FirstPersonConfiguration(boolean showRightArm, boolean showLeftArm, boolean showRightItem,
            boolean showLeftItem) {
        this.showRightArm = showRightArm;
        this.showLeftArm = showLeftArm;
        this.showRightItem = showRightItem;
        this.showLeftItem = showLeftItem;
    }

    public boolean isShowRightArm() { return showRightArm; }
    public boolean isShowLeftArm() { return showLeftArm; }
    public boolean isShowRightItem() { return showRightItem; }
    public boolean isShowLeftItem() { return showLeftItem; }
}
