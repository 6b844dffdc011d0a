// Stand-in for a Bukkit server: loads the plugin, then reads console lines (see README).
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server
	{
	Map<String, Player> players = new HashMap<>();
	Map<String, World> worlds = new HashMap<>();
	PrintStream out;

	public static void main(String[] args) throws Exception
		{
		new StandInServer().run(new File("plugins"), System.in, new PrintStream(System.out, true, "UTF-8"));
		}

	/**
	 * Exact, case-sensitive lookup, unlike Bukkit's getPlayer, which also matches name prefixes.
	 */
	public Player getPlayer(String name)
		{
		return players.get(name);
		}

	public void run(File plugins, InputStream in, PrintStream out) throws Exception
		{
		this.out = out;
		Bukkit.setServer(this);
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		String name = (String) yml.get("name");
		Map<String, Map<String, String>> commands = (Map) yml.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.logger = new Logger(name, null)
			{
			public void log(LogRecord record)
				{
				out.println("[" + name + "] " + record.getMessage());
				}
			};
		Map<String, Object> config = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		File file = new File(plugins, name + "/config.yml");
		if(file.exists())
			{
			config.putAll(new Yaml().load(new FileInputStream(file)));
			}
		plugin.config = new FileConfiguration(config);
		plugin.onEnable();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		for(String line; (line = reader.readLine()) != null;)
			{
			String[] words = line.trim().split(" +");
			Player player = players.get(words[0]);
			if(line.trim().matches("join \\S+ \\S+( -?\\d+(\\.\\d+)?){3}( op)?"))
				{
				players.put(words[1], new Online(words));
				}
			else if(player != null && words.length > 1 && commands.containsKey(words[1].substring(1)))
				{
				String label = words[1].substring(1);
				if(!plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 2, words.length)))
					{
					player.sendMessage(commands.get(label).get("usage").replace("<command>", label));
					}
				}
			else
				{
				out.println("Unknown line: " + line);
				}
			}
		plugin.onDisable();
		}

	class Online implements Player
		{
		String name;
		Location location;
		boolean op;

		Online(String[] words)
			{
			name = words[1];
			location = new Location(worlds.computeIfAbsent(words[2], world -> new World()
				{
				}), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
			op = words.length > 6;
			}

		public String getName()
			{
			return name;
			}

		public void sendMessage(String message)
			{
			out.println("[" + name + "] " + message);
			}

		/**
		 * Any permission passes for an op and fails otherwise; Bukkit checks the named node.
		 */
		public boolean hasPermission(String permission)
			{
			return op;
			}

		public Location getLocation()
			{
			return location;
			}

		/**
		 * Always succeeds and fires no event, unlike Bukkit's teleport.
		 */
		public boolean teleport(Location location)
			{
			this.location = location;
			return true;
			}
		}
	}
