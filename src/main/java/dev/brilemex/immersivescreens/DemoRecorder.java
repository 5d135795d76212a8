/*
 * Drives an unattended screenshot run of the mod's screens from the client tick. On the first
 * enabled tick it builds a first-in, first-out queue of steps. The queue waits for the world,
 * builds a stage with server commands, then, for each chosen theme, switches the theme, captures
 * the loading overlay and queues the selected scenes, and finally logs a summary, restores chat
 * and stops the game. Each tick runs the head step and removes it once it reports done; the shared
 * wait counter, the stage base position and the note list are static state that the steps read and
 * write as they run. Steps built during planning capture their arguments but query the game only
 * when they execute, so they see the screen and world of that later tick.
 */
package dev.brilemex.immersivescreens;

import dev.brilemex.immersivescreens.mixin.MouseHandlerAccessor;

import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.ChatVisiblity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Records screenshots of the mod's screens. A queue of steps runs in order, one step per game tick until it
 * reports it has finished, against a stage built with server commands, so every theme is shown on the same
 * content.
 *
 * <p>Off by default and enabled only with {@code -Dimmersivescreens.demo}, whose value picks the themes:
 * a key, a comma-separated list, {@code new} for just Winter/Space/Arcade, or {@code all}; Halloween and
 * Hologram when nothing matches. {@code -Dimmersivescreens.demo.only} limits the scenes
 * (hud, chest, furnace, crafting, enchanting, anvil, inventory, pause, options, themes, title).
 */
public final class DemoRecorder {
	/**
	 * Steps run head first; tick peeks at the head and polls it only when it reports done or
	 * throws, so a step that returns false is retried on every tick.
	 */
	private static final Deque<Step> STEPS = new ArrayDeque<>();
	/**
	 * Tick counter for waitTicks, reset to zero by tick whenever any step finishes, so each wait
	 * counts from the tick it first runs.
	 */
	private static int waited;
	private static int frame;
	/**
	 * Stays null until planning; plan sets it to ZERO to mark the queue as built, and stage then
	 * replaces it with the player's block position, which look and use offset from.
	 */
	private static BlockPos base;
	/**
	 * Notes on the stage position, block uses and button counts, joined into one log line when the
	 * run ends.
	 */
	private static final List<String> LOG = new ArrayList<>();

	private DemoRecorder() {
	}

	/**
	 * One unit of the run, called once per tick for as long as it sits at the head of the queue.
	 */
	private interface Step {
		/** @return true once the step has finished */
		boolean tick(Minecraft mc);
	}

	public static String mode() {
		return System.getProperty("immersivescreens.demo");
	}

	/**
	 * Any non-blank value other than the exact string false turns the recorder on, so values such
	 * as False or 0 still enable it.
	 */
	public static boolean enabled() {
		final String m = mode();
		return m != null && !m.isBlank() && !"false".equals(m);
	}

	public static void tick(final Minecraft mc) {
		if (!enabled()) {
			return;
		}
		ImmersiveScreens.demoTick();
		// Toasts are cleared on every tick so they never appear in a capture.
		mc.gui.toastManager().clear();
		// The queue is planned only once: plan sets base before adding steps, so after the last
		// step leaves the queue empty, later ticks do nothing.
		if (STEPS.isEmpty() && base == null) {
			plan();
		}
		final Step step = STEPS.peek();
		if (step != null) {
			try {
				if (step.tick(mc)) {
					STEPS.poll();
					waited = 0;
				}
			} catch (final RuntimeException e) {
				ImmersiveScreens.LOG.error("demo step failed", e);
				STEPS.poll();
				waited = 0;
			}
		}
	}

