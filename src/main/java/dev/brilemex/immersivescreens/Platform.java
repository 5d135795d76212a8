package dev.brilemex.immersivescreens;

public final class Platform {
    private Platform() {}

    /**
     * Sets a fixed first theme when demo recording is enabled, unless a theme
     * is already set.
     */
    public static void prepareDemo() {
        if (!DemoRecorder.enabled()) {
            return;
        }
        var mode = DemoRecorder.mode();
        // Any other mode, null included, starts on halloween.
        var first = "hologram".equals(mode) ? "hologram" : "halloween";
        // A theme that is already set is kept.
        if (System.getProperty("immersivescreens.theme") == null) {
            System.setProperty("immersivescreens.theme", first);
        }
    }
}
