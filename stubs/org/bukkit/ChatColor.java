// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor
	{
	GRAY, GREEN, RED;

	@Override
	public String toString()
		{
		return "\u00a7" + "7ac".charAt(ordinal());
		}
	}