	private static void plan() {
		base = BlockPos.ZERO;
		final String m = mode();
		final List<Theme> themes = new ArrayList<>();
		// all and new are exact, case-sensitive matches; any other value is split on commas, each
		// part is trimmed and resolved by key, and unknown keys and repeats are skipped, so a key
		// listed twice gives one pass.
		if ("all".equals(m)) {
			themes.addAll(List.of(Theme.values()));
		} else if ("new".equals(m)) {
			themes.addAll(List.of(Theme.WINTER, Theme.SPACE, Theme.ARCADE));
		} else {
			for (final String part : m.split(",")) {
				final Theme t = Theme.byKey(part.trim());
				if (t != null && !themes.contains(t)) {
					themes.add(t);
				}
			}
		}
		if (themes.isEmpty()) {
			themes.add(Theme.HALLOWEEN);
			themes.add(Theme.HOLOGRAM);
		}
		// Waits until the player and level exist and no overlay is up before any command is sent.
		STEPS.add(mc -> mc.player != null && mc.gui.overlay() == null && mc.level != null);
		STEPS.add(waitTicks(80));
		STEPS.add(once(DemoRecorder::stage));
		STEPS.add(waitTicks(230));

		for (final Theme t : themes) {
			// A texture reload is requested only when the theme actually changes, so a theme that
			// is already active gets no reload.
			STEPS.add(once(mc -> {
				if (Settings.theme() != t) {
					Settings.setTheme(t);
					mc.delayTextureReload();
				}
			}));
			STEPS.add(waitTicks(5));
			// Twelve frames, one per tick, catch the reload overlay; the queue then waits until
			// the overlay is gone and lets 30 more ticks pass before the scenes.
			for (int i = 0; i < 12; i++) {
				STEPS.add(shot(t.key + "-loading", i));
			}
			STEPS.add(mc -> mc.gui.overlay() == null);
			STEPS.add(waitTicks(30));
			scenes(t);
		}
		STEPS.add(once(mc -> ImmersiveScreens.LOG.info("demo done: {}", String.join(", ", LOG))));
		STEPS.add(waitTicks(10));
		// Chat was hidden in stage and is set back to full before the game is stopped.
		STEPS.add(once(mc -> mc.options.chatVisibility().set(ChatVisiblity.FULL)));
		STEPS.add(once(Minecraft::stop));
	}

	private static boolean wanted(final String scene) {
		final String only = System.getProperty("immersivescreens.demo.only");
		// Without the property every scene runs; otherwise a scene runs only when a trimmed entry
		// matches its name exactly, so "chest, hud" selects chest and hud.
		if (only == null || only.isBlank()) {
			return true;
		}
		for (final String s : only.split(",")) {
			if (s.trim().equals(scene)) {
				return true;
			}
		}
		return false;
	}

	/** Extra items for the chest and the player, e.g. {@code minecraft:nether_star,minecraft:elytra}. */
	private static List<String> extraItems() {
		final List<String> out = new ArrayList<>();
		final String v = System.getProperty("immersivescreens.demo.items");
		if (v != null) {
			// Entries are trimmed and blank ones skipped, so "a,,b " gives two items; each is
			// passed whole as an item argument to the give and item replace commands.
			for (final String s : v.split(",")) {
				if (!s.isBlank()) {
					out.add(s.trim());
				}
			}
		}
		return out;
	}

