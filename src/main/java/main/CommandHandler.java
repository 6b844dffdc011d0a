/*
 * A Bukkit plugin that lets a player look up another online player by name, see how far away they
 * are and where, and then confirm or decline a teleport to them. A lookup command stores the
 * target in pending under the requesting player, and a later confirmation command removes it and
 * teleports there. The config boolean "defalt" chooses the active confirmation pair:
 * "true"/"false" when it is set, and "f-a"/"f-d" when it is not. So a lookup must come before a
 * confirmation.
 */
package main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandHandler extends JavaPlugin
	{

	@Override
	public void onEnable()
		{
		this.getLogger().info("FindMe v1.0 has been enabled!");
		}

	@Override
	public void onDisable()
		{
		this.getLogger().info("FindMe v1.0 has been disabled!");
		}

	/**
	 * Maps each requester to their most recent target; a new lookup overwrites the earlier one, so
	 * only one request per requester is kept.
	 */
	HashMap<Player, Player> pending = new HashMap<Player, Player>();
	HashMap<Player, Player> recip = new HashMap<Player, Player>();

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
		{
		// Null when no argument is given; both lookup branches require it.
		String other = args.length > 0 ? args[0] : null;
		final String prefix = ChatColor.GRAY + "[" + ChatColor.GREEN + "FindMe" + ChatColor.GRAY + "] " + ChatColor.RED;
		// Precondition: the sender must be a Player, otherwise this cast throws
		// ClassCastException.
		Player player = (Player) sender;
		double x = 0;
		double y = 0;
		double z = 0;
		World world = null;
		double x1 = 0;
		double y1 = 0;
		double z1 = 0;
		World world1 = null;
		Player them;
		String trigger = cmd.getName();

		if(trigger.equalsIgnoreCase("find") && other != null)
			{
			// An unknown or offline name returns false, so Bukkit shows the command's usage text.
			them = Bukkit.getServer().getPlayer(other);
			if(them == null)
				{
				return false;
				}
			Location second = them.getLocation();
			Location first = player.getLocation();
			// Floors to whole-block coordinates, e.g. 10.7 becomes 10.0 and -0.3 becomes -1.0.
			x = Math.floor(first.getX());
			y = Math.floor(first.getY());
			z = Math.floor(first.getZ());
			world = first.getWorld();
			x1 = Math.floor(second.getX());
			y1 = Math.floor(second.getY());
			z1 = Math.floor(second.getZ());
			world1 = second.getWorld();
			// Worlds are compared by reference; across worlds the distance is skipped, but the
			// request is still stored.
			if(world == world1)
				{
				double min_x = Math.min(x, x1);
				double min_y = Math.min(y, y1);
				double min_z = Math.min(z, z1);
				double max_x = Math.max(x, x1);
				double max_y = Math.max(y, y1);
				double max_z = Math.max(z, z1);
				// max minus min gives the absolute difference on each axis, e.g. x values 3 and 7
				// give 4.
				int x_val = (int) (max_x - min_x);
				int y_val = (int) (max_y - min_y);
				int z_val = (int) (max_z - min_z);
				double x_sqr = x_val * x_val;
				double z_sqr = z_val * z_val;
				double sqr_val = x_sqr + z_sqr;
				// Horizontal distance, which is squared again and combined with the vertical
				// difference to give the 3D distance, e.g. dx 3, dz 4 gives 5, and with dy 12 the
				// result is sqrt(25+144) = 13.0.
				double result = Math.sqrt(sqr_val);
				double h_sqr = result * result;
				double v_sqr = y_val * y_val;
				double sqr_res = h_sqr + v_sqr;
				double final_r = Math.sqrt(sqr_res);
				sender.sendMessage(prefix + "You are " + final_r + " blocks away from " + other);
				sender.sendMessage(prefix + other + " is at " + x1 + ", " + y1 + ", " + z1);
				pending.put(player, them);
				sender.sendMessage(prefix + "Would you like to teleport to " + other + "?");
				}
			else
				{
				sender.sendMessage(prefix + "Unable to calculate location.");
				pending.put(player, them);
				sender.sendMessage(prefix + "Would you like to teleport to " + other + "?");
				}
			return true;
			}
		// Same lookup as find but requires findme.admin; in the same-world case the request is
		// stored without the teleport prompt being sent.
		if(trigger.equalsIgnoreCase("findme") && player.hasPermission("findme.admin") && other != null)
			{
			them = Bukkit.getServer().getPlayer(other);
			if(them == null)
				{
				return false;
				}
			Location second = them.getLocation();
			Location first = player.getLocation();
			x = Math.floor(first.getX());
			y = Math.floor(first.getY());
			z = Math.floor(first.getZ());
			world = first.getWorld();
			x1 = Math.floor(second.getX());
			y1 = Math.floor(second.getY());
			z1 = Math.floor(second.getZ());
			world1 = second.getWorld();
			if(world == world1)
				{
				double min_x = Math.min(x, x1);
				double min_y = Math.min(y, y1);
				double min_z = Math.min(z, z1);
				double max_x = Math.max(x, x1);
				double max_y = Math.max(y, y1);
				double max_z = Math.max(z, z1);
				int x_val = (int) (max_x - min_x);
				int y_val = (int) (max_y - min_y);
				int z_val = (int) (max_z - min_z);
				double x_sqr = x_val * x_val;
				double z_sqr = z_val * z_val;
				double sqr_val = x_sqr + z_sqr;
				double result = Math.sqrt(sqr_val);
				double h_sqr = result * result;
				double v_sqr = y_val * y_val;
				double sqr_res = h_sqr + v_sqr;
				double final_r = Math.sqrt(sqr_res);
				sender.sendMessage(prefix + "You are " + final_r + " blocks away from " + other);
				sender.sendMessage(prefix + other + " is at " + x1 + ", " + y1 + ", " + z1);
				pending.put(player, them);
				}
			else
				{
				sender.sendMessage(prefix + "Unable to calculate location.");
				pending.put(player, them);
				sender.sendMessage(prefix + "Would you like to teleport to " + other + "?");
				}
			return true;
			}
		if(trigger.equalsIgnoreCase("true"))
			{
			if(getConfig().getBoolean("defalt") && pending.containsKey(player))
				{
				// remove makes the confirmation one-shot; the teleport goes to the target's
				// current location, not the one reported earlier.
				them = pending.remove(player);
				sender.sendMessage(prefix + "Teleporting to " + them.getName() + "...");
				Location to = them.getLocation();
				player.teleport(to);
				return true;
				}
			}
		if(trigger.equalsIgnoreCase("false"))
			{
			if(getConfig().getBoolean("defalt"))
				{
				// Discards the request without sending any message.
				pending.remove(sender);
				return true;
				}
			}
		if(trigger.equalsIgnoreCase("f-a"))
			{
			if(!getConfig().getBoolean("defalt") && pending.containsKey(player))
				{
				them = pending.remove(player);
				sender.sendMessage(prefix + "Teleporting to " + them.getName() + "...");
				Location to = them.getLocation();
				player.teleport(to);
				return true;
				}
			}
		if(trigger.equalsIgnoreCase("f-d"))
			{
			if(!getConfig().getBoolean("defalt"))
				{
				pending.remove(sender);
				return true;
				}
			}
		// Reached when the command matches no branch, the "defalt" flag disables that pair, or
		// nothing is pending.
		return false;
		}
	}
