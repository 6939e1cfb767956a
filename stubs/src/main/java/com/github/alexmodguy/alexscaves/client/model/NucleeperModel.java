// Stand-in for Alex's Caves' com.github.alexmodguy.alexscaves.client.model.NucleeperModel: called members only.
package com.github.alexmodguy.alexscaves.client.model;

import com.github.alexthe666.citadel.client.model.AdvancedModelBox;

public class NucleeperModel {
    private final AdvancedModelBox head = new AdvancedModelBox("head");

    public AdvancedModelBox head() {
        return head;
    }
}