	/** Queues the scenes for one theme against the stage. */
	private static void scenes(final Theme t) {
		final String k = t.key;
		if (wanted("hud")) {
			hudScene(k);
		}
		if (wanted("chest")) {
			chestScene(k);
		}
		if (wanted("furnace")) {
			furnaceScene(k);
		}
		if (wanted("crafting")) {
			// These offsets match the blocks stage places on the z+3 row: the crafting table at
			// x-1, the enchanting table at x+1 and the anvil at x+2. Crafting records 24 frames,
			// while the other two record only a still.
			blockStill(k, "crafting", -1, 0, 3, 24);
		}
		if (wanted("enchanting")) {
			blockStill(k, "enchanting", 1, 0, 3, 0);
		}
		if (wanted("anvil")) {
			blockStill(k, "anvil", 2, 0, 3, 0);
		}
		if (wanted("inventory")) {
			inventoryScene(k);
		}
		if (wanted("pause")) {
			STEPS.add(once(mc -> mc.gui.setScreen(new PauseScreen(true))));
			STEPS.add(waitTicks(4));
			buttonWalk(k + "-pause", 6);
			STEPS.add(still(k + "-pause"));
		}
		if (wanted("options")) {
			// The screen open at this moment becomes the parent passed to options, and it is also
			// what options falls back to.
			STEPS.add(once(mc -> mc.gui.setScreen(options(mc, mc.gui.screen()))));
			STEPS.add(waitTicks(4));
			buttonWalk(k + "-options", 4);
			STEPS.add(still(k + "-options"));
		}
		if (wanted("themes")) {
			STEPS.add(once(mc -> mc.gui.setScreen(new ThemeScreen(null))));
			STEPS.add(waitTicks(4));
			buttonWalk(k + "-themes", 3);
			STEPS.add(still(k + "-themes"));
		}
		if (wanted("title")) {
			// The HUD is hidden while the title screen is shown.
			STEPS.add(once(mc -> hud(mc, false)));
			STEPS.add(once(mc -> mc.gui.setScreen(new TitleScreen(false))));
			STEPS.add(waitTicks(10));
			buttonWalk(k + "-title", 5);
			STEPS.add(still(k + "-title"));
			STEPS.add(once(mc -> hud(mc, true)));
		}
		// Every theme pass ends with no screen open and a 20-tick pause, so the next theme starts
		// from the world view.
		STEPS.add(once(mc -> mc.gui.setScreen(null)));
		STEPS.add(waitTicks(20));
	}

	private static void hud(final Minecraft mc, final boolean visible) {
		// toggle is called only when the hidden state equals the wanted visibility, that is, when
		// the HUD is in the wrong state; if it is already right, nothing changes.
		if (mc.gui.hud.isHidden() == visible) {
			mc.gui.hud.toggle();
		}
	}

	/** The crosshair and hotbar with the selected slot stepping along a row. */
	private static void hudScene(final String k) {
		// A non-zero pitch makes look ignore the block offset and face yaw 0, tilted 20 degrees
		// down.
		STEPS.add(look(0, 0, 4, 20));
		for (int i = 0; i < 24; i++) {
			// Each slot is held for three frames: i 0 to 2 selects slot 0, 3 to 5 selects slot 1,
			// and so on up to 21 to 23 for slot 7, so slot 8 is never reached in 24 frames.
			final int slot = (i / 3) % 9;
			STEPS.add(once(mc -> mc.player.getInventory().setSelectedSlot(slot)));
			STEPS.add(shot(k + "-hud", i));
		}
		STEPS.add(still(k + "-hud"));
	}

	/** The chest opens, then the pointer walks across its slots. */
	private static void chestScene(final String k) {
		STEPS.add(look(0, 0, 3, 0));
		STEPS.add(waitTicks(12));
		// Frames 0 to 5 show the closed chest after the 12-tick settle.
		for (int i = 0; i < 6; i++) {
			STEPS.add(shot(k + "-chest", i)); // before the chest opens
		}
		STEPS.add(use(new int[] {0, 0, 3}));
		int f = 6;
		for (int i = 0; i < 40; i++) {
			// Forty frames in groups of eight: frames 6 to 13 point at menu slot 0, 14 to 21 at
			// slot 4, then slots 13 and 20, and finally slot 26 for frames 38 to 45; f carries the
			// numbering on so the clip stays one sequence.
			final int idx = i / 8;
			STEPS.add(pointSlot(new int[] {0, 4, 13, 20, 26}[idx]));
			STEPS.add(shot(k + "-chest", f++));
		}
		STEPS.add(still(k + "-chest-open"));
		STEPS.add(once(mc -> mc.player.closeContainer()));
		// Thirty frames after closing, numbered 46 to 75, record the return from the chest screen
		// to the world view.
		for (int i = 0; i < 30; i++) {
			STEPS.add(shot(k + "-chest", f++));
		}
	}

