// Stand-in for Blaze3D's 3-D matrix stack: the pose the world frame is drawn with.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** A stack of poses; the stand-in game keeps one, the camera's rotation. */
public class PoseStack {
    private final Pose last = new Pose();

    public Pose last() {
        return last;
    }

    /** One pose: its model-view matrix, set in place. */
    public static final class Pose {
        private final Matrix4f pose = new Matrix4f();

        public Matrix4f pose() {
            return pose;
        }
    }
}
