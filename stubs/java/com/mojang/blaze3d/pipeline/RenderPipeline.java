// Stand-in for Blaze3D's render pipeline: names how a draw is made; Java2D needs nothing more.
package com.mojang.blaze3d.pipeline;

/** A way of drawing, passed along with each blit. */
public final class RenderPipeline {
}