	/** The furnace burns while the pointer rests in a corner. */
	private static void furnaceScene(final String k) {
		STEPS.add(look(-2, 0, 3, 0));
		STEPS.add(waitTicks(8));
		STEPS.add(use(new int[] {-2, 0, 3}));
		for (int i = 0; i < 50; i++) {
			// The pointer is parked in the corner again before every frame so it stays off the
			// furnace slots.
			STEPS.add(pointAway());
			STEPS.add(shot(k + "-furnace", i));
		}
		STEPS.add(still(k + "-furnace"));
		STEPS.add(once(mc -> mc.player.closeContainer()));
		STEPS.add(waitTicks(30));
	}

	/** The player inventory with the pointer over the main inventory, then the hotbar. */
	private static void inventoryScene(final String k) {
		STEPS.add(look(0, 0, 4, 20));
		STEPS.add(once(mc -> mc.gui.setScreen(new InventoryScreen(mc.player))));
		for (int i = 0; i < 24; i++) {
			// In the player inventory menu, index 9 is the first main-inventory slot and 36 the
			// first hotbar slot; each is held for 12 frames.
			STEPS.add(pointSlot(i < 12 ? 9 : 36));
			STEPS.add(shot(k + "-inventory", i));
		}
		STEPS.add(still(k + "-inventory"));
		STEPS.add(once(mc -> mc.player.closeContainer()));
		STEPS.add(waitTicks(30));
	}

	/** Opens a block from the stage and stills long enough for its animation. */
	private static void blockStill(final String k, final String name, final int dx, final int dy, final int dz, final int clip) {
		STEPS.add(look(dx, dy, dz, 0));
		STEPS.add(waitTicks(8));
		STEPS.add(use(new int[] {dx, dy, dz}));
		// The loop runs max(clip, 14) times so the screen stays open for at least 14 ticks. For
		// example, crafting with clip 24 takes frames 0 to 23, while enchanting with clip 0 spends
		// 14 one-tick waits before its still. waitTicks(1) ends on its first call because waited
		// was reset when the previous step finished.
		for (int i = 0; i < Math.max(clip, 14); i++) {
			STEPS.add(pointAway());
			if (i < clip) {
				STEPS.add(shot(k + "-" + name, i));
			} else {
				STEPS.add(waitTicks(1));
			}
		}
		STEPS.add(still(k + "-" + name));
		STEPS.add(once(mc -> mc.player.closeContainer()));
		STEPS.add(waitTicks(30));
	}

	/** Parks the pointer over each active button of the current screen in turn. */
	private static void buttonWalk(final String name, final int count) {
		// The list is shared by the collecting step and every pointing step; it is filled when the
		// collecting step runs, not at planning time, so it holds the buttons of the screen open
		// then.
		final List<AbstractButton> buttons = new ArrayList<>();
		STEPS.add(once(mc -> {
			buttons.clear();
			final Screen s = mc.gui.screen();
			if (s != null) {
				for (final GuiEventListener child : s.children()) {
					// Only active buttons are collected, in children order, so index i means the
					// i-th active button.
					if (child instanceof AbstractButton b && b.active) {
						buttons.add(b);
					}
				}
			}
			LOG.add(name + ":" + buttons.size() + " buttons");
		}));
		int f = 0;
		for (int i = 0; i < count; i++) {
			final int idx = i;
			// Each button is held for nine frames, numbered on in f, so count 6 gives frames 0 to
			// 53; when the screen has fewer buttons, pointAt leaves the pointer where it was and
			// the frames are still taken.
			for (int j = 0; j < 9; j++) {
				STEPS.add(once(mc -> pointAt(mc, buttons, idx)));
				STEPS.add(shot(name, f++));
			}
		}
	}

