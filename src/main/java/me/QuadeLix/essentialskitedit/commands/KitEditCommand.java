/*
 * Runs the /kitedit subcommands, which edit the kits section of the Essentials configuration
 * directly. Each call first passes a permission check, then args[0] is matched case-insensitively;
 * no arguments or an unknown word prints the help text. Editing subcommands fetch the config
 * through Utils.getEssConfig, change kits.<name>.delay or kits.<name>.items, save the file and
 * trigger a reload. A static map keeps each sender's selected kit between calls, so select must
 * run before info, add, setdelay or remove, while createkit and removekit take the kit name as an
 * argument.
 */
package me.QuadeLix.essentialskitedit.commands;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.EssentialsConf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.QuadeLix.essentialskitedit.EssentialsKitEdit;
import me.QuadeLix.essentialskitedit.utils.Utils;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class KitEditCommand implements CommandExecutor {
	
	/**
	 * Read once when the class is initialized, which happens after onEnable has stored the
	 * instance, so it holds the enabled plugin.
	 */
	public static Plugin pl = EssentialsKitEdit.getPlugin();
	
	/**
	 * Each sender's selection, kept across commands; "none" is the marker for no selection, so a
	 * kit literally named "none" can never be treated as selected.
	 */
	public static Map<CommandSender, String> selectedKits = new HashMap<CommandSender, String>();
	
	/**
	 * The deprecation warning comes from getItemInHand in the add branch; every path ends by
	 * returning true, so Bukkit never prints its own usage message.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only the kitedit command is handled; any other command this executor receives does
		// nothing and still returns true.
		if (cmd.getName().equalsIgnoreCase("kitedit")) {
			
			// May be null when Essentials is not loaded; the shown code uses it only in the add
			// branch that creates a kit's first item list.
			Essentials ess = EssentialsKitEdit.getEssentialsInstance();
			
			// The selection is looked up before the permission check; a sender with no entry gets
			// "none", the marker the editing branches test for.
			String selectedKit = selectedKits.containsKey(sender) ? selectedKits.get(sender) : "none";
			
			// The permission covers every subcommand, including the help text.
			if (!sender.hasPermission("kitedit.use")) {
				
				EssentialsKitEdit.error(sender, "You do not have permission to do this!");
				return true;
				
			}
			
			if (args.length == 0) {
				
				//Display all the comannds and usage
				String prefix = "&6/kitedit ";
				
				sender.sendMessage(Utils.t("&7&m+---------------+"));
				sender.sendMessage(Utils.t("&6Use can use &e/ke &6in place of &e/kitedit!"));
				sender.sendMessage(Utils.t(prefix + "&6list &7- List all the available kits!"));
				sender.sendMessage(Utils.t(prefix + "&6select &7- Select a kit for indivualized editing!"));
				sender.sendMessage(Utils.t(prefix + "&6info &7- Show info about your selected kit"));
				sender.sendMessage(Utils.t(prefix + "&6setdelay <delayInSeconds> &7- Set the delay of the selected kit"));
				sender.sendMessage(Utils.t(prefix + "&6add &7- Add to item in your hand to the selected kit!"));
				sender.sendMessage(Utils.t(prefix + "&6remove <lineNumber> &7- Remove the item on a specified line from your selected kit"));
				sender.sendMessage(Utils.t(prefix + "&6clear &7- Clear your kit selection"));
				sender.sendMessage(Utils.t(prefix + "&6createkit <name> <delay> &7- Creates a kit from the items in your inventory"));
				sender.sendMessage(Utils.t(prefix + "&6removekit <name> &7- Remove a kit from the configuration entirely"));
				sender.sendMessage(Utils.t("&cREMEMBER &6This plugin will remove the comments from your config file!"));
				sender.sendMessage(Utils.t("&7&m+---------------+"));
				
				return true;
				
			}
			
			// list returns on every path, so it never falls into the if/else chain that starts
			// with select.
			if (args[0].equalsIgnoreCase("list")) {
				
				EssentialsConf essConfig = Utils.getEssConfig();
				
				sender.sendMessage(Utils.t("&7&m+---------------+"));
				sender.sendMessage(Utils.t("&6Kits:"));
				
				// A missing section and an empty one give the same message; the header lines are
				// already sent and the closing rule is not.
				if (essConfig.getConfigurationSection("kits") == null || essConfig.getConfigurationSection("kits").getKeys(false).isEmpty()) {
					
					sender.sendMessage(Utils.t("&cThere are no kits defined."));
					return true;
					
				}
				
				int i = 1;
				
				// getKeys(false) yields only the kit names, not nested keys; each is numbered from
				// 1 and capitalized for display, so "starter" shows as "1. Starter".
				for (String kit : essConfig.getConfigurationSection("kits").getKeys(false)) {
					
					sender.sendMessage(Utils.t("&6" + i + ". &e" + WordUtils.capitalize(kit)));
					
					i++;
					
				}
				
				sender.sendMessage(Utils.t("&7&m+---------------+"));
				
				return true;
				
			}
			
			if (args[0].equalsIgnoreCase("select")) {
				
				EssentialsConf essConfig = Utils.getEssConfig();
				
				// Exactly one kit name is required; "select" alone or with two names is rejected.
				if (args.length != 2) {
					
					EssentialsKitEdit.error(sender, "Invalid usage!");
					return true;
					
				}
				
				if (!essConfig.contains("kits." + args[1])) {
					
					EssentialsKitEdit.error(sender, "Invalid kit specified!");
					return true;
					
				}
				
				// The name is stored as typed and replaces any earlier selection of this sender.
				selectedKits.put(sender, args[1]);
				sender.sendMessage(Utils.t("&6Selected kit &e'" + args[1] + "' &6!"));
				
				
			} else if (args[0].equalsIgnoreCase("info")) {
				
				EssentialsConf essConfig = Utils.getEssConfig();
				
				// The marker is compared ignoring case, so a selection stored as "None" also
				// counts as no selection.
				if (selectedKit.equalsIgnoreCase("none")) {
					
					EssentialsKitEdit.error(sender, "No kit selected! Use /kitedit select <kitName>");
					return true;
					
				}
				
				sender.sendMessage(Utils.t("&7&m+---------------+"));
				sender.sendMessage(Utils.t("&6Kit Name: &e" + selectedKit));
				sender.sendMessage(Utils.t("&6Delay: &e" + essConfig.getInt("kits." + selectedKit + ".delay")));
				
				// When the list is null the header and delay have already been sent before the
				// error.
				if (essConfig.getStringList("kits." + selectedKit + ".items") == null) {
					
					EssentialsKitEdit.error(sender, "There are no items defined for this kit!");
					return true;
					
				}
				
				sender.sendMessage(Utils.t("&6Items:"));
				
				int i = 1;
				
				// Items are numbered from 1, the same numbers the remove subcommand takes.
				for (String item : essConfig.getStringList("kits." + selectedKit + ".items")) {
					
					sender.sendMessage(Utils.t("&6" + i + ". &e" + item));
					
					i++;
					
				}
				
				sender.sendMessage(Utils.t("&7&m+---------------+"));
				
				return true;
				
			} else if (args[0].equalsIgnoreCase("add")) {
				
				EssentialsConf essConfig = Utils.getEssConfig();
				
				if (selectedKit.equalsIgnoreCase("none")) {
					
					EssentialsKitEdit.error(sender, "No kit selected! Use /kitedit select <kitName>");
					return true;
					
				}
				
				// Only a player has a held item, so the console is rejected here.
				if (sender instanceof Player) {
					
					Player sndr = (Player) sender;
					
					// An empty hand reports as AIR.
					if (!(sndr.getItemInHand().getType() == Material.AIR)) {
						
						// With an existing list, the held item is serialized by
						// Utils.getConfigStringFromItem, appended at the end, and the whole list
						// is written back.
						if (essConfig.getStringList("kits." + selectedKit + ".items") != null) {
							
							List<String> items = essConfig.getStringList("kits." + selectedKit + ".items");
							
							items.add(Utils.getConfigStringFromItem(sndr.getItemInHand()));
							
							essConfig.set("kits." + selectedKit + ".items", items);
							// Each edit is saved and then reloaded through Utils.reloadEssConfig;
							// the help text warns that saving drops the comments from the config
							// file.
							essConfig.save();
							
							Utils.reloadEssConfig();
							
							sender.sendMessage(Utils.t("&6Successfully added item!"));	
							
						} else {
							
							// With no list yet, a one-element list is written, and this branch
							// reloads through the Essentials instance fetched at the start instead
							// of Utils.
							essConfig.set("kits." + selectedKit + ".items", Arrays.asList(Utils.getConfigStringFromItem(sndr.getItemInHand())));
							
							essConfig.save();
							
							ess.reload();
							
							sender.sendMessage(Utils.t("&6Successfully added item!"));
							
						}
						
					} else {
						
						EssentialsKitEdit.error(sender, "You are not holding an item");
						
					}
					
				} else {
					
					EssentialsKitEdit.error(sender, "This command can only be run as player!");
					
				}
				
			} else if (args[0].equalsIgnoreCase("setdelay")) {
				
				EssentialsConf essConfig = Utils.getEssConfig();
				
				if (selectedKit.equalsIgnoreCase("none")) {
					
					EssentialsKitEdit.error(sender, "No kit selected! Use /kitedit select <kitName>");
					return true;
					
				}
				
				if (args.length != 2) {
					
					EssentialsKitEdit.error(sender, "Invalid usage!");
					return true;
					
				}
				
				// The argument is checked with Utils.isRealNumber before parseInt is reached; on
				// failure nothing is written.
				if (!Utils.isRealNumber(args[1])) {
					
					EssentialsKitEdit.error(sender, "Error, you specified an invalid integer!");
					return true;
					
				}
				
				int delay = Integer.parseInt(args[1]);
				
				// Overwrites the delay key, or creates it, under the selected kit.
				essConfig.set("kits." + selectedKit + ".delay", delay);
				
				essConfig.save();
				
				Utils.reloadEssConfig();
				
				sender.sendMessage(Utils.t("&6Succesfully set the delay to: &e" + delay));
				
			} else if (args[0].equalsIgnoreCase("remove")) {
				
				EssentialsConf essConfig = Utils.getEssConfig();
				
				if (selectedKit.equalsIgnoreCase("none")) {
					
					EssentialsKitEdit.error(sender, "No kit selected! Use /kitedit select <kitName>");
					return true;
					
				}
				
				if (args.length != 2) {
					
					EssentialsKitEdit.error(sender, "Invalid usage!");
					return true;
					
				}
				
				if (!Utils.isRealNumber(args[1])) {
					
					EssentialsKitEdit.error(sender, "Error, you specified an invalid integer!");
					return true;
					
				}
				
				// The line number is 1-based, as info prints it.
				int line = Integer.parseInt(args[1]);
				
				// When the list is null the command ends without any message.
				if (essConfig.getStringList("kits." + selectedKit + ".items") != null) {
					
					List<String> items = essConfig.getStringList("kits." + selectedKit + ".items");
					
					// Only 1 to size is accepted: with three items, "remove 3" removes index 2 and
					// "remove 4" or "remove 0" is rejected.
					if (line < 1 || items.size() < line) {
						
						EssentialsKitEdit.error(sender, "You have specified an invalid line number!");
						return true;
						
					}
					
					// line is an int, so List.remove(int) removes by index and not by matching a
					// string.
					items.remove(line - 1);
					
					essConfig.set("kits." + selectedKit + ".items", items);
					
					essConfig.save();
					
					Utils.reloadEssConfig();
					
					sender.sendMessage(Utils.t("&6Successfully removed item on line &e" + line));
					
				}
				
			} else if (args[0].equalsIgnoreCase("createkit")) {
				
				EssentialsConf essConfig = Utils.getEssConfig();
				
				// The kit's items come from the player's inventory, so the console is rejected.
				if (!(sender instanceof Player)) {
					
					EssentialsKitEdit.error(sender, "You must be a player to run this command!");
					return true;
					
				}
				
				if (args.length != 3) {
					
					EssentialsKitEdit.error(sender, "Invalid usage!");
					return true;
					
				}
				
				// An existing kit name is rejected before anything is written, so createkit never
				// overwrites a kit.
				if (essConfig.contains("kits." + args[1])) {
					
					EssentialsKitEdit.error(sender, "This kit already exists!");
					return true;
					
				}
				
				// An invalid delay sends an error and writes nothing, because the delay is only
				// set inside this branch.
				if (Utils.isRealNumber(args[2])) {
					
					int delay = Integer.parseInt(args[2]);
					
					Player player = (Player) sender;
					
					String path = "kits." + args[1];
					
					essConfig.set(path + ".delay", delay);
					
					List<String> items = new ArrayList<String>();
					
					// getContents returns every slot with null for empty ones; those are skipped
					// and the slot order is kept in the list.
					for (ItemStack item : player.getInventory().getContents()) {
						
						if (item != null) {
							
							items.add(Utils.getConfigStringFromItem(item));
							
						}
						
					}
					
					// An empty inventory still creates the kit, with an empty item list.
					essConfig.set(path + ".items", items);
					
					essConfig.save();
					
					Utils.reloadEssConfig();
					
					player.sendMessage(Utils.t("&6You have created a new kit named &e'" + args[1] + "' &6with a delay of &e" + delay));
					
					return true;
					
				} else {
					
					EssentialsKitEdit.error(sender, "You have specified an invalid delay");
					
				}
				
				
			} else if (args[0].equalsIgnoreCase("removekit")) {
				
				// removekit needs neither a selection nor a player sender.
				EssentialsConf essConfig = Utils.getEssConfig();
				
				if (args.length != 2) {
					
					EssentialsKitEdit.error(sender, "Invalid usage!");
					return true;
					
				}
				
				if (!essConfig.contains("kits." + args[1])) {
					
					EssentialsKitEdit.error(sender, "You have speicified an invalid kit");
					return true;
					
				}
				
				String path = "kits." + args[1];
				
				// Deletes the whole kit node, delay and items together, and every selection that
				// names this kit.
				essConfig.removeProperty(path);
				// Entries are removed by exact, case-sensitive equality: if two senders selected
				// "starter", "removekit starter" clears both, while a selection stored as
				// "Starter" stays.
				selectedKits.values().removeAll(Collections.singleton(args[1]));
				
				essConfig.save();
				
				Utils.reloadEssConfig();
				
				sender.sendMessage(Utils.t("&6Successfully removed the kit named &e'" + args[1] + "'&6!"));
				
			} else if (args[0].equalsIgnoreCase("clear")) {
				
				// Resets only the selection of the sender who ran the command.
				selectedKits.remove(sender);
				
				// The message is sent whether or not the sender had a selection.
				sender.sendMessage(Utils.t("&6Cleared your kit selection!"));
				
			} else {
				//Display all the comannds and usage
				String prefix = "&6/kitedit ";
							
				// An unknown subcommand falls back to the same help text as a call with no
				// arguments.
				sender.sendMessage(Utils.t("&7&m+---------------+"));
				sender.sendMessage(Utils.t("&6Use can use &e/ke &6in place of &e/kitedit!"));
				sender.sendMessage(Utils.t(prefix + "&6list &7- List all the available kits!"));
				sender.sendMessage(Utils.t(prefix + "&6select &7- Select a kit for indivualized editing!"));
				sender.sendMessage(Utils.t(prefix + "&6info &7- Show info about your selected kit"));
				sender.sendMessage(Utils.t(prefix + "&6setdelay <delayInSeconds> &7- Set the delay of the selected kit"));
				sender.sendMessage(Utils.t(prefix + "&6add &7- Add to item in your hand to the selected kit!"));
				sender.sendMessage(Utils.t(prefix + "&6remove <lineNumber> &7- Remove the item on a specified line from your selected kit"));
				sender.sendMessage(Utils.t(prefix + "&6clear &7- Clear your kit selection"));
				sender.sendMessage(Utils.t(prefix + "&6createkit <name> <delay> &7- Creates a kit from the items in your inventory"));
				sender.sendMessage(Utils.t(prefix + "&6removekit <name> &7- Remove a kit from the configuration entirely"));
				sender.sendMessage(Utils.t("&cREMEMBER &6This plugin will remove the comments from your config file!"));
				sender.sendMessage(Utils.t("&7&m+---------------+"));
				
			}
			
		}
		
		return true;
	}

}
