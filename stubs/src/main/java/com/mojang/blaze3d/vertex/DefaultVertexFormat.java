// Stand-in for Mojang's blaze3d com.mojang.blaze3d.vertex.DefaultVertexFormat: called members only.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat("position_color");
    public static final VertexFormat NEW_ENTITY = new VertexFormat("new_entity");
    public static final VertexFormat f_85815_ = POSITION_COLOR;
    public static final VertexFormat f_85812_ = NEW_ENTITY;

    private DefaultVertexFormat() {
    }
}
