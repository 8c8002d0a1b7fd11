/*
 * Runs the plugin inside ExampleHost on a new temporary server folder per test, typing commands as
 * Steve, Alex or the console and checking captured standard output and Essentials' config.yml on
 * disk. Essentials first writes one kit, tools, with delay 10 and items 272 1, 273 1 and 274 1.
 * setKit edits that file before commands run, type returns only the last line's output, and
 * essConfig reads the file back.
 */
package me.QuadeLix.essentialskitedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.earth2me.essentials.EssentialsConf;

import host.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import me.QuadeLix.essentialskitedit.commands.KitEditCommand;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Drives the plugin as the example host does: loaded from plugin.yml, commands typed by Steve or the console.
public class KitEditTest {

	/**
	 * A new empty root for each test, so no kit edit leaks into the next one.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final PrintStream stdout = System.out;
	/**
	 * Player and console messages go to System.out with a [name] prefix and collect here.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Slot 0, which getItemInHand treats as held, so /ke add appends 276 1.
	 */
	private final ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
	/**
	 * The null leaves slot 1 empty; createkit is expected to skip it and copy only 276 1 and 297
	 * 16.
	 */
	private final Player steve = new Player("Steve", "kitedit.use", sword, null, new ItemStack(Material.BREAD, 16));
	private Server server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		// Static, so a selection made in one test would otherwise carry over into the next.
		KitEditCommand.selectedKits.clear();
		server = ExampleHost.start(folder.getRoot());
	}

	@After
	public void stop() {
		System.setOut(stdout);
	}

	/**
	 * Each line runs on the main thread and is waited for, and the buffer is reset before each
	 * one, so only the last line's output is returned.
	 */
	private String type(CommandSender sender, String... lines) throws Exception {
		for (String line : lines) {
			out.reset();
			ExampleHost.type(server, sender, line);
		}

		return out.toString();
	}

	/**
	 * Reads the file anew on each call, so it shows what the plugin last saved.
	 */
	private EssentialsConf essConfig() {
		EssentialsConf conf = new EssentialsConf(new File(folder.getRoot(), "plugins/Essentials/config.yml"));
		conf.load();
		return conf;
	}

	/**
	 * Writes the file without any reload, e.g. setKit("food.delay", 1) creates kits.food with only
	 * a delay.
	 */
	private void setKit(String path, Object value) {
		EssentialsConf conf = essConfig();
		conf.set("kits." + path, value);
		conf.save();
	}

	@Test
	public void enableWritesConfigAndRegistersAlias() throws Exception {
		assertTrue(new File(folder.getRoot(), "plugins/EssentialsKitEdit/config.yml").exists());
		assertTrue(type(steve, "/ke").contains("§6/kitedit §6list"));
	}

	@Test
	public void helpForNoOrUnknownSubcommand() throws Exception {
		String help = type(steve, "/kitedit");

		assertTrue(help.contains("§6/kitedit §6removekit <name>"));
		assertEquals(help, type(steve, "/kitedit nonsense"));
	}

	@Test
	public void listNumbersTheKits() throws Exception {
		// Kit keys keep file order, so tools is listed first and food second.
		setKit("food.delay", 1);

		String list = type(steve, "/ke list");

		assertTrue(list.contains("§61. §eTools"));
		assertTrue(list.contains("§62. §eFood"));
	}

	@Test
	public void selectThenInfoShowsDelayAndNumberedItems() throws Exception {
		setKit("food.delay", 1);

		assertTrue(type(steve, "/ke select tools").contains("§6Selected kit §e'tools' §6!"));

		// The console selects and clears its own selection, yet Steve's info must still show
		// tools: selections are per sender.
		type(server.getConsoleSender(), "ke select food", "ke clear");

		String info = type(steve, "/ke info");

		assertTrue(info.contains("§6Kit Name: §etools"));
		assertTrue(info.contains("§6Delay: §e10"));
		assertTrue(info.contains("§63. §e274 1"));
	}

	@Test
	public void setdelayWritesTheDelay() throws Exception {
		assertTrue(type(steve, "/ke select tools", "/ke setdelay 30").contains("§e30"));
		assertEquals(30, essConfig().getInt("kits.tools.delay"));
	}

	@Test
	public void addAppendsTheHeldItem() throws Exception {
		assertTrue(type(steve, "/ke select tools", "/ke add").contains("Successfully added item!"));
		assertEquals(Arrays.asList("272 1", "273 1", "274 1", "276 1"), essConfig().getStringList("kits.tools.items"));
	}

	@Test
	public void removeTakesTheLineAskedForAmongEqualLines() throws Exception {
		setKit("tools.items", Arrays.asList("276 1", "297 16", "276 1"));

		assertTrue(type(steve, "/ke select tools", "/ke remove 3").contains("removed item on line §e3"));
		assertEquals(Arrays.asList("276 1", "297 16"), essConfig().getStringList("kits.tools.items"));
	}

	@Test
	public void clearDropsTheSelection() throws Exception {
		assertTrue(type(steve, "/ke select tools", "/ke clear").contains("Cleared your kit selection!"));
		assertTrue(type(steve, "/ke info").contains("§cNo kit selected!"));
	}

	@Test
	public void createkitCopiesTheInventoryOnce() throws Exception {
		assertTrue(type(steve, "/ke createkit food 60").contains("§e'food' §6with a delay of §e60"));
		assertEquals(60, essConfig().getInt("kits.food.delay"));
		assertEquals(Arrays.asList("276 1", "297 16"), essConfig().getStringList("kits.food.items"));
		assertTrue(type(steve, "/ke createkit food 5").contains("This kit already exists!"));
	}

	@Test
	public void removekitDeletesTheKit() throws Exception {
		assertTrue(type(steve, "/ke removekit tools").contains("Successfully removed the kit"));
		assertFalse(essConfig().contains("kits.tools"));
	}

	@Test
	public void editsReloadEssentials20TicksLater() throws Exception {
		// The reload is scheduled, so the setdelay output must not show it yet.
		assertFalse(type(steve, "/ke select tools", "/ke setdelay 5").contains("Essentials reloaded"));

		// Shutdown still runs pending delayed tasks by default, and the wait lets them finish
		// before out is read.
		server.getScheduler().finish();

		assertTrue(out.toString().contains("[Console] Essentials reloaded, kits: [tools]"));
	}

	@Test
	public void addToKitWithoutItemsReloadsAtOnce() throws Exception {
		setKit("empty.delay", 5);

		// With no items list, add is expected to reload Essentials at once, inside this command's
		// own output.
		assertTrue(type(steve, "/ke select empty", "/ke add").contains("Essentials reloaded, kits: [tools, empty]"));
		assertEquals(Arrays.asList("276 1"), essConfig().getStringList("kits.empty.items"));
	}

	@Test
	public void withoutPermissionNothingChanges() throws Exception {
		// hasPermission matches the one permission exactly, so other.use grants nothing.
		Player alex = new Player("Alex", "other.use", sword);

		assertTrue(type(alex, "/ke removekit tools").contains("§cYou do not have permission to do this!"));
		assertTrue(essConfig().contains("kits.tools"));
	}

	@Test
	public void addAndCreatekitNeedAPlayer() throws Exception {
		// The console passes every permission check, so these refusals come only from it not being
		// a player.
		CommandSender console = server.getConsoleSender();

		assertTrue(type(console, "ke select tools", "ke add").contains("§cThis command can only be run as player!"));
		assertTrue(type(console, "ke createkit food 5").contains("§cYou must be a player to run this command!"));
		assertFalse(essConfig().contains("kits.food"));
	}

	@Test
	public void unknownKitIsRefused() throws Exception {
		assertTrue(type(steve, "/ke select nokit").contains("§cInvalid kit specified!"));
		assertTrue(type(steve, "/ke removekit nokit").contains("§cYou have speicified an invalid kit"));
	}

	@Test
	public void onlyWholeNumbersOfZeroOrMoreAreTaken() throws Exception {
		type(steve, "/ke select tools");

		// A negative number and a non-number are each tried on all three commands.
		for (String bad : new String[] {"-3", "abc"}) {
			assertTrue(type(steve, "/ke setdelay " + bad).contains("§cError, you specified an invalid integer!"));
			assertTrue(type(steve, "/ke remove " + bad).contains("§cError, you specified an invalid integer!"));
			assertTrue(type(steve, "/ke createkit food " + bad).contains("§cYou have specified an invalid delay"));
		}

		assertEquals(10, essConfig().getInt("kits.tools.delay"));
		assertFalse(essConfig().contains("kits.food"));

		type(steve, "/ke setdelay 0");

		assertEquals(0, essConfig().getInt("kits.tools.delay"));
	}

	@Test
	public void lineOutOfRangeIsRefused() throws Exception {
		type(steve, "/ke select tools");

		assertTrue(type(steve, "/ke remove 0").contains("§cYou have specified an invalid line number!"));
		assertTrue(type(steve, "/ke remove 4").contains("§cYou have specified an invalid line number!"));
		assertEquals(3, essConfig().getStringList("kits.tools.items").size());
	}

	@Test
	public void itemLineCarriesEnchantmentsNameAndLore() throws Exception {
		// getItemMeta returns the stack's own meta here, so these calls change Steve's held sword.
		sword.getItemMeta().addEnchant(new Enchantment("DAMAGE_ALL"), 5);
		sword.getItemMeta().setDisplayName("Big Sword");
		sword.getItemMeta().setLore(Arrays.asList("Very sharp", "Old"));

		type(steve, "/ke select tools", "/ke add");

		// Index 3 is the added line: damageall:5, spaces in name and lore turned to underscores,
		// and each lore line ended by |.
		assertEquals("276 1 damageall:5 name:Big_Sword lore:Very_sharp|Old|", essConfig().getStringList("kits.tools.items").get(3));
	}

}