	/** Builds the stage around the player with server commands and fills the chest, furnace and inventory. */
	private static void stage(final Minecraft mc) {
		final BlockPos p = mc.player.blockPosition();
		base = p;
		final int x = p.getX();
		final int y = p.getY();
		final int z = p.getZ();
		final List<String> c = new ArrayList<>();
		c.add("gamerule send_command_feedback false");
		c.add("gamerule announce_advancements false");
		// Chat is hidden on the client, alongside the gamerules above, so command output stays out
		// of the captures.
		mc.options.chatVisibility().set(ChatVisiblity.HIDDEN);
		c.add("gamemode survival");
		c.add("difficulty peaceful");
		c.add("time set 14000");
		c.add("weather clear");
		// Clears a 9 by 5 by 9 box spanning x-4 to x+4, y to y+4 and z-2 to z+6, lays a floor
		// below it and a wall at z+5, then places the blocks whose offsets the scenes pass to look
		// and use.
		c.add(String.format("fill %d %d %d %d %d %d air", x - 4, y, z - 2, x + 4, y + 4, z + 6));
		c.add(String.format("fill %d %d %d %d %d %d dark_oak_planks", x - 4, y - 1, z - 2, x + 4, y - 1, z + 6));
		c.add(String.format("fill %d %d %d %d %d %d spruce_planks", x - 4, y, z + 5, x + 4, y + 3, z + 5));
		c.add(String.format("setblock %d %d %d chest[facing=north]", x, y, z + 3));
		c.add(String.format("setblock %d %d %d furnace[facing=north]", x - 2, y, z + 3));
		c.add(String.format("setblock %d %d %d crafting_table", x - 1, y, z + 3));
		c.add(String.format("setblock %d %d %d enchanting_table", x + 1, y, z + 3));
		c.add(String.format("setblock %d %d %d anvil[facing=east]", x + 2, y, z + 3));
		c.add(String.format("setblock %d %d %d carved_pumpkin[facing=north]", x - 3, y, z + 4));
		c.add(String.format("setblock %d %d %d jack_o_lantern[facing=north]", x + 3, y, z + 4));
		c.add(String.format("setblock %d %d %d lantern", x - 3, y + 1, z + 4));

		final String chest = String.format("%d %d %d", x, y, z + 3);
		final String[] items = {"iron_ingot 14", "coal 40", "apple 3", "carved_pumpkin 4", "bread 16", "stick 8",
							"raw_iron 21", "torch 24", "oak_planks 64", "iron_sword 1", "golden_apple 2", "diamond 5",
							"cake 1", "jack_o_lantern 6", "redstone 30", "emerald 9", "pumpkin_pie 12", "bone 7", "string 11"};
		// Parallel to items: items[i] goes into chest slot slots[i], and both arrays hold 19
		// entries.
		final int[] slots = {0, 2, 4, 8, 13, 17, 18, 21, 24, 26, 6, 10, 15, 20, 22, 11, 3, 23, 14};
		for (int i = 0; i < items.length; i++) {
			c.add("item replace block " + chest + " container." + slots[i] + " with minecraft:" + items[i]);
		}
		final String furnace = String.format("%d %d %d", x - 2, y, z + 3);
		// Chest slots left empty above, used for the extra items.
		final int[] free = {1, 5, 7, 9, 12, 16, 19, 25};
		final List<String> extra = extraItems();
		for (int i = 0; i < extra.size(); i++) {
			// Only as many extra items as there are free slots, eight, go into the chest, but
			// every one of them is still given to the player below.
			if (i < free.length) {
				c.add("item replace block " + chest + " container." + free[i] + " with " + extra.get(i));
			}
		}
		c.add("item replace block " + furnace + " container.0 with minecraft:raw_iron 32");
		c.add("item replace block " + furnace + " container.1 with minecraft:coal 16");
		c.add("item replace block " + furnace + " container.2 with minecraft:iron_ingot 3");
		// The inventory is cleared before the armor, hotbar and offhand are set, so the captures
		// do not depend on what the player carried.
		c.add("clear @s");
		c.add("item replace entity @s armor.head with minecraft:iron_helmet");
		c.add("item replace entity @s armor.chest with minecraft:iron_chestplate");
		c.add("item replace entity @s armor.legs with minecraft:iron_leggings");
		c.add("item replace entity @s armor.feet with minecraft:iron_boots");
		final String[] hot = {"iron_sword", "iron_pickaxe", "torch 32", "apple 6", "grass_block 64", "bread 12",
							"oak_planks 16", "jack_o_lantern 1", "coal 9"};
		for (int i = 0; i < hot.length; i++) {
			c.add("item replace entity @s hotbar." + i + " with minecraft:" + hot[i]);
		}
		c.add("item replace entity @s weapon.offhand with minecraft:shield");
		c.add("give @s minecraft:lapis_lazuli 20");
		c.add("give @s minecraft:cobblestone 48");
		c.add("give @s minecraft:raw_iron 7");
		for (final String item : extra) {
			c.add("give @s " + item);
		}
		c.add("xp set @s 12 levels");
		c.add("effect give @s minecraft:resistance infinite 255 true");
		// Commands are sent in list order, so the area is cleared before blocks are set and the
		// inventory is cleared before items are put in.
		for (final String cmd : c) {
			mc.player.connection.sendCommand(cmd);
		}
		LOG.add("stage at " + p.toShortString());
	}

