// Stand-in for NeoForge's RenderLevelStageEvent: posted at a stage of the world frame.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import org.joml.Matrix4f;

/** A stage of the world frame, with its projection and model-view matrices. */
public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final Matrix4f projectionMatrix, modelViewMatrix;

    public RenderLevelStageEvent(Stage stage, Matrix4f projectionMatrix, Matrix4f modelViewMatrix) {
        this.stage = stage;
        this.projectionMatrix = projectionMatrix;
        this.modelViewMatrix = modelViewMatrix;
    }

    public Stage getStage() { return stage; }

    public Matrix4f getProjectionMatrix() { return projectionMatrix; }

    public Matrix4f getModelViewMatrix() { return modelViewMatrix; }

    public enum Stage {
        AFTER_SKY
    }
}
