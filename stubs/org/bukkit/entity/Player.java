// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender
	{
	String getName();

	Location getLocation();

	boolean teleport(Location location);
	}