	/** Teleports the player to the stage base and faces the given block, or uses a fixed pitch when one is given. */
	private static Step look(final int dx, final int dy, final int dz, final int pitch) {
		return once(mc -> {
			final int x = base.getX();
			final int y = base.getY();
			final int z = base.getZ();
			// Locale.ROOT keeps a decimal point in the teleport numbers whatever the system locale
			// is; the position is also set locally so the client matches it at once.
			mc.player.connection.sendCommand(String.format(Locale.ROOT, "tp @s %.1f %d %.1f", x + 0.5, y, z + 0.5));
			mc.player.setPos(x + 0.5, y, z + 0.5);
			final float yaw;
			final float pitchDeg;
			if (pitch != 0) {
				yaw = 0f;
				pitchDeg = pitch;
			} else {
				final double ex = x + 0.5;
				final double ey = y + mc.player.getEyeHeight();
				final double ez = z + 0.5;
				final double tx = x + dx + 0.5;
				final double ty = y + dy + 0.5;
				final double tz = z + dz + 0.5;
				final double hx = tx - ex;
				final double hy = ty - ey;
				final double hz = tz - ez;
				final double flat = Math.sqrt(hx * hx + hz * hz);
				// Aim from the eye at the centre of the target block.
				yaw = (float) (Math.toDegrees(Math.atan2(hz, hx)) - 90.0);
				pitchDeg = (float) -Math.toDegrees(Math.atan2(hy, flat));
			}
			mc.player.setYRot(yaw);
			mc.player.setXRot(pitchDeg);
			// The previous-tick rotations are set as well so the rendered view does not blend in
			// from the old facing.
			mc.player.yRotO = yaw;
			mc.player.xRotO = pitchDeg;
		});
	}

