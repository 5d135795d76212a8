// Stand-in for Minecraft's connection to the server, with a plain stand-in server that runs two commands.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Sends commands to the stand-in server: it keeps {@code setblock} and {@code item replace block}, and logs the rest. */
public class ClientPacketListener {
    private static final Logger LOG = LoggerFactory.getLogger("Server");
    private static final Pattern SETBLOCK = Pattern.compile("setblock (-?\\d+) (-?\\d+) (-?\\d+) (\\S+)");
    private static final Pattern ITEM = Pattern.compile("item replace block (-?\\d+) (-?\\d+) (-?\\d+) container\\.(\\d+) with ([\\w.:/-]+)\\S*(?: (\\d+))?");

    private final ClientLevel level;

    public ClientPacketListener(ClientLevel level) {
        this.level = level;
    }

    /**
     * Minecraft sends the command to the server as a packet; this stub runs only setblock and item
     * replace block on its own level and only logs any other command.
     */
    public void sendCommand(String command) {
        Matcher m = SETBLOCK.matcher(command);
        if (m.matches()) {
            level.setBlock(pos(m), m.group(4));
        } else if ((m = ITEM.matcher(command)).matches()) {
            List<ItemStack> slots = level.container(pos(m));
            int slot = Integer.parseInt(m.group(4));
            if (slots == null || slot >= slots.size()) {
                LOG.warn("No container slot {} at {}", slot, pos(m).toShortString());
                return;
            }
            slots.set(slot, new ItemStack(Identifier.parse(m.group(5)), m.group(6) == null ? 1 : Integer.parseInt(m.group(6))));
        } else {
            LOG.info("Not run by the stand-in server: /{}", command);
        }
    }

    private static BlockPos pos(Matcher m) {
        return new BlockPos(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }
}
