// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
	{
	Logger logger;
	FileConfiguration config;

	public void onEnable()
		{
		}

	public void onDisable()
		{
		}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
		{
		return false;
		}

	public Logger getLogger()
		{
		return logger;
		}

	/**
	 * Unlike Bukkit, loads nothing; StandInServer sets the field.
	 */
	public FileConfiguration getConfig()
		{
		return config;
		}
	}
