/*
 * Freezes players listed in the config until each types a personal unlock command and password.
 * onEnable publishes the static handles, writes default config values, and registers this class as
 * both command executor and event listener. Lock state lives only in the name-keyed lockeds map:
 * joining locks a configured name, the unlock command sets it false, a lock command sets it true,
 * and quitting drops the entry. The interaction, movement, chat, held-item, teleport, consume and
 * drop handlers run at LOWEST priority and cancel the event while the player's entry is true.
 */
package br.net.dorvino.LockMe;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class LockMe extends JavaPlugin implements Listener {
	public static LockMe plugin;
    public static Server serv;
	public static PluginDescriptionFile pdf;
	public static String mainPath;
	/**
	 * Key is the player name; true means locked, false means unlocked this session, and no entry
	 * means not seen since joining or since quitting. A concurrent map is used because onChat runs
	 * on the asynchronous chat thread.
	 */
	private ConcurrentHashMap<String,Boolean> lockeds = new ConcurrentHashMap<String, Boolean>();
	
    public void onEnable() {
      plugin = this;
      serv = this.getServer();
      pdf = this.getDescription();
      mainPath = "plugins"+File.separator+pdf.getName()+File.separator;
      // Must run before the getLang call below, since it fills in the Strings keys that getLang
      // reads.
      initConfig();    
      
      //Set Command executor
      serv.getPluginCommand("lockme").setExecutor(this);
      
      //Registra os Eventos
      serv.getPluginManager().registerEvents(this, this);
      serv.getConsoleSender().sendMessage(getLang("PluginTag")+
     		 "Enabled version "+pdf.getVersion());
    }
  
    private void initConfig(){   
    	// The example entry is only written when no LockedPlayers section exists, so real player
    	// entries are never touched. Each get(key, default) keeps an existing value and supplies
    	// the default only when the key is missing.
    	if (!getConfig().isConfigurationSection("LockedPlayers")){
            getConfig().set("LockedPlayers.PlayerExample.Command", getConfig().get("LockedPlayers.PlayerExample.Command", "/unlock"));
            getConfig().set("LockedPlayers.PlayerExample.LockCommand", getConfig().get("LockedPlayers.PlayerExample.LockCommand", "/lock"));
            getConfig().set("LockedPlayers.PlayerExample.Password", getConfig().get("LockedPlayers.PlayerExample.Password", "aVeryHardPassword"));
            getConfig().set("LockedPlayers.PlayerExample.MatchUUID", getConfig().get("LockedPlayers.PlayerExample.MatchUUID", ""));
    	}
        // Strings keys are rewritten the same way on every enable, so edited messages survive
        // while missing ones are restored.
        getConfig().set("Strings.PluginTag", getConfig().get("Strings.PluginTag", "&7[&4Lock&3Me&7]&r "));        
        getConfig().set("Strings.Unlocked", getConfig().get("Strings.Unlocked", "&aYou are Unlocked!"));
        getConfig().set("Strings.Locked", getConfig().get("Strings.Locked", "&4Player {player} Locked!"));
        getConfig().set("Strings.NeedUnlock", getConfig().get("Strings.NeedUnlock", "&4Player {player} need to unlock your nick!"));
        getConfig().set("Strings.AlreadyUnlocked", getConfig().get("Strings.AlreadyUnlocked", "&aPlayer {player} already unlocked!"));
  
        try {  
        	// mkdir returning false, for example when the folder already exists, is ignored; a
        	// failed save is only printed.
        	new File(mainPath).mkdir();
        	getConfig().save(new File(mainPath+"config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Loads back the file just saved so the in-memory config matches disk.
        this.reloadConfig();
      
      }
    
    private String getLang(String key){
   	 // Turns '&' codes into colour codes, so "&aYou are Unlocked!" is shown in green.
   	 return ChatColor.translateAlternateColorCodes('&', getConfig().getString("Strings."+key));
    }
    
    /**
     * True only when the player's name has a config section, the message has exactly two tokens,
     * token one equals Command and token two equals Password. A non-empty MatchUUID must also
     * equal the player's UUID. Example: "/unlock aVeryHardPassword" from PlayerExample with an
     * empty MatchUUID returns true.
     */
    private boolean matchUnlockPlayer(Player p, String[] args){
    	if (getConfig().isConfigurationSection("LockedPlayers."+p.getName())){
    		if (args.length == 2 && getConfig().getString("LockedPlayers."+p.getName()+".Command").equals(args[0]) && getConfig().getString("LockedPlayers."+p.getName()+".Password").equals(args[1])){
    			if (!getConfig().getString("LockedPlayers."+p.getName()+".MatchUUID", "").isEmpty() && !(getConfig().getString("LockedPlayers."+p.getName()+".MatchUUID").equals(p.getUniqueId().toString()))){  
    				return false;
    			}
    			return true;
    		}else{
    			return false;
    		}
    	}
    	return false;
    }
    
    /**
     * Only args[0] is compared with the LockCommand of entry p, so the caller must check the token
     * count. An unknown name returns false.
     */
    private boolean matchLockPlayer(String p, String[] args){
    	if (getConfig().isConfigurationSection("LockedPlayers."+p)){
    		if (getConfig().getString("LockedPlayers."+p+".LockCommand").equals(args[0])){    			
    			return true;
    		}else{
    			return false;
    		}
    	}
    	return false;
    }
    
    private boolean isLocked(String p){
    	// Checking containsKey first makes a missing entry count as unlocked instead of unboxing
    	// null.
    	return lockeds.containsKey(p) && lockeds.get(p);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {        
        // Reload needs exactly one argument, "reload", plus the lockme.reload permission. It reads
        // the file from disk and then writes it back.
        if (args.length == 1 && cmd.getName().equals("lockme") && args[0].equalsIgnoreCase("reload") && sender.hasPermission("lockme.reload")){        	
            this.reloadConfig();
            try {
                getConfig().save(new File(mainPath+"config.yml"));
            } catch (IOException e) {
                e.printStackTrace();
            } 
            sender.sendMessage(getLang("PluginTag")+
           		 "Reloaded version "+pdf.getVersion());
            
            return true;
            
        }else if (sender instanceof ConsoleCommandSender && args.length == 1 && cmd.getName().equals("lockplayer") && getConfig().isConfigurationSection("LockedPlayers."+args[0])){
            lockeds.put(args[0],true);
            sender.sendMessage(getLang("PluginTag")+getLang("Locked").replace("{player}", args[0]));
            
            return true;
        }else{
        	return false;
        }
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPreCommand(PlayerCommandPreprocessEvent e) { 
      Player p = e.getPlayer();  
      // The message keeps its leading slash, which is why the configured commands include it.
      // Splitting on single spaces means a double space adds an empty token and breaks the exact
      // two-token match.
      String[] args = e.getMessage().split(" ");
      
      //Check Locked Player
      if (matchUnlockPlayer(p, args)){
    	  // When the password matches but no entry exists, nothing is sent, but the command is
    	  // still cancelled below.
    	  if (lockeds.containsKey(p.getName())){
    		  if (lockeds.get(p.getName())){
    			 lockeds.put(p.getName(), false);
    			 serv.getConsoleSender().sendMessage(getLang("PluginTag")+
    					 getLang("Unlocked"));
    					 
    			 p.sendMessage(getLang("PluginTag")+
    					 getLang("Unlocked"));    			 
    		  }else{
    			  serv.getConsoleSender().sendMessage(getLang("PluginTag")+
        				  getLang("AlreadyUnlocked").replace("{player}", p.getName()));
        		  p.sendMessage(getLang("PluginTag")+
        				  getLang("AlreadyUnlocked").replace("{player}", p.getName()));
    		  }
    	  }
    	  // Cancelling stops the password-bearing command from reaching normal command dispatch.
    	  e.setCancelled(true);
      }
      
      // Self-lock: a single token equal to the player's own LockCommand, such as "/lock".
      if (args.length == 1 && args[0] != null && matchLockPlayer(p.getName(), args)){
          lockeds.put(p.getName(),true);
          serv.getConsoleSender().sendMessage(getLang("PluginTag")+
         		 getLang("Locked").replace("{player}", p.getName()));
          p.sendMessage(getLang("PluginTag")+
         		 getLang("Locked").replace("{player}", p.getName()));
    	  e.setCancelled(true);
      }
      
      // Locks another player. "/lock Steve" locks Steve when Steve's LockCommand is "/lock" and
      // the sender holds lockme.lockplayer.
      if (args.length == 2 && p.hasPermission("lockme.lockplayer") && matchLockPlayer(args[1], args)){
          lockeds.put(args[1],true);
          serv.getConsoleSender().sendMessage(getLang("PluginTag")+
         		 getLang("Locked").replace("{player}", args[1]));
          p.sendMessage(getLang("PluginTag")+
         		 getLang("Locked").replace("{player}", args[1]));
    	  e.setCancelled(true);
      }
      
      // Every other command from a locked player is blocked. A successful unlock above has already
      // set the entry to false, so it does not reach this cancel.
      if (isLocked(p.getName())){
    	  e.setCancelled(true);
      }
      
    }  
        
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();    	
    	// Only adds an entry when none exists. Because quitting removes the entry, every rejoin of
    	// a configured name starts locked again.
    	if (!lockeds.containsKey(p.getName()) && getConfig().isConfigurationSection("LockedPlayers."+p.getName())){
            lockeds.put(p.getName(),true);
            serv.getConsoleSender().sendMessage(getLang("PluginTag")+
           		 getLang("NeedUnlock").replace("{player}", p.getName()));
    	}
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onLogout(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        if (this.lockeds.containsKey(p.getName())) {
            // Dropping the entry is what makes the next join lock the player again, which is why
            // the console reports it with the Locked message.
            this.lockeds.remove(p.getName());
            serv.getConsoleSender().sendMessage(getLang("PluginTag")+
              		 getLang("Locked").replace("{player}", p.getName()));
        }
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onInteract(PlayerInteractEvent e) {
        if (isLocked(e.getPlayer().getName())) {
            e.setCancelled(true);
        }
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onMove(PlayerMoveEvent e) {
        // Cancelling movement keeps a locked player in place until unlocked.
        if (isLocked(e.getPlayer().getName())) {
            e.setCancelled(true);
        }
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncPlayerChatEvent e) {
        // Runs off the main thread; isLocked reads the concurrent map, so no extra locking is
        // needed here.
        if (isLocked(e.getPlayer().getName())) {
            e.setCancelled(true);
        }
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onChangeItem(PlayerItemHeldEvent e) {
        if (isLocked(e.getPlayer().getName())) {
            e.setCancelled(true);
        }
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onTeleport(PlayerTeleportEvent e) {
        if (isLocked(e.getPlayer().getName())) {
            e.setCancelled(true);
        }
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onConsume(PlayerItemConsumeEvent e) {
        if (isLocked(e.getPlayer().getName())) {
            e.setCancelled(true);
        }
    }
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onDrop(PlayerDropItemEvent e) {
        if (isLocked(e.getPlayer().getName())) {
            e.setCancelled(true);
        }
    }
}