	/**
	 * Opens a block as with a right-click, reusing the crosshair hit when it already targets that block and
	 * building one on the north face otherwise.
	 */
	private static Step use(final int[] d) {
		return once(mc -> {
			final BlockPos pos = base.offset(d[0], d[1], d[2]);
			final BlockHitResult hit;
			// The crosshair hit is reused only when it is a block hit on exactly this position;
			// otherwise a hit on the block centre with the north face is made.
			if (mc.hitResult instanceof BlockHitResult bh && mc.hitResult.getType() == HitResult.Type.BLOCK
					&& bh.getBlockPos().equals(pos)) {
				hit = bh;
			} else {
				hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false);
			}
			// The reference comparison tells whether the crosshair hit was reused or a new one was
			// made.
			LOG.add("use " + pos.toShortString() + (hit == mc.hitResult ? " (crosshair)" : " (made)"));
			mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, hit);
		});
	}

	/** Places the pointer over a container slot (index into its menu) of the open screen. */
	private static Step pointSlot(final int index) {
		return once(mc -> {
			final Screen screen = mc.gui.screen();
			// Only screens that are both container screens and PanelScreen give a panel origin;
			// any other screen is skipped, and an out-of-range index leaves the pointer unchanged.
			if (screen instanceof AbstractContainerScreen<?> s && screen instanceof PanelScreen p) {
				final List<Slot> slots = s.getMenu().slots;
				if (index < slots.size()) {
					final Slot slot = slots.get(index);
					// Adding 8 to the slot's top-left corner moves the pointer to the centre of
					// the 16-pixel slot.
					setPointer(mc, p.immersive$left() + slot.x + 8, p.immersive$top() + slot.y + 8);
				}
			}
		});
	}

	private static Step pointAway() {
		// GUI point (6,6), near the top-left corner and away from the panel contents.
		return once(mc -> setPointer(mc, 6, 6));
	}

	private static void pointAt(final Minecraft mc, final List<AbstractButton> buttons, final int index) {
		if (index < buttons.size()) {
			final AbstractButton b = buttons.get(index);
			setPointer(mc, b.getX() + b.getWidth() / 2.0, b.getY() + b.getHeight() / 2.0);
		}
	}

	private static void setPointer(final Minecraft mc, final double guiX, final double guiY) {
		// GUI coordinates are multiplied by the GUI scale to give window pixels, so (6,6) at scale
		// 3 becomes (18,18), which is written straight into the mouse handler's position.
		final double scale = mc.getWindow().getGuiScale();
		final MouseHandlerAccessor m = (MouseHandlerAccessor) mc.mouseHandler;
		m.immersive$setX(guiX * scale);
		m.immersive$setY(guiY * scale);
	}

	/** The options screen through whichever two- or three-argument constructor is present. */
	private static Screen options(final Minecraft mc,
			final Screen parent) {
		try {
			// The first public constructor that takes two parameters, or three ending in a
			// boolean, is used; if none matches or the call fails, the parent itself is returned,
			// so the scene captures that screen instead.
			for (final Constructor<?> c : OptionsScreen.class.getConstructors()) {
				final Class<?>[] types = c.getParameterTypes();
				if (types.length == 2) {
					return (Screen) c.newInstance(parent, mc.options);
				}
				if (types.length == 3 && types[2] == boolean.class) {
					return (Screen) c.newInstance(parent, mc.options, true);
				}
			}
			return parent;
		} catch (final ReflectiveOperationException e) {
			ImmersiveScreens.LOG.warn("options screen: {}", e.toString());
			return parent;
		}
	}

	private static Step waitTicks(final int ticks) {
		// Finishes on the call where the shared counter reaches ticks, so waitTicks(80) returns
		// true on its 80th tick.
		return mc -> ++waited >= ticks;
	}

	private static Step once(final Consumer<Minecraft> action) {
		return mc -> {
			action.accept(mc);
			return true;
		};
	}

	private static Step shot(final String name, final int n) {
		// The index is padded to three digits so frames sort in order: name k-hud with n 7 gives
		// demo-gif-k-hud-007.png; the result message is ignored.
		return once(mc -> Screenshot.grab(mc.gameDirectory,
				String.format("demo-gif-%s-%03d.png", name, n), mc.gameRenderer.mainRenderTarget(), 1, msg -> {
				}));
	}

	private static Step still(final String name) {
		// One still per scene, named demo-<name>.png, taken from the same render target as the
		// frames.
		return once(mc -> Screenshot.grab(mc.gameDirectory, "demo-" + name + ".png", mc.gameRenderer.mainRenderTarget(), 1, msg -> {
		}));
	}

	private static Step until(final Predicate<Minecraft> p) {
		return p::test;
	}
}
