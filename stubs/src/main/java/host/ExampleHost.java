package host;

import com.earth2me.essentials.Essentials;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Example host, a stand-in for the Minecraft server: loads Essentials and the plugin, then runs the commands typed on standard input.
@SuppressWarnings("unchecked")
public class ExampleHost {

	public static void main(String[] args) throws Exception {
		Server server = start(new File("target/server"));
		ItemStack[] items = new ItemStack[args.length];

		for (int i = 0; i < args.length; i++) {
			String[] item = args[i].split(":");
			items[i] = new ItemStack(Material.valueOf(item[0]), Integer.parseInt(item[1]));
		}

		Player steve = new Player("Steve", "kitedit.use", items);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));

		for (String line = input.readLine(); line != null; line = input.readLine()) {
			type(server, line.startsWith("/") ? steve : server.getConsoleSender(), line);
		}

		server.getScheduler().finish();
	}

	public static Server start(File folder) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		enable(server, folder, "Essentials", new Essentials(), Collections.singletonMap("essentials", null));

		Map<String, Object> description = new Yaml().load(ExampleHost.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		enable(server, folder, (String) description.get("name"), plugin, (Map<String, Map<String, Object>>) description.get("commands"));
		return server;
	}

	private static void enable(Server server, File folder, String name, JavaPlugin plugin, Map<String, Map<String, Object>> commands) {
		plugin.init(server, new File(folder, "plugins/" + name));
		server.getPluginManager().addPlugin(name, plugin);

		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			Object aliases = command.getValue() == null ? null : command.getValue().get("aliases");
			server.register(new PluginCommand(command.getKey(), aliases instanceof List ? (List<String>) aliases : new ArrayList<String>(), plugin));
		}

		plugin.onEnable();
	}

	public static void type(Server server, CommandSender sender, String line) throws Exception {
		// Each line waits until its command has run on the single main thread, so the caller sees
		// the full output.
		server.getScheduler().runOnMainThread(() -> {
			if (!server.dispatchCommand(sender, line.replaceFirst("^/", ""))) {
				sender.sendMessage("Unknown command: " + line);
			}
		});
	}

}
