// Stand-in for Forge's RenderTooltipEvent: posted as a tooltip is drawn.
package net.minecraftforge.client.event;

import net.neoforged.bus.api.Event;

/** Tooltip events. */
public abstract class RenderTooltipEvent extends Event {
    /** The tooltip's colours; listeners may change them. */
    public static class Color extends RenderTooltipEvent {
        /**
         * Only the current colours are kept; Forge's event also keeps the original colours and the
         * tooltip's item stack, position and font.
         */
        private int background, borderStart, borderEnd;

        public Color(int background, int borderStart, int borderEnd) {
            this.background = background;
            this.borderStart = borderStart;
            this.borderEnd = borderEnd;
        }

        public int getBackground() { return background; }

        public int getBorderStart() { return borderStart; }

        public int getBorderEnd() { return borderEnd; }

        public void setBackground(int background) { this.background = background; }

        public void setBorderStart(int borderStart) { this.borderStart = borderStart; }

        public void setBorderEnd(int borderEnd) { this.borderEnd = borderEnd; }
    }
}
