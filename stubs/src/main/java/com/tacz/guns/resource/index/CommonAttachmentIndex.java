// Stand-in for TACZ's com.tacz.guns.resource.index.CommonAttachmentIndex: called members only.
package com.tacz.guns.resource.index;

public class CommonAttachmentIndex {
    private final String type;

    public CommonAttachmentIndex(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
