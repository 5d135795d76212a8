/*
 * Checks inside the test JVM that each mixin listed in the config's mixins array has left a merged
 * method on every target named in its @Mixin annotation. The list comes from the config resource,
 * each mixin's bytecode is fetched from the Mixin service to read its targets, and the targets are
 * loaded so their declared methods can be inspected. Unmet mixin-target pairs are collected so one
 * failure reports all of them.
 */
package dev.brilemex.immersivescreens;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.Annotations;

/** Every mixin of the config is woven into each of its targets (a mixin that fails halts the JVM through the agent). */
class MixinAuditTest {
    @Test
    void everyMixinApplies() throws Exception {
        // Auditing the environment first has the pending targets processed before their methods
        // are inspected below.
        MixinEnvironment.getCurrentEnvironment().audit();
        JsonObject config;
        try (Reader in = new InputStreamReader(getClass().getResourceAsStream("/immersivescreens.mixins.json"))) {
            config = new JsonParser().parse(in).getAsJsonObject();
        }
        List<String> missing = new ArrayList<>();
        for (JsonElement name : config.getAsJsonArray("mixins")) {
            String mixin = config.get("package").getAsString() + "." + name.getAsString();
            var node = MixinService.getService().getBytecodeProvider().getClassNode(mixin);
            // @Mixin has class retention, so the targets are read from the class node's invisible
            // annotations, not through reflection.
            List<Type> targets = Annotations.getValue(Annotations.getInvisible(node, Mixin.class), "value");
            for (Type target : targets) {
                // A target counts as woven when any declared method carries @MixinMerged naming
                // this exact mixin class.
                boolean merged = Stream.of(Class.forName(target.getClassName()).getDeclaredMethods())
                        .map(m -> m.getAnnotation(MixinMerged.class))
                        .anyMatch(m -> m != null && m.mixin().equals(mixin));
                if (!merged) missing.add(mixin + " -> " + target.getClassName());
            }
        }
        // Comparing with an empty list prints every missing pair when the test fails.
        assertEquals(List.of(), missing);
    }
}
