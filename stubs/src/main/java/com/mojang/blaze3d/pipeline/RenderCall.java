// Stand-in for Mojang's blaze3d com.mojang.blaze3d.pipeline.RenderCall: called members only.
package com.mojang.blaze3d.pipeline;

@FunctionalInterface
public interface RenderCall {
    void m_83909_();

    default void execute() {
        m_83909_();
    }
}
